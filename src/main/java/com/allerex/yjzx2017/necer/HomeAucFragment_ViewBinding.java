/*
 * Assigns refreshLayout and recyclerView of HomeAucFragment from a root view that the caller
 * supplies. unbind nulls them and throws if called a second time.
 */
package com.allerex.yjzx2017.necer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class HomeAucFragment_ViewBinding implements Unbinder {
  private HomeAucFragment target;

  public HomeAucFragment_ViewBinding(HomeAucFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_auc2_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_home_auc2_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeAucFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
