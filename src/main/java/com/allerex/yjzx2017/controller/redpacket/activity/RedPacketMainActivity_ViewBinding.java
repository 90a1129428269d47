/*
 * Fills RedPacketMainActivity's view fields by looking up each id in a root view and casting it to
 * the field's type, and clears those same fields on unbind. The constructors need the activity's
 * layout to be in place, since each lookup requires its view to be present.
 */
package com.allerex.yjzx2017.controller.redpacket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.MediumTextView;

public class RedPacketMainActivity_ViewBinding implements Unbinder {
  /**
   * Kept only between construction and unbind, so a repeat unbind can be detected.
   */
  private RedPacketMainActivity target;

  public RedPacketMainActivity_ViewBinding(RedPacketMainActivity target) {
    // Uses the window's decor view as the search root, which holds the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RedPacketMainActivity_ViewBinding(RedPacketMainActivity target, View source) {
    this.target = target;

    // Each lookup raises an error naming the quoted field when the id is missing or the view has
    // another type, rather than leaving the field null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_center_tv, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.title_left_iv, "field 'ivBack'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.title_right_iv1, "field 'ivAdd'", ImageView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.red_packet_main_tv_money, "field 'tvMoney'", TextView.class);
    target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.red_packet_main_tv_withdraw, "field 'tvWithdraw'", MediumTextView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.red_packet_main_viewpager, "field 'mViewpager'", ViewPager.class);
    target.recordRecycler = Utils.findRequiredViewAsType(source, R.id.red_packet_main_record_recycler, "field 'recordRecycler'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.red_packet_main_record_empty, "field 'tvEmpty'", LinearLayout.class);
    target.tvRedPacketEmpty = Utils.findRequiredViewAsType(source, R.id.red_packet_main_empty, "field 'tvRedPacketEmpty'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.red_packet_main_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivLook = Utils.findRequiredViewAsType(source, R.id.red_packet_main_iv_look, "field 'ivLook'", ImageView.class);
    target.cardNotice = Utils.findRequiredViewAsType(source, R.id.red_packet_main_notice, "field 'cardNotice'", CardView.class);
  }

  @Override
  public void unbind() {
    RedPacketMainActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.tvTitle = null;
    target.ivBack = null;
    target.ivAdd = null;
    target.nestedScrollView = null;
    target.tvMoney = null;
    target.tvWithdraw = null;
    target.mViewpager = null;
    target.recordRecycler = null;
    target.tvEmpty = null;
    target.tvRedPacketEmpty = null;
    target.smartRefreshLayout = null;
    target.ivLook = null;
    target.cardNotice = null;
  }
}
