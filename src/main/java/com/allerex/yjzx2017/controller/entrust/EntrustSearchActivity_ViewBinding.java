/*
 * Binds the activity's seven @BindView fields to views from its layout and clears them again on
 * unbind. The one-argument constructor looks the views up in the window's decor view, and each
 * lookup fails if the id is missing or the view has another type.
 */
package com.allerex.yjzx2017.controller.entrust;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class EntrustSearchActivity_ViewBinding implements Unbinder {
  private EntrustSearchActivity target;

  public EntrustSearchActivity_ViewBinding(EntrustSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run after the content view is set, since every field is found by id under source.
   */
  public EntrustSearchActivity_ViewBinding(EntrustSearchActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.entrust_search_back, "field 'ivBack'", ImageView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.entrust_search_iv_clear, "field 'ivClear'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.entrust_search_et_search, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.entrust_search_tv_search, "field 'tvSearch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.entrust_search_list_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.entrust_search_list_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.entrust_search_list_ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EntrustSearchActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbind.
    target.ivBack = null;
    target.ivClear = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llEmpty = null;
  }
}
