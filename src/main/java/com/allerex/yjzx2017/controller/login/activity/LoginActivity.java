/*
 * Runs the app's sign-in screen, which offers SMS code, username and password, WeChat, carrier
 * one-tap and fingerprint login. initData picks the first panel from stored preferences and builds
 * the biometric prompt. initListener wires every button, and showType records which panel is
 * showing so showOtherChoice can offer the remaining methods. Most actions check checkRule (the
 * agreement checkbox) and open a consent sheet first when it is unset. Password, one-tap and
 * WeChat successes end in initLoginData, which stores the token, posts a CommunityUserEventBean,
 * sets result 11 and finishes, while the SMS path hands off to LoginSmsCodeActivity once a code is
 * sent.
 */
package com.allerex.yjzx2017.controller.login.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jpush.android.api.SystemAlertHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.community.bean.CommunityUserEventBean;
import com.allerex.yjzx2017.controller.activity.auction.AuctionDetailsActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.controller.login.bean.CaptchaImageInfoBean;
import com.allerex.yjzx2017.controller.login.bean.LoginBean;
import com.allerex.yjzx2017.controller.user.controller.InviteBindUserActivity;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.TopicTextUtils;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.utils.load.LVCircularRing;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新的登录页面
 */
public class LoginActivity extends BaseActivity {


