/*
 * Finds every view that UserFragment needs in an inflated layout and stores it in one of the
 * fragment's fields, then clears those same fields when asked. The constructor does all lookups
 * against a single source view. The unbind method later nulls each field and drops the stored
 * fragment. The shared state is the single target reference: it is set once in the constructor and
 * cleared on the first unbind, so calls must go constructor first, then unbind exactly once.
 */
package com.allerex.yjzx2017.controller.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.view.CustomNestedView;
import com.allerex.yjzx2017.view.MediumTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ButterKnife's Unbinder, so the fragment can keep this object after binding and call
 * unbind() when its views are released. The class writes the fragment's fields directly, so every
 * field assigned below must not be private in UserFragment, and its declared type must accept the
 * listed view class.
 */
public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the end of the constructor until the first unbind(); unbind() uses a null value
   * here to detect a repeated call.
   */
  private UserFragment target;

  /**
   * source must be the root of the fragment's inflated layout, or a view containing all the ids
   * below. Each lookup is required, so a missing id or a view of the wrong class throws rather
   * than leaving a field null. For example, if the layout has no R.id.swipe_personal, the first
   * lookup throws. mSwipePersonal and every later field then stay unassigned, while this.target
   * has already been set.
   */
  public UserFragment_ViewBinding(UserFragment target, View source) {
    // Stored before any lookup, so the binding still refers to the fragment even if a later lookup
    // throws.
    this.target = target;

    // findRequiredViewAsType searches source for the id, casts the result to the given class, and
    // uses the quoted field text in its exception message when the view is absent or of another
    // type. Keeping that text equal to the field name makes a failure point to the right field.
    target.mSwipePersonal = Utils.findRequiredViewAsType(source, R.id.swipe_personal, "field 'mSwipePersonal'", SmartRefreshLayout.class);
    // The id and the field name differ here, and on several lines below. Each lookup is matched
    // only by the R.id constant, so renaming either side must keep this pairing intact.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.user_nested, "field 'nestedScrollView'", CustomNestedView.class);
    target.tvTitleBg = Utils.findRequiredViewAsType(source, R.id.user_tv_title_bg, "field 'tvTitleBg'", TextView.class);
    target.ciSmallLogo = Utils.findRequiredViewAsType(source, R.id.ci_small_logo, "field 'ciSmallLogo'", CircleImageView.class);
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.user_top_bg, "field 'ivTopBg'", ImageView.class);
    // MediumTextView and CustomNestedView are app view classes. If the layout declares a plain
    // TextView or a different scroll view at these ids, the cast check fails at bind time rather
    // than later when the field is used.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.user_tv_title, "field 'tvTitle'", MediumTextView.class);
    target.ivUserSetting = Utils.findRequiredViewAsType(source, R.id.iv_user_setting, "field 'ivUserSetting'", ImageView.class);
    target.ivTopMessage = Utils.findRequiredViewAsType(source, R.id.title_iv_top_message, "field 'ivTopMessage'", ImageView.class);
    // This id is a separate view from the ImageView bound just above, even though both field names
    // differ only by their prefix.
    target.tvTopMessage = Utils.findRequiredViewAsType(source, R.id.title_tv_top_message_red, "field 'tvTopMessage'", TextView.class);
    target.ivPersonalAvatar = Utils.findRequiredViewAsType(source, R.id.iv_personal_avatar, "field 'ivPersonalAvatar'", CircleImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.user_iv_vip, "field 'ivVip'", ImageView.class);
    target.tvPersonalName = Utils.findRequiredViewAsType(source, R.id.tv_personal_name, "field 'tvPersonalName'", MediumTextView.class);
    target.tvPersonalStatus = Utils.findRequiredViewAsType(source, R.id.tv_personal_status, "field 'tvPersonalStatus'", TextView.class);
    target.ivUserIdentify = Utils.findRequiredViewAsType(source, R.id.iv_user_identify, "field 'ivUserIdentify'", ImageView.class);
    target.tvPersonalId = Utils.findRequiredViewAsType(source, R.id.tv_personal_id, "field 'tvPersonalId'", TextView.class);
    target.llPersonalInfo = Utils.findRequiredViewAsType(source, R.id.ll_personal_info, "field 'llPersonalInfo'", LinearLayout.class);
    target.ivUserLevel = Utils.findRequiredViewAsType(source, R.id.iv_user_level, "field 'ivUserLevel'", ImageView.class);
    target.llHeaderBond = Utils.findRequiredViewAsType(source, R.id.ll_header_bond, "field 'llHeaderBond'", LinearLayout.class);
    target.llHeaderScore = Utils.findRequiredViewAsType(source, R.id.ll_header_score, "field 'llHeaderScore'", LinearLayout.class);
    target.llHeaderMyCoin = Utils.findRequiredViewAsType(source, R.id.ll_header_my_coin, "field 'llHeaderMyCoin'", LinearLayout.class);
    target.llHeaderMyFocus = Utils.findRequiredViewAsType(source, R.id.ll_header_my_focus, "field 'llHeaderMyFocus'", LinearLayout.class);
    target.tvUserOrderHistory = Utils.findRequiredViewAsType(source, R.id.tv_user_order_history, "field 'tvUserOrderHistory'", TextView.class);
    target.rlOrderNotPay = Utils.findRequiredViewAsType(source, R.id.rl_order_not_pay, "field 'rlOrderNotPay'", RelativeLayout.class);
    target.tvOrderNotPay = Utils.findRequiredViewAsType(source, R.id.tv_order_not_pay, "field 'tvOrderNotPay'", TextView.class);
    target.tvInventory = Utils.findRequiredViewAsType(source, R.id.user_my_inventory, "field 'tvInventory'", TextView.class);
    target.rlOrderPay = Utils.findRequiredViewAsType(source, R.id.rl_order_pay, "field 'rlOrderPay'", RelativeLayout.class);
    target.rlOrderHistory = Utils.findRequiredViewAsType(source, R.id.rl_order_history, "field 'rlOrderHistory'", RelativeLayout.class);
    target.tvOrderReadySend = Utils.findRequiredViewAsType(source, R.id.tv_order_ready_send, "field 'tvOrderReadySend'", TextView.class);
    // relYgc and tvYgc are a container and a text view looked up by separate ids. Nothing here
    // ties them together beyond their names.
    target.relYgc = Utils.findRequiredViewAsType(source, R.id.rl_order_ygc, "field 'relYgc'", RelativeLayout.class);
    target.tvYgc = Utils.findRequiredViewAsType(source, R.id.tv_order_ygc, "field 'tvYgc'", TextView.class);
    target.rlAskBuy = Utils.findRequiredViewAsType(source, R.id.rl_order_ask_buy, "field 'rlAskBuy'", RelativeLayout.class);
    target.tvAskBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_order_ask_buy_num, "field 'tvAskBuyNum'", TextView.class);
    target.rlMyAuction = Utils.findRequiredViewAsType(source, R.id.rl_order_my_auction, "field 'rlMyAuction'", RelativeLayout.class);
    // relReadySend and tvReadySendNum use ids with a different naming pattern from the rl_order_*
    // entries above. The lookup still depends only on the constant passed.
    target.relReadySend = Utils.findRequiredViewAsType(source, R.id.rel_user_ready_send, "field 'relReadySend'", RelativeLayout.class);
    target.tvReadySendNum = Utils.findRequiredViewAsType(source, R.id.ready_send_num_text, "field 'tvReadySendNum'", TextView.class);
    target.rlOrderCounterOffer = Utils.findRequiredViewAsType(source, R.id.rl_personal_order_counter_offer, "field 'rlOrderCounterOffer'", RelativeLayout.class);
    target.relUserFinanceAll = Utils.findRequiredViewAsType(source, R.id.rel_user_finance_all, "field 'relUserFinanceAll'", RelativeLayout.class);
    target.llUserFinanceBondRecharge = Utils.findRequiredViewAsType(source, R.id.ll_user_finance_bond_recharge, "field 'llUserFinanceBondRecharge'", LinearLayout.class);
    target.tvRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_user_my_red_packet, "field 'tvRedPacket'", TextView.class);
    target.tvMyWine = Utils.findRequiredViewAsType(source, R.id.user_my_wine, "field 'tvMyWine'", TextView.class);
    target.relUserFocus = Utils.findRequiredViewAsType(source, R.id.rel_user_focus, "field 'relUserFocus'", RelativeLayout.class);
    target.tvUserFocus = Utils.findRequiredViewAsType(source, R.id.tv_user_focus, "field 'tvUserFocus'", TextView.class);
    target.relUserFinanceVoucherCard = Utils.findRequiredViewAsType(source, R.id.rel_user_finance_voucher_card, "field 'relUserFinanceVoucherCard'", RelativeLayout.class);
    target.tvUserFinanceVoucherCard = Utils.findRequiredViewAsType(source, R.id.tv_user_finance_voucher_card, "field 'tvUserFinanceVoucherCard'", TextView.class);
    target.llUserManagerConsignRecord = Utils.findRequiredViewAsType(source, R.id.ll_user_manager_consign_record, "field 'llUserManagerConsignRecord'", LinearLayout.class);
    target.relBigSellIng = Utils.findRequiredViewAsType(source, R.id.rel_user_manager_big_sell_ing, "field 'relBigSellIng'", RelativeLayout.class);
    target.relAskBuyCounter = Utils.findRequiredViewAsType(source, R.id.rel_user_manager_ask_buy, "field 'relAskBuyCounter'", RelativeLayout.class);
    target.tvAskBuyCounter = Utils.findRequiredViewAsType(source, R.id.tv_user_manager_ask_buy, "field 'tvAskBuyCounter'", TextView.class);
    target.relSelfBack = Utils.findRequiredViewAsType(source, R.id.rel_user_manager_self_back, "field 'relSelfBack'", RelativeLayout.class);
    target.relBigTrade = Utils.findRequiredViewAsType(source, R.id.rel_user_manager_big_trade, "field 'relBigTrade'", RelativeLayout.class);
    target.relBatchBuy = Utils.findRequiredViewAsType(source, R.id.rel_user_batch_buy, "field 'relBatchBuy'", RelativeLayout.class);
    target.tvBatchBuy = Utils.findRequiredViewAsType(source, R.id.tv_batch_buy_num, "field 'tvBatchBuy'", TextView.class);
    target.tvBigTrade = Utils.findRequiredViewAsType(source, R.id.tv_user_manager_big_trade, "field 'tvBigTrade'", TextView.class);
    target.ivSellNow = Utils.findRequiredViewAsType(source, R.id.iv_manager_sell_now, "field 'ivSellNow'", ImageView.class);
    target.relUserAskManager = Utils.findRequiredViewAsType(source, R.id.rel_user_manager_ask_manager, "field 'relUserAskManager'", RelativeLayout.class);
    target.tvUserAskManagerCount = Utils.findRequiredViewAsType(source, R.id.tv_user_manager_ask_manager_count, "field 'tvUserAskManagerCount'", TextView.class);
    target.tvMallIngCount = Utils.findRequiredViewAsType(source, R.id.tv_user_manager_big_sell_ing_count, "field 'tvMallIngCount'", TextView.class);
    target.llUserToolRelated = Utils.findRequiredViewAsType(source, R.id.ll_user_tool_related, "field 'llUserToolRelated'", LinearLayout.class);
    target.llUserToolOpinion = Utils.findRequiredViewAsType(source, R.id.ll_user_tool_opinion, "field 'llUserToolOpinion'", LinearLayout.class);
    target.llUserToolCheck = Utils.findRequiredViewAsType(source, R.id.ll_user_tool_check, "field 'llUserToolCheck'", LinearLayout.class);
    target.llDelivery = Utils.findRequiredViewAsType(source, R.id.ll_user_delivery, "field 'llDelivery'", LinearLayout.class);
    target.llTradeKnow = Utils.findRequiredViewAsType(source, R.id.ll_user_tool_trade_know, "field 'llTradeKnow'", LinearLayout.class);
    target.llUserToolService = Utils.findRequiredViewAsType(source, R.id.ll_user_tool_service, "field 'llUserToolService'", LinearLayout.class);
    target.llCamera = Utils.findRequiredViewAsType(source, R.id.ll_user_camera_new, "field 'llCamera'", LinearLayout.class);
    target.llUserFinanceWeituo = Utils.findRequiredViewAsType(source, R.id.ll_user_finance_weituo, "field 'llUserFinanceWeituo'", LinearLayout.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_personal_login, "field 'tvLogin'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_personal_user, "field 'llUser'", LinearLayout.class);
    target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
    // ivPic1 and ivPic2 are bound independently of their LinearLayout llPic. Each is found by
    // searching all of source, not the llPic subtree.
    target.ivPic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPic1'", ImageView.class);
    target.ivPic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPic2'", ImageView.class);
    target.llUserAddressCompany = Utils.findRequiredViewAsType(source, R.id.ll_user_address_company, "field 'llUserAddressCompany'", LinearLayout.class);
    // The field name and the quoted text both use iv_user_scan exactly. The message therefore
    // names this field as it is declared in UserFragment.
    target.iv_user_scan = Utils.findRequiredViewAsType(source, R.id.iv_user_scan, "field 'iv_user_scan'", ImageView.class);
    target.ivVipLevel = Utils.findRequiredViewAsType(source, R.id.user_iv_vip_level, "field 'ivVipLevel'", ImageView.class);
    target.tvVipValue1 = Utils.findRequiredViewAsType(source, R.id.user_tv_vip_value1, "field 'tvVipValue1'", TextView.class);
    target.tvVipValue2 = Utils.findRequiredViewAsType(source, R.id.user_tv_vip_value2, "field 'tvVipValue2'", TextView.class);
    target.relVip = Utils.findRequiredViewAsType(source, R.id.header_rel_vip, "field 'relVip'", RelativeLayout.class);
    // Last lookup. Once this returns, all seventy-seven fields listed here are non-null, because
    // each required lookup either returns a view or throws.
    target.vipProgress = Utils.findRequiredViewAsType(source, R.id.user_vip_progress, "field 'vipProgress'", ProgressBar.class);
  }

  /**
   * Must run at most once per binding. It is the caller's signal that the fragment's views should
   * no longer be reachable through these fields.
   */
  @Override
  public void unbind() {
    // Reads the field into a local first, so the field itself can be cleared before the per-view
    // nulling while the local still reaches the fragment.
    UserFragment target = this.target;
    // A second call finds target already null and fails here. The fragment's fields are not
    // touched again, and the exception reports the misuse instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so even if the caller keeps this Unbinder, it holds no link
    // to the fragment afterwards.
    this.target = null;

    // Each field set in the constructor is nulled here in the same order, seventy-seven in all. A
    // field added to the constructor without a matching line here would keep its view referenced
    // after unbind. The fragment would then still hold that view and, through it, the rest of its
    // view tree.
    target.mSwipePersonal = null;
    target.nestedScrollView = null;
    target.tvTitleBg = null;
    target.ciSmallLogo = null;
    target.ivTopBg = null;
    target.tvTitle = null;
    target.ivUserSetting = null;
    target.ivTopMessage = null;
    target.tvTopMessage = null;
    target.ivPersonalAvatar = null;
    target.ivVip = null;
    target.tvPersonalName = null;
    target.tvPersonalStatus = null;
    target.ivUserIdentify = null;
    target.tvPersonalId = null;
    target.llPersonalInfo = null;
    target.ivUserLevel = null;
    target.llHeaderBond = null;
    target.llHeaderScore = null;
    target.llHeaderMyCoin = null;
    target.llHeaderMyFocus = null;
    target.tvUserOrderHistory = null;
    target.rlOrderNotPay = null;
    target.tvOrderNotPay = null;
    target.tvInventory = null;
    target.rlOrderPay = null;
    target.rlOrderHistory = null;
    target.tvOrderReadySend = null;
    target.relYgc = null;
    target.tvYgc = null;
    target.rlAskBuy = null;
    target.tvAskBuyNum = null;
    target.rlMyAuction = null;
    target.relReadySend = null;
    target.tvReadySendNum = null;
    target.rlOrderCounterOffer = null;
    target.relUserFinanceAll = null;
    target.llUserFinanceBondRecharge = null;
    target.tvRedPacket = null;
    target.tvMyWine = null;
    target.relUserFocus = null;
    target.tvUserFocus = null;
    target.relUserFinanceVoucherCard = null;
    target.tvUserFinanceVoucherCard = null;
    target.llUserManagerConsignRecord = null;
    target.relBigSellIng = null;
    target.relAskBuyCounter = null;
    target.tvAskBuyCounter = null;
    target.relSelfBack = null;
    target.relBigTrade = null;
    target.relBatchBuy = null;
    target.tvBatchBuy = null;
    target.tvBigTrade = null;
    target.ivSellNow = null;
    target.relUserAskManager = null;
    target.tvUserAskManagerCount = null;
    target.tvMallIngCount = null;
    target.llUserToolRelated = null;
    target.llUserToolOpinion = null;
    target.llUserToolCheck = null;
    target.llDelivery = null;
    target.llTradeKnow = null;
    target.llUserToolService = null;
    target.llCamera = null;
    target.llUserFinanceWeituo = null;
    target.tvLogin = null;
    target.llUser = null;
    target.llPic = null;
    target.ivPic1 = null;
    target.ivPic2 = null;
    target.llUserAddressCompany = null;
    target.iv_user_scan = null;
    target.ivVipLevel = null;
    target.tvVipValue1 = null;
    target.tvVipValue2 = null;
    target.relVip = null;
    // After this, any fragment code that reads one of these fields gets null, so code that can run
    // after unbind must check for null before touching a view.
    target.vipProgress = null;
  }
}
