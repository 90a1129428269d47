/*
 * Binds each @BindView field of MyCoinSearchActivity to its view by id through ButterKnife's
 * required lookup, and unbind() sets those fields back to null. The one-argument constructor looks
 * the views up in the activity window's decor view. unbind() works once, and a second call throws
 * IllegalStateException.
 */
package com.allerex.yjzx2017.controller.mycoin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class MyCoinSearchActivity_ViewBinding implements Unbinder {
  private MyCoinSearchActivity target;

  public MyCoinSearchActivity_ViewBinding(MyCoinSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCoinSearchActivity_ViewBinding(MyCoinSearchActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view is not of the given class, and the
    // quoted field name goes into that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.my_coin_search_iv_back, "field 'ivBack'", ImageView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.my_coin_search_iv_clear, "field 'ivClear'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.my_coin_search_et_content, "field 'etContent'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.my_coin_search_tv_search, "field 'tvSearch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_coin_search_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.my_coin_search_tv_empty, "field 'tvEmpty'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_coin_search_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvOperateBg = Utils.findRequiredViewAsType(source, R.id.pop_my_coin_operate_bg, "field 'tvOperateBg'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCoinSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes any repeated unbind call fail at the null
    // check above.
    this.target = null;

    target.ivBack = null;
    target.ivClear = null;
    target.etContent = null;
    target.tvSearch = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.smartRefreshLayout = null;
    target.tvOperateBg = null;
  }
}
