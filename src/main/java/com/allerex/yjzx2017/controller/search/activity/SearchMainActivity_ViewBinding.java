/*
 * Connects SearchMainActivity's view fields to the views with the matching IDs in its layout, and
 * clears those fields again when unbound.
 */
package com.allerex.yjzx2017.controller.search.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.TagView;

public class SearchMainActivity_ViewBinding implements Unbinder {
  private SearchMainActivity target;

  /**
   * Uses the window's decor view as the root for the ID lookups.
   */
  public SearchMainActivity_ViewBinding(SearchMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires the view to exist and have the given type. The quoted field name only
   * labels the error raised when it does not.
   */
  public SearchMainActivity_ViewBinding(SearchMainActivity target, View source) {
    this.target = target;

    target.etCurrencySearch = Utils.findRequiredViewAsType(source, R.id.search_process_et_content, "field 'etCurrencySearch'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.search_process_tv_search, "field 'tvCancel'", TextView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.search_process_iv_clear, "field 'ivClear'", ImageView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.search_progress_tagView, "field 'tagView'", TagView.class);
    target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.lv_search_key_content, "field 'searchRecycler'", RecyclerView.class);
    target.itvDelete = Utils.findRequiredViewAsType(source, R.id.itv_delete, "field 'itvDelete'", IconTextView.class);
    target.hotRecycler = Utils.findRequiredViewAsType(source, R.id.search_main_hot_recycler, "field 'hotRecycler'", RecyclerView.class);
    target.svSearchProcess = Utils.findRequiredViewAsType(source, R.id.sv_search_process, "field 'svSearchProcess'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    SearchMainActivity target = this.target;
    // Unbinding works once. A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCurrencySearch = null;
    target.tvCancel = null;
    target.ivClear = null;
    target.tagView = null;
    target.searchRecycler = null;
    target.itvDelete = null;
    target.hotRecycler = null;
    target.svSearchProcess = null;
  }
}
