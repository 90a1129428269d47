/*
 * Presents a publishing menu in which each entry either opens another screen and finishes this
 * one, or opens a bottom sheet with further choices. The selling entry and the community entry
 * each build a BottomSheetDialog into the shared sellDialog field. Choosing a sheet option
 * dismisses the sheet, starts the target screen and finishes this activity, while the sheet's
 * close icon only dismisses it. The community entry first checks a stored flag and passes through
 * Util.checkCommunityName. Its video option also checks VideoUploadService and asks for video
 * permission. Back and the close row both just finish.
 */
package com.allerex.yjzx2017.controller.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.community.controller.CommunityAddArticleActivity;
import com.allerex.yjzx2017.community.controller.CommunityAddPostActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyAddActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellMatePriceSelectTypeActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellSelectGoodsTypeActivity;
import com.allerex.yjzx2017.controller.service.VideoUploadService;
import com.allerex.yjzx2017.controller.video.controller.ChooseVideoActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;

public class MainSellActivity extends BaseActivity {

    @BindView(R.id.main_sell_ll_auction)
    LinearLayout llAuction;
    @BindView(R.id.main_sell_ll_sell)
    LinearLayout llSell;
    @BindView(R.id.main_sell_ll_ask_buy)
    LinearLayout llAskBuy;
    @BindView(R.id.main_sell_ll_mate_price)
    LinearLayout llMatePrice;
    @BindView(R.id.main_sell_card_go_auction)
    CardView cardSendSell;
    @BindView(R.id.main_sell_ll_community)
    LinearLayout llCommunity;

    @BindView(R.id.main_sell_ll_close)
    LinearLayout llClose;

    @BindView(R.id.iv_title)
    ImageView ivTitle;

