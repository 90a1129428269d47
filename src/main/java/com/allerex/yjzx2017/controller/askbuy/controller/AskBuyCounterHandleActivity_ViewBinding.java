/*
 * Binds the activity's ten view fields by id from a source view, which defaults to the window's
 * decor view, and unbind sets them back to null. Each lookup goes through ButterKnife's
 * findRequiredViewAsType, which fails with the quoted field name if a view is missing or has the
 * wrong type.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AskBuyCounterHandleActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Its null state marks the bindings as already
   * released.
   */
  private AskBuyCounterHandleActivity target;

  public AskBuyCounterHandleActivity_ViewBinding(AskBuyCounterHandleActivity target) {
    // Searches the whole window hierarchy, so every id must exist in the activity's inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AskBuyCounterHandleActivity_ViewBinding(AskBuyCounterHandleActivity target, View source) {
    this.target = target;

    // Each field is assigned directly, which needs the activity's fields to be visible from this
    // class, as package-private fields are.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.relIng = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_rel_ing, "field 'relIng'", RelativeLayout.class);
    target.tvIng = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_ing, "field 'tvIng'", TextView.class);
    target.tvIngLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_ing_line, "field 'tvIngLine'", TextView.class);
    target.tvIngNum = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_ing_num, "field 'tvIngNum'", TextView.class);
    target.relAll = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_rel_all, "field 'relAll'", RelativeLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_all, "field 'tvAll'", TextView.class);
    target.tvAllLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_tv_all_line, "field 'tvAllLine'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.ask_buy_manager_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AskBuyCounterHandleActivity target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the object no longer holds the activity after
    // unbinding.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.relIng = null;
    target.tvIng = null;
    target.tvIngLine = null;
    target.tvIngNum = null;
    target.relAll = null;
    target.tvAll = null;
    target.tvAllLine = null;
    target.viewPager = null;
  }
}