    /**
     * checkPhone reads this field and requires exactly 11 characters after trimming before it
     * shows the captcha dialog.
     */
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_login_name)
    EditText etLoginName;
    @BindView(R.id.et_login_password)
    EditText etPassword1;
    /**
     * These four LinearLayouts are the panels that every method switch toggles: llLoginFinger
     * alone for fingerprint, and llLoginPhone or llLoginPassword each shown together with
     * llLoginBottom.
     */
    @BindView(R.id.ll_login_finger)
    LinearLayout llLoginFinger;

    @BindView(R.id.ll_login_password)
    LinearLayout llLoginPassword;
    @BindView(R.id.ll_login_bottom)
    LinearLayout llLoginBottom;
    @BindView(R.id.ll_login_phone)
    LinearLayout llLoginPhone;
    @BindView(R.id.login_tv_wx_login)
    TextView tvWxLogin;
    @BindView(R.id.login_new_tv_private)
    TextView tvPrivate;
    /**
     * The image on this view mirrors checkRule. Each place that flips checkRule also swaps the
     * icon between the normal and check drawables, so the two must be changed together.
     */
    @BindView(R.id.login_new_iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_forgot_password)
    TextView tvForgotPassword;
    @BindView(R.id.login_new_tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_login_finger)
    MediumTextView tvLoginFinger;
    @BindView(R.id.tv_login_finger_other)
    MediumTextView tvLoginFingerOther;
    @BindView(R.id.tv_login_account_other)
    TextView tvAccountOther;
    @BindView(R.id.tv_login_sms_other)
    TextView tvSmsOther;
    @BindView(R.id.login_tv_get_sms_code)
    TextView tvGetSmsCode;
    @BindView(R.id.login_tv_name_login)
    TextView tvNameLogin;
    @BindView(R.id.login_tv_one_login)
    TextView tvOneLogin;

    @BindView(R.id.iv_title_back_light)
    ImageView ivBackLight;
    @BindView(R.id.tv_title_name_light)
    TextView tvTitleLight;
    /**
     * These three objects are built together in initData, only on API 28 and later and only when
     * the stored fingerprint flag is 1. Both fingerprint click paths pass all three to
     * authenticate.
     */
    private BiometricPrompt mBiometricPrompt;
    private CancellationSignal mCancellationSignal;
    private BiometricPrompt.AuthenticationCallback mAuthenticationCallback;
    /**
     * Set in initListener and cleared in onDestroy, so any holder of this static reference sees
     * null once the activity has been destroyed.
     */
    public static LoginActivity instance;
    /**
     * -1 means no auction was passed in. Any other value makes both the back button and a
     * successful initLoginData open AuctionDetailsActivity with this id.
     */
    private int pid = -1;
    /**
     * Starts false each time the activity is created. ivCheck toggles it, and the consent sheet's
     * confirm button forces it to true before it resumes the action that was blocked.
     */
    private boolean checkRule = false;
    /**
     * Created and registered with the app id in initData. WXLogin sends its authorization request
     * through this instance.
     */
    private IWXAPI iwxapi;
    /**
     * Filled by getOpenID from the token exchange response. unionId is posted to the third-party
     * login endpoint, and both values are forwarded to BindAccountActivity when the server answers
     * with the binding state.
     */
    private String openId;
    private String unionId;
    /**
     * Holds the most recent bottom sheet. Both sheet builders overwrite it, and their close
     * handlers dismiss whichever sheet the field refers to when the click happens.
     */
    private BottomSheetDialog dialog;
    /**
     * etCaptchaCustom and ivCaptchaCustom are reassigned each time checkPhone inflates a new
     * captcha view. getQuestionFromNet loads the image into the current ivCaptchaCustom.
     */
    private EditText etCaptchaCustom;
    private ImageView ivCaptchaCustom;
    /**
     * Taken from the captcha response in getQuestionFromNet. getSmsCode sends it as the "time"
     * parameter next to the typed code, and leaves it out while it is still null or empty.
     */
    private String timeCaptche;
    /**
     * Read from the "flag" intent extra, which defaults to 0. Only the value 1 changes behaviour:
     * after a login where is_register is not 1, it also opens a web page.
     */
    private int mFlag;
    /**
     * Written by every panel switch: the SMS, password and register options in showOtherChoice and
     * the custom views on the one-tap page. showOtherChoice reads it to decide which alternatives
     * to show.
     */
    private int showType = 0;  //初始化为0 短信登录 1 指纹 2 密码登录

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        // Publishes this activity through the static field. The value is kept until onDestroy
        // clears it.
        instance = this;
        // When an auction id was passed in, that auction detail page opens before this screen
        // closes; otherwise the button only finishes.
        ivBackLight.setOnClickListener(v -> {
            if (pid != -1) {
                AuctionDetailsActivity.actionStart(this, pid);
            }
            finish();
        });

        // One-tap login first asks for the phone permission. loginAuth runs only from the
        // PermissionUtils callback.
        tvOneLogin.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        }));

        // Flips the agreement state and swaps the checkbox icon to match it.
        ivCheck.setOnClickListener(new ClickProxy(v -> {
            if (checkRule) {
                checkRule = false;
                ivCheck.setImageResource(R.mipmap.icon_big_sell_price_dialog_normal);
            } else {
                checkRule = true;
                ivCheck.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
            }
        }));


        // Without agreement this opens the consent sheet with id 1. Confirming there sets
        // checkRule and then runs the same password login.
        tvNameLogin.setOnClickListener(v -> {
            //登录
            CommonUtils.hideSoftInput(this);
            if (checkRule) {
                loginByUsernameAndPassword();
            } else {
                showBottomSelectedSpecial(1);
            }

        });
        // Id 2 makes the consent sheet's confirm button resume checkPhone after accepting.
        tvGetSmsCode.setOnClickListener(new ClickProxy(v -> {
            CommonUtils.hideSoftInput(this);
            if (checkRule) {
                checkPhone();
            } else {
                showBottomSelectedSpecial(2);
            }
        }));
        tvForgotPassword.setOnClickListener(v -> {
            goToActivity(ForgotPasswordActivity.class, null);
        });
        // Id 3 lands in the sheet's final else branch, which resumes WXLogin after accepting.
        tvWxLogin.setOnClickListener(new ClickProxy(v -> {
            CommonUtils.hideSoftInput(this);
            if (checkRule) {
                WXLogin();
            } else {
                showBottomSelectedSpecial(3);
            }


        }));

        // The agreement and privacy pages open in WebViewSearchActivity. The one-tap page lists
        // the same two pages through privacyList in getPortraitConfig.
        tvAgreement.setOnClickListener(new ClickProxy(view -> WebViewSearchActivity.actionStart(mContext, "https://www.auction.example/Mobile/singlepage/type/2"
                , "服务协议")));
        tvPrivate.setOnClickListener(new ClickProxy(view -> WebViewSearchActivity.actionStart(mContext, "https://www.auction.example/Mobile/singlepage/type/9"
                , "隐私条款")));

        // 指纹识别
        tvLoginFinger.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 28 this click does nothing, because the prompt, signal and callback
                // exist only from P upward.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mBiometricPrompt.authenticate(mCancellationSignal, getMainExecutor(), mAuthenticationCallback);
                }
            }
        }));
        // The three "other" links all open the same sheet. What it offers depends on showType at
        // the moment of the click.
        tvLoginFingerOther.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOtherChoice();
            }
        }));
        tvSmsOther.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOtherChoice();
            }
        }));
        tvAccountOther.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOtherChoice();
            }
        }));
    }


    // 请求微信登录
    private void WXLogin() {
        // Asks for the userinfo scope with a fixed state string. This method only sends the
        // request; getOpenID is the method in this class that takes an authorization code and
        // continues the flow.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        iwxapi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not point at a destroyed activity.
        instance = null;
    }

    private void checkPhone() {
        // The phone must be non-empty and exactly 11 characters after trimming, and only the
        // length is checked here. For example, a 10-character entry shows the toast and no dialog
        // opens.
        if (!TextUtils.isEmpty(etPhoneNumber.getText().toString().trim()) && etPhoneNumber.getText().toString().trim().length() == 11) {
            //校验
            View view = LayoutInflater.from(this).inflate(R.layout.custom_view, null);
            // Both fields are assigned before getQuestionFromNet is called, so the image load has
            // a view to fill. Tapping the image fetches a fresh captcha into the same view.
            etCaptchaCustom = view.findViewById(R.id.et_captcha_custom);
            ivCaptchaCustom = view.findViewById(R.id.iv_captcha_custom);
            ivCaptchaCustom.setOnClickListener(new ClickProxy(v -> {
                getQuestionFromNet();
            }));
            // The positive button passes the trimmed phone and the typed captcha to getSmsCode,
            // which also adds the timeCaptche value saved from the last captcha fetch.
            new MaterialDialog.Builder(this)
                    .title("图形验证码")
                    // 设置自定义View
                    .customView(view, true)
                    .positiveText("确定")
                    .onPositive((dialog1, which) -> {
                        //发送验证码
                        getSmsCode(etPhoneNumber.getText().toString().trim(), etCaptchaCustom.getText().toString().trim());
                    })
                    .negativeText("取消").show();
            // Fetches the first captcha once the dialog is up. The image appears when the response
            // arrives.
            getQuestionFromNet();
        } else {
            ToastUtil.showToast("请输入正确的手机号码");
        }
    }

    /**
     * id chooses what confirming resumes: 1 runs password login, 2 runs checkPhone, and any other
     * value runs WXLogin.
     */
    private void showBottomSelectedSpecial(int id) {
        dialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);//默认
        //获取View填充对象
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_login_rule, null, false);
        TextView tvText = view.findViewById(R.id.dialog_login_rule_text);
        TextView tvConfirm = view.findViewById(R.id.dialog_login_rule_confirm);
        ImageView ivClose = view.findViewById(R.id.dialog_login_rule_close);
        dialog.setContentView(view);
        // TopicTextUtils builds the rule text. LinkMovementMethod is needed so that any link spans
        // in that text respond to taps.
        tvText.setText(TopicTextUtils.formatLoginRuleText(mContext).toString());
        tvText.setMovementMethod(LinkMovementMethod.getInstance());
        // view.getParent() only exists after setContentView, so these lines must stay after that
        // call or BottomSheetBehavior.from has no parent to read.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        view.measure(0, 0);
        // The peek height is set before show(), so the sheet opens at this height from its first
        // frame.
        behavior.setPeekHeight(SystemAlertHelper.getWindowHeight());

        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Confirming counts as accepting the rules: it sets checkRule, updates the checkbox icon,
        // closes the sheet and then continues with the action chosen by id.
        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            checkRule = true;
            ivCheck.setImageResource(R.mipmap.icon_big_sell_price_dialog_check);
            dialog.dismiss();
            if (id == 1) {
                loginByUsernameAndPassword();
            } else if (id == 2) {
                checkPhone();
            } else {
                WXLogin();
            }
        }));

        dialog.show();
    }

    /**
     * The options shown depend on showType. With 0 (SMS) it shows fingerprint when enabled, plus
     * password. With 1 (fingerprint) it shows SMS, the password divider and register. With 2
     * (password) it shows fingerprint when enabled, plus SMS. Only views made visible here change;
     * their defaults come from the layout.
     */
    private void showOtherChoice() {
        dialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);//默认
        //获取View填充对象
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_login_method, null, false);
        MediumTextView tvFinger = view.findViewById(R.id.dialog_tv_finger);
        TextView tvFingerLine = view.findViewById(R.id.dialog_tv_finger_line);
        MediumTextView tvSms = view.findViewById(R.id.dialog_tv_sms);
        MediumTextView tvPass = view.findViewById(R.id.dialog_tv_pass);
        TextView tvPassLine = view.findViewById(R.id.dialog_tv_pass_line);
        MediumTextView tvReg = view.findViewById(R.id.dialog_tv_reg);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        if (showType == 0) {
            // Fingerprint is offered only when the flag stored under the key user_id +
            // "is_login_finger" equals 1 and again_token is non-empty. For example, a stored
            // user_id of 42 reads the key "42is_login_finger".
            if (PreferenceUtils.getInt(mContext, PreferenceUtils.getInt(mContext, "user_id") + "is_login_finger", 0) == 1 && !TextUtils.isEmpty(PreferenceUtils.getString(mContext, "again_token"))) {
                tvFinger.setVisibility(View.VISIBLE);
                tvFingerLine.setVisibility(View.VISIBLE);
            }
            tvPass.setVisibility(View.VISIBLE);
        } else if (showType == 1) {
            tvSms.setVisibility(View.VISIBLE);
            tvPassLine.setVisibility(View.VISIBLE);
            tvReg.setVisibility(View.VISIBLE);
        } else if (showType == 2) {
            if (PreferenceUtils.getInt(mContext, PreferenceUtils.getInt(mContext, "user_id") + "is_login_finger", 0) == 1 && !TextUtils.isEmpty(PreferenceUtils.getString(mContext, "again_token"))) {
                tvFinger.setVisibility(View.VISIBLE);
                tvFingerLine.setVisibility(View.VISIBLE);
            }
            tvSms.setVisibility(View.VISIBLE);
        }

        dialog.setContentView(view);
        // As in showBottomSelectedSpecial, this needs setContentView first so that the view has a
        // parent.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        view.measure(0, 0);
        behavior.setPeekHeight(SystemAlertHelper.getWindowHeight());

        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Closes the sheet before the system prompt appears. On API levels below 28 the sheet
        // simply closes.
        tvFinger.setOnClickListener(new ClickProxy(v -> {
            dialog.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mBiometricPrompt.authenticate(mCancellationSignal, getMainExecutor(), mAuthenticationCallback);
            }
        }));
        // Switches to the password panel and records showType 2, so the next "other" sheet offers
        // fingerprint and SMS.
        tvPass.setOnClickListener(new ClickProxy(v -> {
            dialog.dismiss();
            showType = 2;
            llLoginPassword.setVisibility(View.VISIBLE);
            llLoginPhone.setVisibility(View.GONE);
            llLoginBottom.setVisibility(View.VISIBLE);
            llLoginFinger.setVisibility(View.GONE);
        }));
        // Switches to the SMS panel and resets showType to 0.
        tvSms.setOnClickListener(new ClickProxy(v -> {
            dialog.dismiss();
            showType = 0;
            llLoginPhone.setVisibility(View.VISIBLE);
            llLoginBottom.setVisibility(View.VISIBLE);
            llLoginPassword.setVisibility(View.GONE);
            llLoginFinger.setVisibility(View.GONE);
        }));

        // Register behaves exactly like the SMS option: it shows the phone panel and sets showType
        // to 0.
        tvReg.setOnClickListener(new ClickProxy(v -> {
            dialog.dismiss();
            showType = 0;
            llLoginPhone.setVisibility(View.VISIBLE);
            llLoginBottom.setVisibility(View.VISIBLE);
            llLoginPassword.setVisibility(View.GONE);
            llLoginFinger.setVisibility(View.GONE);
        }));
        dialog.show();
    }

    private void requestPermission() {
        // loginAuth runs only from the callback that PermissionUtils invokes.
        PermissionUtils.requestPhonePer(this, () -> loginAuth());
    }

    /**
     * 一键登录
     */
    private void loginAuth() {
        // When the verification SDK reports it cannot proceed, a toast asks the user to check
        // mobile data and no authorization page opens.
        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(this);
        if (!verifyEnable) {
            ToastUtil.showToast("未检测到手机号，请检查数据流量是否开启");
            return;
        }
        // Must run before JVerificationInterface.loginAuth. It applies the custom page and also
        // creates loadingLayout, which the success branch below makes visible.
        setUIConfig();
        JVerificationInterface.loginAuth(this, false, (i, s, s1) -> {
            // Result code 6000 is the only branch that continues: it shows the loading overlay and
            // passes the returned token s to loginAuth(String). Any other code shows a failure
            // toast and closes the authorization page.
            if (i == 6000) {
                loadingLayout.setVisibility(View.VISIBLE);
                loginAuth(s);
            } else {
                ToastUtil.showToast("一键登录认证失败，请尝试其他方式");
                JVerificationInterface.dismissLoginAuthActivity();
            }
        }, new AuthPageEventListener() {
            // Page events from the SDK are received here and ignored.
            @Override
            public void onEvent(int i, String s) {
            }
        });
    }

    /**
     * Created again inside getPortraitConfig each time setUIConfig runs. It is shown while the
     * one-tap token is exchanged and hidden on every outcome of loginAuth(String).
     */
    private LinearLayout loadingLayout;

    private void setUIConfig() {
        // Both configs are rebuilt on every one-tap attempt. The landscape one is built with
        // false, so only its else branch is used from this class.
        JVerifyUIConfig portraitConfig = getPortraitConfig();
        JVerifyUIConfig landscapeConfig = getLandscapeConfig(false);
        JVerificationInterface.setCustomUIWithConfig(portraitConfig, landscapeConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getQuestionFromNet() {

        // With no network, the toast appears and no request is sent, so the captcha image stays as
        // it was.
        if (!NetWork.isNetworkAvailable(mContext)) {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }

        String postUrl = "https://appapi.auction.example/api/getgraphiccode";
        HashMap<String, String> params = new HashMap<>();
        YJZXHttpUtils.postData(this, postUrl, params, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                // Only the state "50001" is read as a captcha. It is mapped from the "data"
                // object; its time is saved for getSmsCode and its picture URL is loaded into the
                // dialog image. A null bean leaves both unchanged.
                final String code = JsonUtils.getReturnResultCodeState(data);
                if ("50001".equals(code)) {
                    CaptchaImageInfoBean captchaImageInfo = JsonUtils.stringToBean(data, "data", CaptchaImageInfoBean.class);
                    if (captchaImageInfo != null) {
                        String code_pic_url = captchaImageInfo.code_pic_url;
                        timeCaptche = captchaImageInfo.time;
                        Glide.with(LoginActivity.this).load(code_pic_url).into(ivCaptchaCustom);
                    }
                } else {
                    // Any other state shows the generic network message instead of the message
                    // from the server.
                    ToastUtil.showToast(mContext.getString(R.string.net_no_work));
                }
            }

            @Override
            public void onError(String message, int errorCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }

    private void loginByUsernameAndPassword() {
        // Both values are trimmed. The name is checked before the password, so when both are empty
        // only the name toast appears.
        String name = etLoginName.getText().toString().trim();
        String password = etPassword1.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("密码不能为空");
            return;
        }

        if (!NetWork.isNetworkAvailable(mContext)) {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }

        // The loading dialog is shown only after all local checks pass. It is dismissed in
        // onError, or after processData has handled a non-null response.
        loadingDialog.show();
        String postUrl = "https://appapi.auction.example/api/login";
        HashMap<String, String> params = new HashMap<>();
        params.put("username", name);
        params.put("password", password);
        YJZXHttpUtils.postData(this, postUrl, params, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    processData(data);
                    loadingDialog.dismiss();
                }

            }

            @Override
            public void onError(String message, int errorCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Public entry point for the WeChat flow. It posts the authorization code to the WeChat token
     * endpoint with the app credentials and the authorization_code grant type, and leaves the
     * loading dialog up until getTokenFromNet answers.
     */
    public void getOpenID(String code) {
        loadingDialog.show();
        String postUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID" +
                "&secret=YOUR_WECHAT_APP_SECRET" +
                "&code=" + code +
                "&grant_type=authorization_code";
        HashMap<String, String> params = new HashMap<>();
        YJZXHttpUtils.postData(this, postUrl, params, new NetCallback() {
            @Override
            public void onSuccess(String data) {

                // Only the openid and unionid keys are read from the response; the values are then
                // used by getTokenFromNet and processTokenData.
                openId = JsonUtils.getReturnKeyFromJson(data, "openid");
                unionId = JsonUtils.getReturnKeyFromJson(data, "unionid");
                getTokenFromNet(0);//0是微信登录
            }

            @Override
            public void onError(String message, int errorCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Posts the login type (0 for WeChat, as the caller notes) and the stored unionId. The loading
     * dialog opened in getOpenID is dismissed on both success and error.
     */
    private void getTokenFromNet(int loginType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", loginType + "");
        params.put("unionid", unionId);
        YJZXHttpUtils.postData(this, "https://appapi.auction.example/api/thirdlogin", params, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                if (data != null) {
                    processTokenData(data);
                }
            }

            @Override
            public void onError(String message, int errorCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * 处理返回的数据
     */
    private void processTokenData(String data) {
        // State 50001 logs in through initLoginData. State 50003 opens BindAccountActivity with
        // unionid and openId while this screen stays open. Any other state shows the server
        // message.
        Gson gson = new Gson();
        LoginBean loginBean = gson.fromJson(data, LoginBean.class);
        int stateCode = loginBean.getState_code();
        switch (stateCode) {
            case 50001:
                //登录成功
                initLoginData(loginBean.getData().getToken(), loginBean.getData().getUser_id(), loginBean.getData().getIs_register());
                break;
            case 50003:
                //跳转绑定账号页面
                Intent intent = new Intent(this, BindAccountActivity.class);
                intent.putExtra("unionid", unionId);
                intent.putExtra("openId", openId);
                mContext.startActivity(intent);
                break;
            default:
                ToastUtil.showToast(loginBean.getMessage());
                break;
        }
    }

    /**
     * @param context 上下文
     */
    public static void actionStart(Context context) {
        // Opens the screen without an auction id, so pid stays -1.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, int pid) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Passes the auction id that initData reads back into pid. After back or login, that
        // auction's detail page is opened.
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The WeChat API object must be created and registered before WXLogin can send requests
        // through it.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Both extras use defaults: -1 for no auction and 0 for no flag.
        pid = getIntent().getIntExtra("pid", -1);
        mFlag = getIntent().getIntExtra("flag", 0);
        //判断是已登录过
        int user_id = PreferenceUtils.getInt(mContext, "user_id");
        int fingerLogin = PreferenceUtils.getInt(mContext, user_id + "is_login_finger", 0);
        if (fingerLogin == 1) {
            // With flag 1 and a saved again_token, the fingerprint panel opens (showType 1). With
            // flag 1 but no token, the SMS panel opens. Any flag other than 1 goes to the SMS
            // branch below.
            if (!TextUtils.isEmpty(PreferenceUtils.getString(mContext, "again_token"))) {
                llLoginFinger.setVisibility(View.VISIBLE);
                showType = 1;
            } else {
                llLoginPhone.setVisibility(View.VISIBLE);
                llLoginBottom.setVisibility(View.VISIBLE);
                showType = 0;
            }

            // 指纹识别解锁
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                //1.创建 BiometricPrompt
                mBiometricPrompt = new BiometricPrompt.Builder(this)
                        .setTitle("指纹验证")//title
                        .setDescription("描述")//描述
                        .setNegativeButton("取消", getMainExecutor(), (dialogInterface, i) ->
                                ToastUtil.showToast("取消验证")
                        ).build();
                //2.创建取消信号
                mCancellationSignal = new CancellationSignal();
                // The cancel listener and the negative button both show the same "cancelled"
                // toast.
                mCancellationSignal.setOnCancelListener(() -> ToastUtil.showToast("取消验证"));
                //3.认证回调接口
                mAuthenticationCallback = new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        // Errors and failed matches show the same retry toast. The prompt object
                        // is kept, so the user can tap again.
                        ToastUtil.showToast("验证失败，请重试");
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        // No server call is made here: the saved again_token becomes the active
                        // user_token, then the same event and result code 11 as initLoginData are
                        // sent before the screen closes.
                        String again_token1 = PreferenceUtils.getString(mContext, "again_token");
                        PreferenceUtils.putString(mContext, "user_token", again_token1);
                        EventBus.getDefault().post(new CommunityUserEventBean(1, 0));
                        setResult(11, new Intent());
                        finish();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        ToastUtil.showToast("验证失败，请重试");
                    }
                };
            }
        } else {
            // Without the fingerprint flag, the SMS panel is the start screen and no biometric
            // objects are created.
            showType = 0;
            llLoginPhone.setVisibility(View.VISIBLE);
            llLoginBottom.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initTitle() {
        // Shows the light back arrow whose click handler is set in initListener.
        ivBackLight.setVisibility(View.VISIBLE);
    }

    /**
     * 处理登录返回来的消息
     */
    private void processData(String data) {
        // Serves both password login and one-tap login. State 50001 shows a success toast and
        // calls initLoginData, 50002 covers an unregistered account, and any other state shows the
        // server message.
        Gson gson = new Gson();
        LoginBean loginBean = gson.fromJson(data, LoginBean.class);
        switch (loginBean.getState_code()) {
            case 50001:
                //登录成功
                ToastUtil.showToast("登录成功");
                initLoginData(loginBean.getData().getToken(), loginBean.getData().getUser_id(), loginBean.getData().getIs_register());
                break;
            case 50002:
                //该用户不存在
                JVerificationInterface.dismissLoginAuthActivity();
                new MaterialDialog.Builder(this)
                        .title("示例提示")
                        .content("您输入的账号暂未注册")
                        .positiveText("确定")
                        .onPositive((dialog, which) -> {
                            // Confirming switches to the SMS panel. The negative "retype" button
                            // only closes the dialog and leaves the password panel in place.
                            llLoginPassword.setVisibility(View.GONE);
                            llLoginPhone.setVisibility(View.VISIBLE);
                            llLoginBottom.setVisibility(View.VISIBLE);
                        })
                        .negativeText("重新输入")
                        .show();
                break;
            default:
                ToastUtil.showToast(loginBean.getMessage());
                break;
        }
    }

    /**
     * 初始化登录数据
     */
    public void initLoginData(String data, int user_id, int is_register) {
        // Stores the new token, then clears the three pass_save values. Afterwards it reconciles
        // the per-account fingerprint state before overwriting the stored user_id.
        PreferenceUtils.putString(LoginActivity.this, "user_token", data);
        //登录成功的话清除密码的免密过期登录时间
        PreferenceUtils.putLong(LoginActivity.this, "pass_save_time", 0);
        PreferenceUtils.putInt(LoginActivity.this, "pass_save_time_dua", 0);
        PreferenceUtils.putString(LoginActivity.this, "pass_save_key", "");
        // Compares the previously stored user_id with the account that just logged in.
        int logo_user_id = PreferenceUtils.getInt(mContext, "user_id");
        if (logo_user_id == user_id) {
            int fingerLogin = PreferenceUtils.getInt(mContext, logo_user_id + "is_login_finger", 0);
            // 同一部手机是否存了这个账号
            if (fingerLogin == 1) {
                // Same account with fingerprint on: again_token is refreshed to the new token, so
                // the next fingerprint login copies a current value.
                PreferenceUtils.putString(mContext, "again_token", data);
            }
        } else {
            // 切换了账号
            PreferenceUtils.removeInt(mContext, logo_user_id + "is_login_finger");
            PreferenceUtils.removeInt(mContext, user_id + "is_login_finger");
            PreferenceUtils.removeInt(mContext, "again_token");
        }
        // 更新user_id
        PreferenceUtils.putInt(LoginActivity.this, "user_id", user_id);
        if (pid != -1) {
            AuctionDetailsActivity.actionStart(this, pid);
        }
        //加载数据，刷新页面
        EventBus.getDefault().post(new CommunityUserEventBean(1, 0));
        // Result 11 is the same code the fingerprint success path sets. The one-tap page is closed
        // in case this login came from it.
        setResult(11, new Intent());
        JVerificationInterface.dismissLoginAuthActivity();

        // A new registration (is_register 1) goes to InviteBindUserActivity. Otherwise the web
        // page opens only when the flag extra was 1.
        if (is_register == 1) {
            Intent intent = new Intent(mContext, InviteBindUserActivity.class);
            mContext.startActivity(intent);
        } else {
            if (mFlag == 1) {
                WebViewSearchActivity.actionStart(mContext, "https://appapi.auction.example/api/newPeopleIndex", "");
            }
        }

        // The screen finishes on every path that reaches here.
        finish();
    }

    /**
     * Exchanges the one-tap token with the app server. The overlay is hidden before returning
     * early on no network, and on both callbacks.
     */
    private void loginAuth(String loginToken) {
        if (!NetWork.isNetworkAvailable(mContext)) {
            loadingLayout.setVisibility(View.GONE);
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }
        String postUrl = "https://appapi.auction.example/api/oauthlogin";
        HashMap<String, String> params = new HashMap<>();
        params.put("login_token", loginToken);
        YJZXHttpUtils.postData(this, postUrl, params, new NetCallback() {
            @Override
            public void onSuccess(String data) {

                // Hides the overlay first, then processData handles the response, including
                // closing the one-tap page.
                loadingLayout.setVisibility(View.GONE);
                processData(data);
            }

            @Override
            public void onError(String message, int errorCode) {
                loadingLayout.setVisibility(View.GONE);
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getSmsCode(String phone, String code) {
        // The loading dialog appears only after the network check passes, and it is dismissed in
        // both callbacks.
        if (!NetWork.isNetworkAvailable(mContext)) {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }
        loadingDialog.show();
        String postUrl = "https://appapi.auction.example/api/auth/getCaptchaCode";
        HashMap<String, String> params = new HashMap<>();
        // Each parameter is added only when non-empty, so a missing captcha time or code is left
        // out of the request rather than sent blank.
        if (!TextUtils.isEmpty(phone)) {
            params.put("phoneNum", phone);
        }

        if (!TextUtils.isEmpty(timeCaptche)) {
            params.put("time", timeCaptche);
        }

        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }

        YJZXHttpUtils.postData(this, postUrl, params, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                final String code = JsonUtils.getReturnResultCodeState(data);
                // State "50001" opens LoginSmsCodeActivity with the phone number while this screen
                // stays open. Any other state shows the server message.
                if ("50001".equals(code)) {
                    ToastUtil.showToast("验证码发送成功");
                    //发送成功
                    Intent intent = new Intent(mContext, LoginSmsCodeActivity.class);
                    intent.putExtra("phone", phone);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(JsonUtils.getReturnResultMessageM(data));
                }
            }

            @Override
            public void onError(String message, int errorCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Builds the portrait one-tap page: a hidden loading overlay, a hint line at 200dp, a "change
     * number" link at 300dp, an "other methods" divider at 350dp, and WeChat and account icons at
     * 400dp. Offsets in dp are converted with dp2Pix.
     */
    private JVerifyUIConfig getPortraitConfig() {
        JVerifyUIConfig.Builder configBuilder = new JVerifyUIConfig.Builder();
        // A throwaway LinearLayout is passed as the parent with attach set to false, only so that
        // inflation produces layout params. Those params are then replaced by fixed 170 by 70 dp
        // RelativeLayout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.base_loading, new LinearLayout(mContext), false);
        LVCircularRing circularRing = view.findViewById(R.id.lv_circularring);
        // The ring animation starts here even though the overlay stays hidden until the one-tap
        // callback shows it.
        circularRing.startAnim();
        TextView loadingText = view.findViewById(R.id.loading_text);
        loadingText.setText("玩命加载中...");
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(dp2Pix(getApplicationContext(), 170F), dp2Pix(getApplicationContext(), 70F));
        view.setLayoutParams(relativeLayout);

        // This overlay spans the full width, is 70dp tall and sits 290dp from the top. It starts
        // GONE, and loginAuth and loginAuth(String) toggle it.
        loadingLayout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2Pix(getApplicationContext(), 70F));
        layout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layout.setMargins(0, dp2Pix(LoginActivity.this, 290F), 0, 0);
        loadingLayout.addView(view);
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.setLayoutParams(layout);
        loadingLayout.setVisibility(View.GONE);
        // The divider row spans the page width minus 40dp on each side, 350dp below the top.
        LinearLayout lineLayoutOhter = new LinearLayout(this);
        RelativeLayout.LayoutParams layoutParamsOhter =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsOhter.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParamsOhter.setMargins(dp2Pix(LoginActivity.this, 40F),
                dp2Pix(LoginActivity.this, 350F),
                dp2Pix(LoginActivity.this, 40F), 0);
        lineLayoutOhter.setLayoutParams(layoutParamsOhter);

        TextView tvLineOhter = new TextView(this);
        // One params object with zero width and weight 1 is shared by both lines, so they split
        // the leftover width evenly on either side of the label. Editing it changes both lines.
        LinearLayout.LayoutParams linePramasOhter = new LinearLayout.LayoutParams(
                dp2Pix(getApplicationContext(), 0F), dp2Pix(getApplicationContext(), 1F));
        tvLineOhter.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                R.color.community_comment_line_color));
        linePramasOhter.weight = 1;
        tvLineOhter.setLayoutParams(linePramasOhter);
        lineLayoutOhter.addView(tvLineOhter);

        TextView tvLinLineOhter = new TextView(this);
        tvLinLineOhter.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                R.color.community_comment_line_color));
        tvLinLineOhter.setLayoutParams(linePramasOhter);
        lineLayoutOhter.setGravity(Gravity.CENTER);
        lineLayoutOhter.setOrientation(LinearLayout.HORIZONTAL);

        TextView tvTitleLINE = new TextView(this);
        tvTitleLINE.setText("其它登录方式");
        tvTitleLINE.setTextColor(ContextCompat.getColor(this, R.color.colorSMSLight));
        tvTitleLINE.setTextSize(11F);
        tvTitleLINE.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams tvLayoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvLayoutParams.setMargins(dp2Pix(LoginActivity.this, 10F), 0, dp2Pix(LoginActivity.this, 10F), 0);
        tvTitleLINE.setLayoutParams(tvLayoutParams);
        lineLayoutOhter.addView(tvTitleLINE);
        // The order of the children is line, label, line, which puts the label in the middle.
        lineLayoutOhter.addView(tvLinLineOhter);

        // The WeChat column is anchored 100dp from the left and the account column 100dp from the
        // right, both 400dp down.
        LinearLayout wxLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams layoutParamsWX =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsWX.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParamsWX.setMargins(dp2Pix(LoginActivity.this, 100F),
                dp2Pix(LoginActivity.this, 400F), 0, 0);
        wxLayout.setLayoutParams(layoutParamsWX);

        ImageView wxImg = new ImageView(this);
        wxImg.setImageResource(R.mipmap.icon_login_wexin);
        // This 30dp square params object is reused for the account icon below, so both icons share
        // one size.
        RelativeLayout.LayoutParams layoutParams1 =
                new RelativeLayout.LayoutParams(
                        dp2Pix(getApplicationContext(), 30F),
                        dp2Pix(getApplicationContext(), 30F));
        wxImg.setLayoutParams(layoutParams1);

        wxLayout.addView(wxImg);
        wxLayout.setGravity(Gravity.CENTER);
        wxLayout.setOrientation(LinearLayout.VERTICAL);

        TextView tvTitleWX = new TextView(this);
        tvTitleWX.setText("微信登录");
        tvTitleWX.setTextColor(ContextCompat.getColor(this, R.color.colorSMSLight));
        tvTitleWX.setTextSize(12F);
        tvTitleWX.setGravity(Gravity.CENTER);
        // This params object, with a 10dp top margin, is reused for the account caption, so both
        // captions sit the same distance below their icons.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, dp2Pix(LoginActivity.this, 10F), 0, 0);
        tvTitleWX.setLayoutParams(layoutParams);
        wxLayout.addView(tvTitleWX);

        LinearLayout pwLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams layoutParamsPR =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParamsPR.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParamsPR.setMargins(0, dp2Pix(this, 400F), dp2Pix(LoginActivity.this, 100F), 0);
        pwLayout.setLayoutParams(layoutParamsPR);

        ImageView pwImg = new ImageView(this);
        pwImg.setImageResource(R.mipmap.icon_login_account);
        pwImg.setLayoutParams(layoutParams1);

        pwLayout.addView(pwImg);
        pwLayout.setGravity(Gravity.CENTER);
        pwLayout.setOrientation(LinearLayout.VERTICAL);

        TextView tvTitlePW = new TextView(this);
        tvTitlePW.setText("账号登录");
        tvTitlePW.setTextColor(ContextCompat.getColor(this, R.color.colorSMSLight));
        tvTitlePW.setTextSize(12F);
        tvTitlePW.setGravity(Gravity.CENTER);
        tvTitlePW.setLayoutParams(layoutParams);
        pwLayout.addView(tvTitlePW);
        TextView topText = new TextView(this);
        topText.setText("如该手机号未注册，我们将为您自动注册");
        topText.setTextColor(ContextCompat.getColor(this, R.color.colorSMSLight));
        topText.setTextSize(11F);
        topText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams3 =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams3.setMargins(0, dp2Pix(this, 200F), 0, 0);
        topText.setLayoutParams(layoutParams3);
        TextView topPhone = new TextView(this);
        topPhone.setText("更换手机号");
        topPhone.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
        topPhone.setTextSize(15F);
        topPhone.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams4 =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams4.setMargins(0, dp2Pix(this, 300F), 0, 0);
        topPhone.setLayoutParams(layoutParams4);
        // This image is passed to setPrivacyNavReturnBtn as the return button on the privacy page.
        ImageView back = new ImageView(this);
        back.setImageResource(R.drawable.backx);
        RelativeLayout.LayoutParams layoutParams2 =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams2.setMargins(dp2Pix(this, 16F), dp2Pix(this, 16F), 0, 0);
        back.setLayoutParams(layoutParams2);

        // Lists the same two pages as tvAgreement and tvPrivate, each followed by "和" as its
        // joining text.
        List<PrivacyBean> privacyList = new ArrayList<>();
        privacyList.add(new PrivacyBean("示例在线服务协议", "https://www.auction.example/Mobile/singlepage/type/2", "和"));
        privacyList.add(new PrivacyBean("隐私政策", "https://www.auction.example/Mobile/singlepage/type/9", "和"));
        // Privacy starts unchecked, and enableHintToast shows the "please agree" toast when the
        // login button is pressed without the box ticked. The "backx" and "main_bg" names refer to
        // app resources.
        configBuilder
                .setAuthBGImgPath("main_bg")
                .setNavColor(0xFF0086D0) //设置导航栏颜色
                .setNavText("登录") //设置导航栏标题
                .setNavTextColor(0xFF333333) //设置导航栏标题颜色
                .setStatusBarColorWithNav(true)
                .setStatusBarTransparent(true)//状态栏透明
                .setStatusBarDarkMode(true)//状态栏深色模式
                .setNavReturnImgPath("backx") //设置返回按钮图片
                .setLogoWidth(70)
                .setLogoHeight(70)
                .setLogoHidden(false) //设置 logo 是否隐藏
                .setNumberColor(0xFF333333) //设置手机号码字体颜色
                .setLogBtnText("本机号码一键登录")//登录按钮文字
                .setLogBtnTextColor(0xFFFFFFFF)//登录按钮文字颜色
                .setLogBtnTextSize(14)
                .setLogBtnImgPath("login_btn_shape") //设置登录按钮背景图
                .setPrivacyText("登录即表明同意", "")

                .setPrivacyNameAndUrlBeanList(privacyList) //隐私条款协议
                .setAppPrivacyColor(0xFF666666, 0xFFEAC170)//设置隐私条款名称颜色和协议颜色
                .setPrivacyCheckboxHidden(false)//设置 CheckBox 是否隐藏(默认必须选中)
                .setPrivacyOffsetX(30)

                .setPrivacyNavColor(-1)//隐私政策页面导航栏背景颜色
                .setPrivacyNavTitleTextColor(0xFF333333)//隐私政策页面导航栏标题颜色
                .setPrivacyNavReturnBtn(back)//隐私政策页面导航栏返回按钮
                .setPrivacyStatusBarColorWithNav(true)//隐私政策页面状态栏颜色是否和导航栏颜色一致
                .setPrivacyVirtualButtonTransparent(true)//隐私政策页面虚拟键盘导航栏是否透明
                .setPrivacyStatusBarDarkMode(true)

                .setSloganTextColor(0xFF999999)//设置标语字体颜色
                .setLogoOffsetY(60)
                .setNumFieldOffsetY(130) //设置号码栏相对于标题栏下边缘 y 偏移
                .setSloganOffsetY(180) //设置标语相对于标题栏下边缘 y 偏移
                .setLogBtnOffsetY(250) //设置登录按钮相对于标题栏下边缘 y 偏移
                .setNumberSize(18)
                .setPrivacyState(false) //隐私政策是否勾选
                .setPrivacyTextSize(11) //隐私政策字体大小
                .setNavTransparent(true)
                .setPrivacyOffsetY(35)

                .setPrivacyState(false) //设置默认是否勾选隐私政策选项
                .setPrivacyWithBookTitleMark(true) //设置隐私条款名称是否添加书名号
                .setCheckedImgPath("icon_big_sell_price_dialog_check") //已勾选的图片
                .setUncheckedImgPath("icon_big_sell_price_dialog_normal") //未勾选的图片
                .setPrivacyCheckboxSize(15)
                .enableHintToast(true, Toast.makeText(getApplicationContext(), "请同意勾选下方的协议", Toast.LENGTH_SHORT))

                .addCustomView(topText, false, (context, view1) -> {
                })
                .addCustomView(topPhone, true, (context, view1) -> {
                    // The true flag goes with this link, and the landscape demo toasts pair true
                    // with closing the authorization page. The handler switches this screen to the
                    // SMS panel and sets showType 0.
                    showType = 0;
                    llLoginPassword.setVisibility(View.GONE);
                    llLoginPhone.setVisibility(View.VISIBLE);
                    llLoginBottom.setVisibility(View.VISIBLE);
                    llLoginFinger.setVisibility(View.GONE);
                }).addCustomView(lineLayoutOhter, false, (context, view1) -> {
        }).addCustomView(loadingLayout, false, (context, view1) -> {
        })
                .addCustomView(wxLayout, false, (context, view1) -> {
                    //微信登录
                    WXLogin();
                })
                .addCustomView(pwLayout, true, (context, view1) -> {
                    // The account icon also uses true and switches to the password panel with
                    // showType 2. The WeChat icon above uses false and calls WXLogin directly.
                    showType = 2;
                    llLoginPassword.setVisibility(View.VISIBLE);
                    llLoginPhone.setVisibility(View.GONE);
                    llLoginBottom.setVisibility(View.VISIBLE);
                    llLoginFinger.setVisibility(View.GONE);
                });
        return configBuilder.build();
    }

    /**
     * boo picks one of two layouts. setUIConfig always passes false, which places the qq and wx
     * icons 100dp down and adds a navigation bar button. The true branch uses a 500 by 350 dialog
     * theme and a return button instead.
     */
    private JVerifyUIConfig getLandscapeConfig(boolean boo) {
        JVerifyUIConfig.Builder configBuilder = new JVerifyUIConfig.Builder();
        //设置 content view
        ImageView qq = new ImageView(this);
        qq.setImageResource(R.mipmap.icon_share_qq);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        ScreenUtils.dp2px(getApplicationContext(), 40),
                        ScreenUtils.dp2px(getApplicationContext(), 40));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

        ImageView wx = new ImageView(this);
        wx.setImageResource(R.mipmap.share_wechat);
        RelativeLayout.LayoutParams layoutParams1 =
                new RelativeLayout.LayoutParams(
                        ScreenUtils.dp2px(getApplicationContext(), 40),
                        ScreenUtils.dp2px(getApplicationContext(), 40));
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // Both branches reuse the same two params objects, setting margins only on the branch that
        // is taken.
        if (boo) {
            layoutParams.setMargins(ScreenUtils.dp2px(this, 200), ScreenUtils.dp2px(this, 235), 0, 0);
            qq.setLayoutParams(layoutParams);

            layoutParams1.setMargins(0, ScreenUtils.dp2px(this, 235), ScreenUtils.dp2px(this, 200), 0);
            wx.setLayoutParams(layoutParams1);
            ImageButton returnBtn = new ImageButton(getApplicationContext());
            returnBtn.setImageResource(R.drawable.umcsdk_return_bg);
            RelativeLayout.LayoutParams returnBtnParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            returnBtnParams.setMargins(10, 10, 0, 0);
            returnBtn.setLayoutParams(returnBtnParams);
            configBuilder
                    .setAuthBGImgPath("main_bg") //设置背景图片
                    .setNavColor(0xFF0086D0) //设置导航栏颜色
                    .setNavText("登录") //设置导航栏标题
                    .setNavTextColor(0xFFFFFFFF) //设置导航栏标题颜色
                    .setNavReturnImgPath("umcsdk_return_bg") //设置返回按钮图标
                    .setLogoWidth(70) //设置 logo 宽度
                    .setLogoHeight(70) //设置 logo 高度
                    .setLogoHidden(false) //设置 logo 是否隐藏
                    .setNumberColor(0xFF333333) //设置手机号码字体颜色
                    .setLogBtnText("本机号码一键登录")//登录按钮文字
                    .setLogBtnTextColor(0xFFFFFFFF).setLogBtnImgPath("umcsdk_login_btn_bg") //设置登录按钮背景图
                    .setAppPrivacyOne("应用自定义服务条款一", "https://www.jiguang.cn/about")
                    .setAppPrivacyTwo("应用自定义服务条款二", "https://www.jiguang.cn/about")
                    .setAppPrivacyColor(0xFF666666, 0xFF0085D0)
                    .setUncheckedImgPath("umcsdk_uncheck_image") //未勾选的图片
                    .setCheckedImgPath("umcsdk_check_image") //已勾选的图片
                    .setSloganTextColor(0xFF999999)//设置标语字体颜色
                    .setLogoOffsetY(25) //设置 logo 相对于标题栏下边缘的 y 偏移
                    .setLogoImgPath("jverification_logo") //设置 logo 图片
                    .setNumFieldOffsetY(120) //设置号码栏相对于标题栏下边缘 y 偏移
                    .setSloganOffsetY(155) //设置标语相对于标题栏下边缘 y 偏移
                    .setLogBtnOffsetY(180) //设置登录按钮相对于标题栏下边缘 y 偏移
                    .setPrivacyOffsetY(10)
                    .setDialogTheme(500, 350, 0, 0, false)
                    .enableHintToast(true, null)
                    .addCustomView(qq, true, new JVerifyUIClickCallback() {
                        @Override
                        public void onClicked(Context context, View view) {
                            Toast.makeText(context, "自定义的按钮1，会finish授权页", Toast.LENGTH_SHORT).show();
                        }
                    }).addCustomView(wx, false, new JVerifyUIClickCallback() {
                @Override
                public void onClicked(Context context, View view) {
                    Toast.makeText(context, "自定义的按钮2，不会finish授权页", Toast.LENGTH_SHORT).show();
                }
            }).addCustomView(returnBtn, true, null);
        } else {
            // The margins mirror each other: qq is 200dp from the left and wx 200dp from the
            // right, both 100dp down.
            layoutParams.setMargins(ScreenUtils.dp2px(this, 200), ScreenUtils.dp2px(this, 100), 0, 0);
            qq.setLayoutParams(layoutParams);

            layoutParams1.setMargins(0, ScreenUtils.dp2px(this, 100), ScreenUtils.dp2px(this, 200), 0);
            wx.setLayoutParams(layoutParams1);
            Button rbtn = new Button(this);
            rbtn.setText("导航栏按钮");
            rbtn.setTextColor(0xFF3A404C);
            rbtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            RelativeLayout.LayoutParams rbtnParm
                    = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rbtnParm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            rbtn.setLayoutParams(rbtnParm);
            configBuilder.setAuthBGImgPath("main_bg") //设置背景图片
                    .setNavColor(0xFF0086D0) //设置导航栏颜色
                    .setNavText("登录") //设置导航栏标题
                    .setNavTextColor(0xFFFFFFFF) //设置导航栏标题颜色
                    .setNavReturnImgPath("umcsdk_return_bg") //设置返回按钮图标
                    .setLogoWidth(70) //设置 logo 宽度
                    .setLogoHeight(70) //设置 logo 高度
                    .setLogoHidden(false) //设置 logo 是否隐藏
                    .setNumberColor(0xFF333333) //设置手机号码字体颜色
                    .setLogBtnText("本机号码一键登录")//登录按钮文字
                    .setLogBtnTextColor(0xFFFFFFFF)
                    .setLogBtnImgPath("umcsdk_login_btn_bg") //设置登录按钮背景图
                    .setAppPrivacyOne("应用自定义服务条款一", "https://www.jiguang.cn/about")
                    .setAppPrivacyTwo("应用自定义服务条款二", "https://www.jiguang.cn/about")
                    .setAppPrivacyColor(0xFF666666, 0xFF0085D0)
                    .setUncheckedImgPath("umcsdk_uncheck_image") //未勾选的图片
                    .setCheckedImgPath("umcsdk_check_image") //已勾选的图片
                    .setSloganTextColor(0xFF999999)//设置标语字体颜色
                    .setLogoOffsetY(30) //设置 logo 相对于标题栏下边缘的 y 偏移
                    .setLogoImgPath("jverification_logo") //设置 logo 图片
                    .setNumFieldOffsetY(150) //设置号码栏相对于标题栏下边缘 y 偏移
                    .setSloganOffsetY(185) //设置标语相对于标题栏下边缘 y 偏移
                    .setLogBtnOffsetY(210) //设置登录按钮相对于标题栏下边缘 y 偏移
                    .setPrivacyOffsetY(10).addCustomView(qq, true, new JVerifyUIClickCallback() {
                @Override
                public void onClicked(Context context, View view) {
                    Toast.makeText(context, "自定义的按钮1，会finish授权页", Toast.LENGTH_SHORT).show();
                }
            }).addCustomView(wx, false, new JVerifyUIClickCallback() {
                @Override
                public void onClicked(Context context, View view) {
                    Toast.makeText(context, "自定义的按钮2，不会finish授权页", Toast.LENGTH_SHORT).show();
                }
            }).addNavControlView(rbtn, new JVerifyUIClickCallback() {
                @Override
                public void onClicked(Context context, View view) {
                    Toast.makeText(context, "导航栏自定义按钮", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Both branches return the built config, which setUIConfig passes to setCustomUIWithConfig
        // as the landscape layout.
        return configBuilder.build();
    }

    /**
     * dp单位转成Pix单位
     */
    private int dp2Pix(Context context, float value) {
        // The pixel count is value times density plus 0.5, truncated. For example, 70dp at density
        // 3.0 gives 210.5 and returns 210.
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
            return (int) (value * scale + 0.5F);
        } catch (Exception e) {
        }
        // Reached only when reading the display density throws; the dp value is then returned
        // unscaled as pixels.
        return (int) value;
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every view id bound by the BindView fields above, since
        // initListener and initData use them without null checks.
        return R.layout.activity_login_new;
    }

}
