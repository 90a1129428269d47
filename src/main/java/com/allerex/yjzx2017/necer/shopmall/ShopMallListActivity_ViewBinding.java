/*
 * Fills the activity's view fields by looking up each view id in a root view as a required view of
 * the expected type, and clears them again in unbind. The binding keeps the activity as its target
 * until unbind runs.
 */
package com.allerex.yjzx2017.necer.shopmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;
import com.youth.banner.Banner;

public class ShopMallListActivity_ViewBinding implements Unbinder {
  private ShopMallListActivity target;

  public ShopMallListActivity_ViewBinding(ShopMallListActivity target) {
    // The single-argument form searches the window's decor view, which holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ShopMallListActivity_ViewBinding(ShopMallListActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is of another type, so the layout must
    // contain all eight views.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.shop_mall_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.shop_mall_banner, "field 'banner'", Banner.class);
    target.llCou = Utils.findRequiredViewAsType(source, R.id.shop_mall_ll_cou, "field 'llCou'", LinearLayoutCompat.class);
    target.couRecycler = Utils.findRequiredViewAsType(source, R.id.shop_mall_cou_recycler, "field 'couRecycler'", RecyclerView.class);
    target.goodsRecycler = Utils.findRequiredViewAsType(source, R.id.shop_mall_goods_recycler, "field 'goodsRecycler'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.shop_mall_ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopMallListActivity target = this.target;
    // Unbind can succeed only once: the target is cleared before the fields, so a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.banner = null;
    target.llCou = null;
    target.couRecycler = null;
    target.goodsRecycler = null;
    target.llEmpty = null;
  }
}
