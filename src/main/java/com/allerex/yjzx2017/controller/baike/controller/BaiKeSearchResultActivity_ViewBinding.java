/*
 * Connects the views of BaiKeSearchResultActivity to its fields. The constructor looks up each
 * view by id in a root view and casts it to its widget type, and unbind() later releases them. The
 * activity relies on this pairing: the fields are set after construction and are null again after
 * unbind().
 */
package com.allerex.yjzx2017.controller.baike.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class BaiKeSearchResultActivity_ViewBinding implements Unbinder {
  private BaiKeSearchResultActivity target;

  public BaiKeSearchResultActivity_ViewBinding(BaiKeSearchResultActivity target) {
    // The activity's window decor view serves as the root, so every id is searched across the
    // activity's whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public BaiKeSearchResultActivity_ViewBinding(BaiKeSearchResultActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws an IllegalStateException naming the field if the id is
    // missing from source or the view has the wrong type, so a layout without any of these eight
    // ids fails here, during binding.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.coin_search_result_iv_back, "field 'ivBack'", ImageView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.coin_search_result_iv_clear, "field 'ivClear'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.coin_search_result_et_content, "field 'etContent'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.coin_search_result_tv_search, "field 'tvSearch'", TextView.class);
    target.tvLoad = Utils.findRequiredViewAsType(source, R.id.coin_search_result_tv_load, "field 'tvLoad'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.coin_search_result_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.coin_search_result_tv_empty, "field 'tvEmpty'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.coin_search_result_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaiKeSearchResultActivity target = this.target;
    // The target is cleared before the fields, so calling unbind() a second time reaches this
    // check and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivClear = null;
    target.etContent = null;
    target.tvSearch = null;
    target.tvLoad = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.smartRefreshLayout = null;
  }
}