    /**
     * Holds whichever bottom sheet was created last, by showSellDialog or showCommunityDialog;
     * each call replaces it with a new dialog.
     */
    private Dialog sellDialog;

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(MainSellActivity.this);
    }

    @Override
    protected void initListener() {

        // 点击我要竞拍
        llAuction.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, BigSellSelectGoodsTypeActivity.class);
            // Flag 2 marks this entry for BigSellSelectGoodsTypeActivity, while the plain sell
            // option sends no flag and batch buying sends 1.
            intent.putExtra("flag", 2);
            mContext.startActivity(intent);
            finish();
        }));

        // 点击我要委托
        cardSendSell.setOnClickListener(new ClickProxy(v -> {
            // Opens the entrust web page but, unlike the other entries, does not finish this
            // activity, so returning from the page lands here again.
            WebViewActivity.actionStart(mContext, "https://appapi.market.example/api2020/entrust.html?is_old=1", "我要委托");
        }));

        // 点击我要卖货
        llSell.setOnClickListener(new ClickProxy(v -> showSellDialog()));

        // 点击社区发布
        llCommunity.setOnClickListener(new ClickProxy(v -> {
            // Posting goes ahead only when the stored can_add_post value is 1; otherwise the
            // stored can_add_post_toast text is shown. Even then, the sheet opens only from the
            // success callback of Util.checkCommunityName.
            if (PreferenceUtils.getInt(mContext, "can_add_post") == 1) {
                Util.checkCommunityName(mContext, new Util.CheckToken() {
                    @Override
                    public void success() {
                        showCommunityDialog();
                    }
                });
            } else {
                ToastUtil.showToast(PreferenceUtils.getString(mContext, "can_add_post_toast"));
            }
        }));

        // 点击发布求购
        llAskBuy.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, AskBuyAddActivity.class);
            intent.putExtra("flag", 1);
            mContext.startActivity(intent);
            finish();
        }));

        // 我要比价
        llMatePrice.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, BigSellMatePriceSelectTypeActivity.class);
            mContext.startActivity(intent);
            finish();
        }));

        // 点击关闭
        llClose.setOnClickListener(new ClickProxy(v -> goBack()));
    }

    @Override
    public void onBackPressed() {
        // Back goes through goBack, so the back key and the close row end the screen the same way.
        goBack();
    }

    private void goBack() {
        finish();

    }

    private void showSellDialog() {
        // A new dialog and a freshly inflated view are made on every tap, so the sheet keeps no
        // state from an earlier opening.
        sellDialog = new BottomSheetDialog(MainSellActivity.this, R.style.BottomSheetStyle);
        View dialogView = LayoutInflater.from(MainSellActivity.this).inflate(R.layout.dialog_main_sell_sell, null);
        LinearLayout llSelf = dialogView.findViewById(R.id.ll_self);
        LinearLayout llBatch = dialogView.findViewById(R.id.ll_batch_buy);
        LinearLayout llConsignment = dialogView.findViewById(R.id.ll_consignment);
        ImageView ivClose = dialogView.findViewById(R.id.iv_close);

        sellDialog.setContentView(dialogView);

        // Three options lead to two targets. Own selling and batch buying both open
        // BigSellSelectGoodsTypeActivity, told apart only by the flag extra (none versus 1), while
        // consignment opens the entrust page.
        llSelf.setOnClickListener(new ClickProxy(v -> {
            sellDialog.dismiss();
            startActivity(new Intent(mContext, BigSellSelectGoodsTypeActivity.class));
            finish();
        }));

        llBatch.setOnClickListener(new ClickProxy(v -> {
            sellDialog.dismiss();
            Intent intent = new Intent(mContext, BigSellSelectGoodsTypeActivity.class);
            intent.putExtra("flag", 1);
            mContext.startActivity(intent);
            finish();

        }));

        llConsignment.setOnClickListener(new ClickProxy(v -> {
            sellDialog.dismiss();
            // Unlike the entrust card on the main menu, this path also finishes the activity after
            // opening the page.
            WebViewActivity.actionStart(mContext, "https://appapi.market.example/api2020/entrust.html?is_old=1", "我要委托");
            finish();
        }));

        ivClose.setOnClickListener(new ClickProxy(v -> sellDialog.dismiss()));

        sellDialog.show();
    }


    /**
     * Reached from the success callback of the community check; like showSellDialog, it overwrites
     * sellDialog with a new sheet.
     */
    final void showCommunityDialog() {
        sellDialog = new BottomSheetDialog(MainSellActivity.this, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(MainSellActivity.this).inflate(R.layout.dialog_main_sell_community, null);
        LinearLayout llArticle = view.findViewById(R.id.ll_add_article);
        LinearLayout llAddPost = view.findViewById(R.id.ll_add_post);
        LinearLayout llVideo = view.findViewById(R.id.ll_add_video);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        sellDialog.setContentView(view);
        llArticle.setOnClickListener(new ClickProxy(v -> {
            sellDialog.dismiss();
            Intent articleIntent = new Intent(mContext, CommunityAddArticleActivity.class);
            mContext.startActivity(articleIntent);
            finish();
        }));

        llAddPost.setOnClickListener(new ClickProxy(v -> {
            sellDialog.dismiss();
            Intent postIntent = new Intent(mContext, CommunityAddPostActivity.class);
            mContext.startActivity(postIntent);
            finish();
        }));

        llVideo.setOnClickListener(new ClickProxy(v -> {
            sellDialog.dismiss();
            // Video publishing is blocked while VideoUploadService.mIsRunning is true, and an
            // upload-in-progress message is shown instead. Otherwise the chooser starts, and the
            // activity finishes, only inside the callback passed to
            // PermissionUtils.requestVideoPer.
            if (!VideoUploadService.mIsRunning) {
                // The sheet is already dismissed here, so if this callback never runs the activity
                // stays open with no sheet showing.
                PermissionUtils.requestVideoPer(this, "用于上传视频到社区", () -> {
                    Intent videoIntent = new Intent(mContext, ChooseVideoActivity.class);
                    mContext.startActivity(videoIntent);
                    finish();
                });
            } else {
                ToastUtil.showToast("视频正在上传中，请稍后");
            }

        }));

        ivClose.setOnClickListener(new ClickProxy(v -> sellDialog.dismiss()));

        sellDialog.show();
    }


    @Override
    protected void initData() {
        // initData only sets the title image; the menu loads no other data.
        ivTitle.setImageResource(R.mipmap.icon_main_add_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_sell;
    }
}
