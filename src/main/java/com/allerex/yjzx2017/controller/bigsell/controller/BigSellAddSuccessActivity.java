/*
 * Shows a result screen after a sell, shipping, counter-offer, price-edit, ask-buy, auction or
 * order-lock step, picking the icon, headline and body text from the integer "flag" extra of the
 * launching intent. initData reads that flag into mFlag and fills the views. It also hides the
 * back arrow, so the confirm button and the system back key are the usual ways out, and both call
 * goBack. goBack reads the same mFlag to pick which management or list screen to open. For some
 * flags it first closes earlier screens of the listing flow through their static instance fields,
 * and it always finishes this activity last.
 */
package com.allerex.yjzx2017.controller.bigsell.controller;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.askbuy.bean.AskBuyMainBean;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyMainActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuySelfManagerActivity;
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuyManageActivity;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeManageActivity;
import com.allerex.yjzx2017.controller.entrust.EntrustNewListActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderManagerActivity;
import com.allerex.yjzx2017.controller.selfAuction.SelfAuctionManageActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.Util;

/**
 * Description:大宗成功
 */

public class BigSellAddSuccessActivity extends BaseActivity {

    /**
     * Large status icon; initData sets its image per flag.
     */
    @BindView(R.id.big_sell_add_success_iv_review)
    ImageView ivReview;

    /**
     * Headline; initData sets its text per flag.
     */
    @BindView(R.id.big_sell_add_success_tv_review)
    TextView tvReview;
    /**
     * Secondary explanation; set to an empty string for flags 4, 5, 6, 7, 8, 11, 13, 14 and 15.
     */
    @BindView(R.id.big_sell_add_success_tv_review_content)
    TextView tvReviewContent;

    /**
     * Hidden in initData, but its click handler still routes through goBack.
     */
    @BindView(R.id.back_iv)
    ImageView ivBack;

    /**
     * Confirm button; only flag 16 changes its label, every other flag keeps the layout text.
     */
    @BindView(R.id.big_sell_add_success_tv_confirm)
    TextView tvConfirm;

    /**
     * Outcome code from the "flag" extra, 0 when the extra is absent. Both initData and goBack
     * read it, so it must be set before a click can reach goBack.
     */
    private int mFlag;

