/*
 * Wires the views of the ask-buy entry screen into the activity's fields, and later clears them.
 * One constructor takes the activity alone and searches its window's decor view. The other
 * searches any given root view, looks up each layout id and assigns the matching field with the
 * expected widget type. unbind() drops the reference to the activity and sets every field it
 * filled back to null. It may run only once per binding, after construction has completed.
 */
package com.allerex.yjzx2017.controller.askbuy.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AskBuyAddActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It becomes null once unbind() has run, which is how a second
   * unbind() is detected.
   */
  private AskBuyAddActivity target;

  /**
   * Searches the window's decor view, so the ids are found only after the activity's layout has
   * been placed in its window.
   */
  public AskBuyAddActivity_ViewBinding(AskBuyAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the field, if the id is absent from source or the view is not of
   * the given class. A layout edit that removes or retypes one of these views therefore fails at
   * bind time rather than later.
   */
  public AskBuyAddActivity_ViewBinding(AskBuyAddActivity target, View source) {
    this.target = target;

    // The quoted text is only the label used in the failure message for that lookup.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_ll_goods_name, "field 'llName'", LinearLayout.class);
    target.llNameSelect = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_ll_goods_name_select, "field 'llNameSelect'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_tv_goods_name_select, "field 'tvName'", TextView.class);
    target.llBoxNone = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_ll_box_none, "field 'llBoxNone'", LinearLayout.class);
    target.ivBoxNone = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_iv_box_none, "field 'ivBoxNone'", ImageView.class);
    target.llBoxAll = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_ll_box_all, "field 'llBoxAll'", LinearLayout.class);
    target.ivBoxAll = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_iv_box_all, "field 'ivBoxAll'", ImageView.class);
    target.llBoxBook = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_ll_box_book, "field 'llBoxBook'", LinearLayout.class);
    target.ivBoxBook = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_iv_box_book, "field 'ivBoxBook'", ImageView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_et_price, "field 'etPrice'", EditText.class);
    target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_tv_latest_price, "field 'tvLatestPrice'", TextView.class);
    target.tvLatestPriceLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_tv_latest_price_line, "field 'tvLatestPriceLine'", TextView.class);
    target.llLatestPrice = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_ll_latest_price, "field 'llLatestPrice'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_ll_time, "field 'llTime'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_tv_time, "field 'tvTime'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_tv_confirm, "field 'tvConfirm'", TextView.class);
    target.llBb = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_goods_ll_bb, "field 'llBb'", LinearLayout.class);
    target.tvBb = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_goods_tv_bb, "field 'tvBb'", TextView.class);
    target.tvBbLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_goods_tv_bb_line, "field 'tvBbLine'", TextView.class);
    target.llTz = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_goods_ll_tz, "field 'llTz'", LinearLayout.class);
    target.tvTz = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_goods_tv_tz, "field 'tvTz'", TextView.class);
    target.tvTzLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_goods_tv_tz_line, "field 'tvTzLine'", TextView.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_ll_company, "field 'llCompany'", LinearLayout.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_tv_company, "field 'tvCompany'", TextView.class);
    target.tvCompanyLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_tv_company_line, "field 'tvCompanyLine'", TextView.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_ll_score, "field 'llScore'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_tv_score, "field 'tvScore'", TextView.class);
    target.tvFjLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_tv_fj_content_line, "field 'tvFjLine'", TextView.class);
    target.llFj = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_ll_fj_content, "field 'llFj'", LinearLayout.class);
    // Both list views are bound here only as widgets; this binding sets no adapter or layout
    // manager on them.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_ll_fj_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvNewLine = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_tv_new_line, "field 'tvNewLine'", TextView.class);
    target.llNew = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_ll_new, "field 'llNew'", LinearLayout.class);
    target.zsRecyclerView = Utils.findRequiredViewAsType(source, R.id.ask_buy_add_ll_zs_recycler, "field 'zsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local before clearing it, so the nulling below still reaches the
    // activity.
    AskBuyAddActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call has already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code that reads these fields on the activity gets null, so it must not touch
    // them once unbind has run.
    target.tvTitle = null;
    target.ivBack = null;
    target.llName = null;
    target.llNameSelect = null;
    target.tvName = null;
    target.llBoxNone = null;
    target.ivBoxNone = null;
    target.llBoxAll = null;
    target.ivBoxAll = null;
    target.llBoxBook = null;
    target.ivBoxBook = null;
    target.etPrice = null;
    target.tvLatestPrice = null;
    target.tvLatestPriceLine = null;
    target.llLatestPrice = null;
    target.llTime = null;
    target.tvTime = null;
    target.tvConfirm = null;
    target.llBb = null;
    target.tvBb = null;
    target.tvBbLine = null;
    target.llTz = null;
    target.tvTz = null;
    target.tvTzLine = null;
    target.llCompany = null;
    target.tvCompany = null;
    target.tvCompanyLine = null;
    target.llScore = null;
    target.tvScore = null;
    target.tvFjLine = null;
    target.llFj = null;
    target.recyclerView = null;
    target.tvNewLine = null;
    target.llNew = null;
    target.zsRecyclerView = null;
  }
}
