/*
 * Ties MyDeliveryActivity's title bar, list, refresh container and empty-state fields to views
 * found by ID, and clears those fields when unbound. The one-argument constructor searches the
 * activity's decor view. unbind nulls the target reference first, so calling it a second time
 * throws.
 */
package com.allerex.yjzx2017.controller.delivery.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;

public class MyDeliveryActivity_ViewBinding implements Unbinder {
  private MyDeliveryActivity target;

  public MyDeliveryActivity_ViewBinding(MyDeliveryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDeliveryActivity_ViewBinding(MyDeliveryActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

    target.recyclerView=Utils.findRequiredViewAsType(source,R.id.delivery_my_recycler,"field 'recyclerView'", RecyclerView.class);
    // The view at this ID must be a SmartRefreshLayout. Any other class there makes binding throw,
    // naming smartRefreshLayout.
    target.smartRefreshLayout=Utils.findRequiredViewAsType(source,R.id.list_refresh,"field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmpty=Utils.findRequiredViewAsType(source,R.id.list_empty,"field 'llEmpty'",LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyDeliveryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recyclerView=null;
    target.smartRefreshLayout=null;
    // After this, the activity's list and refresh container are null, so no callback may use them
    // once unbind has run.
    target.llEmpty=null;

  }
}