    /**
     * Filled only for flag 8, from the serializable "bean" extra, and forwarded to
     * AskBuyMainActivity in goBack; it stays null for the other flags.
     */
    private AskBuyMainBean askBuyMainBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_big_sell_add_success;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        // The back arrow and the confirm button share goBack, so either exit follows the same flag
        // routing.
        ivBack.setOnClickListener(new ClickProxy(view -> {
            goBack();
        }));

        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            goBack();
        }));
    }


    /**
     * 根据 flag 显示对应的成功提示
     */
    @Override
    protected void initData() {
        ivBack.setVisibility(View.GONE);
        // A missing extra gives 0, which shows the score dialog but leaves the icon and texts as
        // the layout defines them.
        mFlag = getIntent().getIntExtra("flag", 0);

        // Example: flag 1 shows the score dialog, the shelved icon and text pointing to the
        // seller's goods management page; goBack then opens SelfAuctionManageActivity at index 0.
        if (mFlag == 1) {
            // The same dialog call, with argument 2, is made for flags 0, 1 and 9 only.
            Util.showGoScoreDialog(mContext,2);

            ivReview.setImageResource(R.mipmap.icon_big_sell_add_success_up);
            tvReview.setText("商品已上架");
            tvReviewContent.setText("您提交出售的商品已上架，可至 “我的”-“我的出售”-“商品管理” 页面查看和管理");
        } else if (mFlag == 2 || mFlag == 10) {
            //发货信息 提交成功
            ivReview.setImageResource(R.mipmap.icon_big_sell_send_success);
            // Flags 2 and 10 share this text. Only 10 has a goBack route (BigTradeManageActivity
            // at index 3), while 2 just finishes.
            tvReview.setText("发货信息提交成功");
            tvReviewContent.setText("平台收到货查验完成后，会及时发货给买家！");

        } else if (mFlag == 3) {
            //还价
            ivReview.setImageResource(R.mipmap.icon_big_sell_counter_offer_success);
            tvReview.setText("已成功发起还价");
            tvReviewContent.setText("您可前往个人中心-我的订单-还价中查看");

        } else if (mFlag == 4) {
            //修改价格
            ivReview.setImageResource(R.mipmap.icon_big_sell_edit_price_success);
            tvReview.setText("售价修改成功");
            tvReviewContent.setText("");
        }else if(mFlag==0){
            // Flag 0 changes no views here; only the dialog appears over the layout defaults.
            Util.showGoScoreDialog(mContext,2);
        } else if (mFlag == 5 || mFlag == 14) {
            //求购发布成功
            ivReview.setImageResource(R.mipmap.icon_ask_buy_add_success);
            // Flags 5 and 14 show identical text but differ in goBack: 14 opens
            // AskBuySelfManagerActivity, while 5 just finishes.
            tvReview.setText("求购信息发布成功");
            tvReviewContent.setText("");

        } else if (mFlag == 6) {
            //求购价格修改成功
            ivReview.setImageResource(R.mipmap.icon_ask_buy_edit_price_success);
            tvReview.setText("求购价格修改成功");
            tvReviewContent.setText("");
        } else if (mFlag==7) {
            //出售商品成功
            ivReview.setImageResource(R.mipmap.icon_big_sell_add_success_up);
            tvReview.setText("出售商品成功");
            tvReviewContent.setText("");
        } else if(mFlag==8){
            //发布求购信息成功
            askBuyMainBean= (AskBuyMainBean) getIntent().getSerializableExtra("bean");

            // The bean read just above is kept for goBack to forward.
            ivReview.setImageResource(R.mipmap.icon_ask_buy_add_success);
            tvReview.setText("求购信息发布成功");
            tvReviewContent.setText("");
        }
        else if(mFlag==9){
            Util.showGoScoreDialog(mContext,2);

            // Flag 9 shares the dialog and icon of flag 1 with a different body text. It has no
            // goBack branch, so confirming only finishes this screen.
            ivReview.setImageResource(R.mipmap.icon_big_sell_add_success_up);
            tvReview.setText("商品已上架");
            tvReviewContent.setText("您提交的出售商品已上架，返回商品出售管理查看");
        }else if (mFlag == 11 || mFlag==13) {
            //发货
            ivReview.setImageResource(R.mipmap.icon_big_sell_send_success);
            tvReview.setText("发货信息提交成功");
            tvReviewContent.setText("");

        } else if (mFlag==12){
            //按箱 上架
            ivReview.setImageResource(R.mipmap.icon_big_sell_add_success_up);
            tvReview.setText("商品已上架");
            tvReviewContent.setText("您提交的出售商品已上架，可到我的>我的委托>批量币管理中管理上架商品");
        }else if(mFlag==15){
            
            //自营竞拍
            ivReview.setImageResource(R.mipmap.icon_self_auction_add_success);
            tvReview.setText("已发布等待质检部门审核");
            tvReviewContent.setText("");
        }
        else if(mFlag==16){
            //锁单成功
            ivReview.setImageResource(R.mipmap.icon_mate_price_lock_success);
            tvReview.setText("商品锁单成功");
            tvReviewContent.setText("锁单即成交，逾期未支付将按违约处理。需审核的大额转账请于9点30后及时联系客服处理！");
            // Relabels the confirm button to match its goBack route, which opens the order list.
            tvConfirm.setText("查看订单");
        }

    }

    @Override
    public void onBackPressed() {

        // Routes system back through goBack instead of the default finish, so it opens the same
        // destination screen as the confirm button.
        goBack();
    }

    /**
     * Opens the follow-up screen chosen by mFlag, then finishes this activity whichever branch
     * ran.
     */
    private void goBack() {
        // Flags 0 and 1 close up to four flow screens held in static instance fields, checking
        // each for null before calling finish().
        if (mFlag == 0 || mFlag == 1) {
            //关闭发布流程中的界面，返回自营管理界面
            if (BigSellAddPayActivity.instance != null) {
                BigSellAddPayActivity.instance.finish();
            }

            if (BigSellAddGoodsActivity.instance != null) {
                BigSellAddGoodsActivity.instance.finish();
            }
            if (BigSellSelectGoodsTypeActivity.instance != null) {
                BigSellSelectGoodsTypeActivity.instance.finish();
            }
            if (BigSellSelectSellTypeActivity.instance != null) {
                BigSellSelectSellTypeActivity.instance.finish();
            }
            Intent intent = new Intent(mContext, SelfAuctionManageActivity.class);
            // CLEAR_TOP finishes any activities above an existing SelfAuctionManageActivity in the
            // task and brings it forward instead of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Flag 0 lands on index 3 and flag 1 on index 0.
            if (mFlag == 0) {
                intent.putExtra("index", 3);

            } else {
                intent.putExtra("index", 0);
            }
            mContext.startActivity(intent);


        } else if (mFlag == 7) {
            //返回委托列表
            Intent intent = new Intent(mContext, EntrustNewListActivity.class);

            // Started without flags, so the list screen is pushed on top of the current stack.
            mContext.startActivity(intent);

        } else if (mFlag == 8) {
            //返回求购列表
            Intent intent = new Intent(mContext, AskBuyMainActivity.class);
            // Forwards the bean captured in initData, or null if that extra was absent.
            intent.putExtra("bean",askBuyMainBean);
            mContext.startActivity(intent);

        } else if (mFlag== 10) {

            Intent intent=new Intent(mContext, BigTradeManageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("index",3);
            mContext.startActivity(intent);

        } else if(mFlag==12){
            //按箱 上架 返回批量币管理
            Intent intent=new Intent(mContext, BatchBuyManageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else if (mFlag==14) {
            //自营求购
            Intent intent=new Intent(mContext, AskBuySelfManagerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else if(mFlag==15){
            //自营竞拍成功
             if (BigSellSelectGoodsTypeActivity.instance != null) {
                 // Flag 15 closes only the goods-type selection screen before opening
                 // SelfAuctionManageActivity at index 3.
                 BigSellSelectGoodsTypeActivity.instance.finish();
             }

             Intent intent = new Intent(mContext, SelfAuctionManageActivity.class);
             intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                     | Intent.FLAG_ACTIVITY_NEW_TASK);

             intent.putExtra("index", 3);

             mContext.startActivity(intent);
         } else if (mFlag==16) {
            //锁单--》订单列表
            OrderManagerActivity.actionStart(mContext,0,0,0);
        }
        // Runs for every flag. Flags with no branch above (2, 3, 4, 5, 6, 9, 11, 13) just return
        // to the screen beneath.
        finish();
    }
}
