/*
 * Chooses the launch path from the "start_main" preference. On a first run it shows a consent
 * dialog that neither the back key nor an outside touch can dismiss. Accepting the consent stores
 * the flag and opens MainActivity. Declining steps through two refusal dialogs that either return
 * to the consent dialog or finish the activity. On later runs, if the network is available, it
 * requests an advert list and shows the first image behind a skip button while a five-second
 * TimeCount runs. An error, a non-200 code, an empty list or no network goes straight to
 * MainActivity. The shared timer is cancelled on skip and in onDestroy so that its onFinish cannot
 * open MainActivity a second time.
 */
package com.allerex.yjzx2017.controller.activity.splash;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.necer.base.view.LoadingView;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.VerticalScrollImageView;

import java.util.HashMap;
import java.util.List;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.iv_splash)
    VerticalScrollImageView ivSplash;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_empty_bg)
    TextView tvEmptyBg;
    @BindView(R.id.tv_splash_close)
    TextView tvSplashClose;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.splash_iv_check)
    ImageView ivCheck;
    @BindView(R.id.splash_tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_splash_agreement)
    TextView tvSplashAgreement;
    @BindView(R.id.tv_splash_yinsi)
    TextView tvSplashYinsi;
    @BindView(R.id.ll_first_bottom)
    LinearLayout llFirstBottom;
    @BindView(R.id.mIvSplashBottom360)
    ImageView mIvSplashBottom360;
    @BindView(R.id.mTvGoMain)
    TextView mTvGoMain;

    /**
     * Holds whichever consent dialog is currently shown. Each show method overwrites it, and each
     * button dismisses the current dialog before the next one is built.
     */
    private Dialog agreeDialog;
    /**
     * Created in initData and started only once a non-empty advert list arrives. It is set to null
     * after cancelling, so the null checks skip a timer that was already stopped.
     */
    private TimeCount time;
    /**
     * The ticked state of the agreement checkbox. mTvGoMain proceeds only when this is true.
     */
    private boolean isCheck = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
    }

    @Override
    protected void initListener() {
        // Screens taller than 2000px get the taller background image.
        if (ScreenUtils.getScreenHeight(mContext) > 2000) {
            ivBg.setImageResource(R.mipmap.icon_init_image3);
        } else {
            ivBg.setImageResource(R.mipmap.icon_init_image2);
        }

        // When the launch intent only brought an existing task to the front, this instance
        // finishes at once, and none of the listeners below are attached.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Skip switches the screen to the loading state and cancels the countdown, since otherwise
        // its onFinish would call goMain again, then opens MainActivity.
        tvSplashClose.setOnClickListener(new ClickProxy(view -> {
            tvSplashClose.setVisibility(View.GONE);
            ivBg.setVisibility(View.GONE);
            tvEmptyBg.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);

            if (time != null) {
                time.cancel();
                time = null;
            }

            goMain();
            finish();

        }));

        // The icon and the agreement label below run the same toggle, so tapping either one flips
        // isCheck and swaps between the checkbox and checkbox_on drawables.
        ivCheck.setOnClickListener(v -> {
            if (isCheck) {
                isCheck = false;
                ivCheck.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.checkbox));
            } else {
                isCheck = true;
                ivCheck.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.checkbox_on));
            }
        });

        tvAgree.setOnClickListener(v -> {
            if (isCheck) {
                isCheck = false;
                ivCheck.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.checkbox));
            } else {
                isCheck = true;
                ivCheck.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.checkbox_on));
            }
        });

        // Proceeds only once the box is ticked: it stops the countdown, saves start_main so later
        // launches skip the consent step, and opens MainActivity. Otherwise a toast asks the user
        // to tick the box first.
        mTvGoMain.setOnClickListener(v -> {
            if (isCheck) {
                if (time != null) {
                    time.cancel();
                    time = null;
                }
                PreferenceUtils.putBoolean(this, "start_main", true);
                goMain();
                finish();
            } else {
                ToastUtil.showToast("请先勾选下方按钮");
            }
        });

        // The two link labels open the service agreement and the privacy terms in
        // WebViewSearchActivity, each with its title.
        tvSplashAgreement.setOnClickListener(v -> {
            WebViewSearchActivity.actionStart(this, "https://www.app.example/Mobile/singlepage/type/2", "服务协议");
        });

        tvSplashYinsi.setOnClickListener(v -> {
            WebViewSearchActivity.actionStart(this, "https://www.app.example/Mobile/singlepage/type/9", "隐私条款");
        });
    }

    @Override
    protected void initData() {
        // 5000 ms in total with a tick every 1000 ms, which drives the skip label's countdown.
        time = new TimeCount(5000, 1000);
        // False on a first run, which leads to the consent dialog. The flag is written by the
        // consent buttons here or by the guide's last page.
        boolean isStart = PreferenceUtils.getBoolean(this, "start_main");
        mIvSplashBottom360.setVisibility(View.GONE);

        if (isStart) {
            getBannerList();
            llFirstBottom.setVisibility(View.GONE);
        } else {
            showDialog();
            llFirstBottom.setVisibility(View.GONE);
            // Underlines the agreement and privacy labels so that they read as links.
            tvSplashAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvSplashYinsi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        }
    }

    /**
     * 显示服务协议隐私条款弹窗
     */
    private void showDialog() {
        agreeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        agreeDialog.setContentView(R.layout.dialog_splash_agree);
        // The dialog fills the window width and wraps its content height. The two lines below
        // block both back and outside-touch dismissal, so the user must pick a button.
        agreeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        agreeDialog.setCanceledOnTouchOutside(false);
        agreeDialog.setCancelable(false);
        TextView tvConfirm = agreeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvCancel = agreeDialog.findViewById(R.id.dialog_notice_cancle);
        TextView tvContent = agreeDialog.findViewById(R.id.dialog_splash_agree_content);
        TextView tvInfo = agreeDialog.findViewById(R.id.dialog_splash_agree_info);

        // agreementShow returns text with clickable parts for the two documents. The
        // LinkMovementMethod set next is what lets those parts receive taps.
        tvContent.setText(TopicTextUtils.agreementShow(mContext,
                () -> {
                    //打开服务协议 --- 网页
                    WebViewSearchActivity.actionStart(mContext, "https://www.app.example/Mobile/singlepage/type/2", "服务协议");
                },
                () -> {
                    //打开隐私条款 --- 网页
                    WebViewSearchActivity.actionStart(mContext, "https://www.app.example/Mobile/singlepage/type/9", "隐私条款");
                }));
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A numbered summary of what data is collected and why, shown beneath the agreement text.
        tvInfo.setText("1. 为向您提供交易相关功能，我们会收集、使用必要的信息；\n" +
                "2. 基于您的明示授权，我们可能会获取相机权限（用于您发布拍品或视频）、麦克风权限（用于您发布拍品或视频）等信息，您有权拒绝或取消授权；\n" +
                "3. 为了信息推送和安全风控所需，我们会申请系统权限收集设备信息、日志信息；\n" +
                "4.通过获取设备状态权限确定本机识别码， 以保证为您个性化推荐内容；通过获取网络状态权限和用户wifi信息权限，在观看视频时提醒您网络状态；\n" +
                "5.我们会采取业界先进的安全措施保护您的信息安全；\n" +
                "6.未经您同意，我们不会从第三方处获取、共享或向其提供您的信息；\n" +
                "7.您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道。");

        // Accepting saves start_main, opens MainActivity and closes the splash, so the next launch
        // takes the advert path.
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            agreeDialog.dismiss();
            PreferenceUtils.putBoolean(this, "start_main", true);
            goMain();
            finish();
        }));

        // Declining does not exit; it opens the first refusal dialog.
        tvCancel.setOnClickListener(new ClickProxy(v -> {
            agreeDialog.dismiss();
            showDialog1();
        }));

        agreeDialog.show();
    }

    /**
     * 拒绝隐私协议弹窗
     */
    private void showDialog1() {
        // The first refusal step reuses the dialog_notice layout with a visible title. "查看协议"
        // reopens the consent dialog, and "仍不同意" moves on to showDialog2.
        agreeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        agreeDialog.setContentView(R.layout.dialog_notice);
        agreeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        agreeDialog.setCanceledOnTouchOutside(false);
        agreeDialog.setCancelable(false);
        TextView tvConfirm = agreeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvCancel = agreeDialog.findViewById(R.id.dialog_notice_cancle);
        TextView tvContent = agreeDialog.findViewById(R.id.dialog_notice_content);
        TextView tvTitle = agreeDialog.findViewById(R.id.dialog_notice_title);

        String mTitle = "您需要同意隐私政策才能继续使用示例应用";
        tvTitle.setText(mTitle);
        String mContent = "若您不同意隐私政策，很遗憾我们将无法为您提供服务。";
        tvContent.setText(mContent);
        String mCancel = "仍不同意";
        tvCancel.setText(mCancel);
        String mCofirm = "查看协议";
        tvConfirm.setText(mCofirm);
        tvTitle.setVisibility(View.VISIBLE);
        tvConfirm.setTextColor(ContextCompat.getColor(mContext, R.color.agreement_color));
        tvCancel.setTextColor(ContextCompat.getColor(mContext, R.color.agreement_color_cancel));

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            agreeDialog.dismiss();
            showDialog();
        }));
        tvCancel.setOnClickListener(new ClickProxy(v -> {
            agreeDialog.dismiss();
            showDialog2();
        }));

        agreeDialog.show();
    }

    /**
     * 拒绝隐私协议弹窗
     */
    private void showDialog2() {
        // The last refusal step uses the same layout but leaves the title untouched. "再次查看"
        // returns to the consent dialog, and "退出应用" finishes this activity.
        agreeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        agreeDialog.setContentView(R.layout.dialog_notice);
        agreeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        agreeDialog.setCanceledOnTouchOutside(false);
        agreeDialog.setCancelable(false);
        TextView tvConfirm = agreeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvCancel = agreeDialog.findViewById(R.id.dialog_notice_cancle);
        TextView tvContent = agreeDialog.findViewById(R.id.dialog_notice_content);

        String mContent = "要不要再想一想？";
        tvContent.setText(mContent);
        String mCancel = "退出应用";
        tvCancel.setText(mCancel);
        String mCofirm = "再次查看";
        tvConfirm.setText(mCofirm);
        tvConfirm.setTextColor(ContextCompat.getColor(mContext, R.color.agreement_color));
        tvCancel.setTextColor(ContextCompat.getColor(mContext, R.color.agreement_color_cancel));

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            agreeDialog.dismiss();
            showDialog();
        }));
        tvCancel.setOnClickListener(new ClickProxy(v -> {
            agreeDialog.dismiss();
            //退出程序
            finish();

        }));

        agreeDialog.show();
    }


    /**
     * 动画开启
     */
    private void startAnimation() {
        AlphaAnimation animation_a = new AlphaAnimation(1.0f, 1.0f);
        animation_a.setDuration(2000);//设置动画持续时间
        animation_a.setInterpolator(new AccelerateDecelerateInterpolator());
        if (ivSplash == null) {
            ivSplash = findViewById(R.id.iv_splash);
        }
        ivSplash.startAnimation(animation_a);

        animation_a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvSplashClose.setVisibility(View.GONE);
                ivBg.setVisibility(View.GONE);
                tvEmptyBg.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                goMain();
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Pressing back does nothing, so the splash cannot be left with the back key.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending countdown so that onFinish cannot start MainActivity after the activity
        // has been destroyed.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    /**
     * Only starts MainActivity. Each caller follows it with finish() so the splash leaves the back
     * stack.
     */
    private void goMain() {
        Intent intent = new Intent(mContext, MainActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 获取banner 列表
     */
    private void getBannerList() {
        // Any path that cannot show an advert goes straight to MainActivity: no network, a non-200
        // code, an empty list or a request error.
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("advert_type", "11");
            YJZXHttpUtils.getData(this, "https://appapi.app.example/api2020/advert/list", map, new NetCallback() {
                @Override
                public void onSuccess(String res) {
                    loadingDialog.dismiss();
                    String code = JsonUtils.getReturnResultCode(res);
                    if ("200".equals(code)) {
                        List<HomeNewDataBean.BannerList> data = JsonUtils.stringToNormalList(res, "data", HomeNewDataBean.BannerList.class);
                        // Only the first entry's pic_url is shown. The skip button and the
                        // countdown start before the image loads, so the five seconds count from
                        // the response.
                        if (data.size() != 0) {
                            tvSplashClose.setVisibility(View.VISIBLE);
                            //开启定时器
                            time.start();
                            GlideUtils.loadImageHome(mContext, data.get(0).pic_url, ivBg);
                        } else {
                            goMain();
                            finish();
                        }
                    } else {
                        goMain();
                        finish();
                    }
                }

                @Override
                public void onError(String message, int code) {
                    goMain();
                    finish();
                }
            });
        } else {
            goMain();
            finish();
        }
    }


    /**
     * A CountDownTimer whose ticks relabel the skip button and whose finish opens MainActivity and
     * closes the splash.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }


        @Override
        public void onFinish() {
            goMain();
            finish();
        }


        @Override
        public void onTick(long millisUntilFinished) {
            if (tvSplashClose != null) {
                // Integer division truncates, so 4999 ms remaining shows as "跳过 4s".
                tvSplashClose.setText("跳过 " + millisUntilFinished / 1000 + "s");
            }
        }
    }
}
