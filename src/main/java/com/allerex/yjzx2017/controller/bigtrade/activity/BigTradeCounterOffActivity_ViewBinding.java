/*
 * Copies the views of the activity's layout into its fields on construction and clears them on
 * unbind. unbind may run only once: it clears target first, so a second call finds it null and
 * throws IllegalStateException.
 */
package com.allerex.yjzx2017.controller.bigtrade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the ten views of BigTradeCounterOffActivity. Each lookup throws if its id is missing or
 * the view has another type.
 */
public class BigTradeCounterOffActivity_ViewBinding implements Unbinder {
  private BigTradeCounterOffActivity target;

  /**
   * The one-argument form searches the whole window through its decor view.
   */
  public BigTradeCounterOffActivity_ViewBinding(BigTradeCounterOffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root that every lookup below searches.
   */
  public BigTradeCounterOffActivity_ViewBinding(BigTradeCounterOffActivity target, View source) {
    this.target = target;

    // Each message names its field, so a failed lookup tells which binding broke.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.counter_off_recycler, "field 'recyclerView'", RecyclerView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.counter_off_iv_more, "field 'ivMore'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.counter_off_smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.counter_off_iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.counter_off_tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.counter_off_tv_desc, "field 'tvDesc'", TextView.class);
    target.llGoodsInfo = Utils.findRequiredViewAsType(source, R.id.ll_goods_info, "field 'llGoodsInfo'", LinearLayout.class);
    target.llUseWord = Utils.findRequiredViewAsType(source, R.id.counter_off_ll_use_word, "field 'llUseWord'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BigTradeCounterOffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views after unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.ivMore = null;
    target.smartRefreshLayout = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvDesc = null;
    target.llGoodsInfo = null;
    target.llUseWord = null;
  }
}
