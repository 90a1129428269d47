/*
 * Assigns the six view fields of CoinSearchActivity from a root view by id. unbind sets them back
 * to null. Butter Knife's findRequiredViewAsType fails with an exception if an id is missing or
 * the view has the wrong type, naming the field in the message.
 */
package com.allerex.yjzx2017.necer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.TagView;

public class CoinSearchActivity_ViewBinding implements Unbinder {
  private CoinSearchActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public CoinSearchActivity_ViewBinding(CoinSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoinSearchActivity_ViewBinding(CoinSearchActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.coin_search_iv_back, "field 'ivBack'", ImageView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.coin_search_iv_clear, "field 'ivClear'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.coin_search_et_content, "field 'etContent'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.coin_search_tv_search, "field 'tvSearch'", TextView.class);
    target.ivClearAll = Utils.findRequiredViewAsType(source, R.id.coin_search_clear_all, "field 'ivClearAll'", ImageView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.coin_search_tagView, "field 'tagView'", TagView.class);
  }

  @Override
  public void unbind() {
    CoinSearchActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivClear = null;
    target.etContent = null;
    target.tvSearch = null;
    target.ivClearAll = null;
    target.tagView = null;
  }
}
