/*
 * Changes the payment password in two steps, keyed to the account's phone. initData loads the user
 * info to get the phone. Tapping the resend label opens a dialog with an image captcha; confirming
 * it calls getSmsCode, which starts the countdown on success. Next sends the entered SMS code
 * through checkCode, whose success stores key and swaps the code section for the password section.
 * Confirm then sends the new password with that key through confirmPass and closes the screen on
 * success. codeValue and passValue are filled by the input views' finish callbacks, so each
 * request sends whatever those callbacks last stored.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.UserInfoBeanNew;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.login.bean.CaptchaImageInfoBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.VerificationCodeView;
import com.allerex.yjzx2017.view.VerificationView;

import java.util.HashMap;

public class ModifyPayPasswordActivity extends BaseActivity {

    @BindView(R.id.modify_pay_pass_et_code)
    VerificationCodeView etCode;
    @BindView(R.id.modify_pay_pass_code_time)
    TextView tvTime;
    @BindView(R.id.modify_pay_pass_code_time_line)
    TextView tvTimeLine;
    @BindView(R.id.ll_sms_code)
    LinearLayout llCode;
    @BindView(R.id.modify_pay_pass_tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_pay_password)
    LinearLayout llPayPass;
    @BindView(R.id.modify_pay_pass_et_pass)
    VerificationView etPass;
    @BindView(R.id.iv_change_pass)
    ImageView ivEye;
    @BindView(R.id.modify_pay_pass_confirm)
    TextView tvConfirm;
    @BindView(R.id.modify_pay_pass_next)
    TextView tvNext;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Filled by the etCode finish callback and sent by checkCode; null if the callback never ran.
     */
    private String codeValue;
    /**
     * Filled by the etPass finish callback and sent by confirmPass.
     */
    private String passValue;
    /**
     * Countdown length in seconds: 120 becomes 120000 ms with 1000 ms ticks.
     */
    private int expire = 120;
    /**
     * Created in initData, replaced after each successful SMS send, and cancelled in onDestroy.
     */
    private TimeCount time;
    private int eyeType = 0;// 0 隐藏 1显示
    /**
     * The only_key read from a successful checkCode response. confirmPass sends it with the new
     * password, so it is null until that check succeeds.
     */
    private String key;
    /**
     * Read from the user-info response and passed to getSmsCode.
     */
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modity_pay_password;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));

        tvNext.setOnClickListener(new ClickProxy(view -> {
            try {
                // The result of returnValue() decides whether the request is sent. A false result
                // and an exception show the same toast.
                if (etCode.returnValue()) {
                    checkCode();
                } else {
                    ToastUtil.showToast("请输入正确的验证码");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("请输入正确的验证码");
            }
        }));

        ivEye.setOnClickListener(view -> {
            // eyeType, the icon and the changePassType argument are switched together so they stay
            // in step.
            if (eyeType == 0) {
                etPass.changePassType(1);
                eyeType = 1;
                ivEye.setImageResource(R.mipmap.icon_eye_open);
            } else {
                etPass.changePassType(0);
                eyeType = 0;
                ivEye.setImageResource(R.mipmap.icon_eye_close);
            }
        });

        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            try {
                if (etPass.returnValue()) {
                    confirmPass();
                } else {
                    ToastUtil.showToast("请输入正确的支付密码");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("请输入正确的支付密码");
            }
        }));

        // The callback only stores the code; nothing is sent until Next is tapped.
        etCode.setFinish(codeValue -> {
            this.codeValue = codeValue;
            return null;
        });

        etPass.setFinish(passValue -> {
            this.passValue = passValue;
            return null;
        });

        tvTime.setOnClickListener(new ClickProxy(view -> {
            // A fresh captcha view is inflated for each dialog, and the fields are reassigned so
            // getQuestionFromNet loads into the dialog now open.
            View view1 = LayoutInflater.from(mContext).inflate(R.layout.custom_view, null);
            etCaptchaCustom = view1.findViewById(R.id.et_captcha_custom);
            ivCaptchaCustom = view1.findViewById(R.id.iv_captcha_custom);
            // Tapping the image asks for a new captcha.
            ivCaptchaCustom.setOnClickListener(new ClickProxy(view2 -> getQuestionFromNet()));
            new MaterialDialog.Builder(mContext)
                    .title("图形验证码")
                    .customView(view1, true)
                    .positiveText("确定")
                    .onPositive((dialog1, action) -> {
                        // The trimmed captcha text goes to getSmsCode with the phone taken from
                        // the user info.
                        String s = etCaptchaCustom.getText().toString().trim();
                        getSmsCode(phone, s);
                    })
                    .negativeText("取消")
                    .show();

            // Runs after the dialog is shown; ivCaptchaCustom was already assigned above, so the
            // image has a target.
            getQuestionFromNet();
        }));
    }

    /**
     * These point at the views of the most recently opened captcha dialog and stay null until the
     * first tap on the resend label.
     */
    private EditText etCaptchaCustom;
    private ImageView ivCaptchaCustom;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initData() {
        // The timer is only created here; getSmsCode starts a new one after a successful send.
        time = new TimeCount(expire * 1000, 1000);
        getUserInfoFromNet();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("修改支付密码");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the views after the screen is gone.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    private void getQuestionFromNet() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> map = new HashMap<>();
            YJZXHttpUtils.postData(this, "https://api.example/api/getgraphiccode", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    // Only the 50001 state loads code_pic_url into the captcha image. Any other
                    // state shows the no-network toast.
                    if ("50001".equals(JsonUtils.getReturnResultCodeState(message))) {
                        CaptchaImageInfoBean bean = JsonUtils.stringToBean(message, "data", CaptchaImageInfoBean.class);
                        if (bean != null) {
                            String code_pic_url = bean.code_pic_url;
                            Glide.with(mContext).load(code_pic_url).into(ivCaptchaCustom);
                        }
                    } else {
                        ToastUtil.showToast(mContext.getString(R.string.net_no_work));
                    }
                }

                @Override
                public void onError(String message, int code) {
                    // Dismissing is harmless even though this request never shows the loading
                    // dialog.
                    loadingDialog.dismiss();
                    ToastUtil.showToast(message);
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode(String phone, String code) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            // checkCode sends the same type value, "3".
            map.put("type", "3");
            map.put("captcha_code", code);
            YJZXHttpUtils.getData(this, "https://api.example/api2020/captcha/mobile_code", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        ToastUtil.showToast("验证码发送成功");
                        // On success the code input is cleared and a new countdown starts, which
                        // makes the resend label unclickable until it ends.
                        etCode.clear();
                        time = new TimeCount(expire * 1000, 1000);
                        time.start();
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(message);
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfoFromNet() {
        // Unlike the other requests, this one has no network check; a failure reaches onError.
        loadingDialog.show();
        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.getData(this, "https://api.example/api2020/user/info", map, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                    UserInfoBeanNew uibn = JsonUtils.stringToBeanByData(message, UserInfoBeanNew.class);
                    if (uibn != null) {
                        // If this request fails, phone stays null, and that null is what
                        // getSmsCode receives.
                        phone = uibn.member_mobile;
                        tvPhone.setText(uibn.member_mobile);
                    }
                }
            }

            @Override
            public void onError(String message, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * 校验短信验证码
     */
    private void checkCode() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "3");
            map.put("code", codeValue);
            YJZXHttpUtils.postData(this, "https://api.example/api2020/captcha/mobile_code_check", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    // The server message is shown for every successful response, whatever its
                    // result code.
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        // key is read from only_key under info. The code section and Next are
                        // hidden, and the password section and Confirm are shown.
                        key = JsonUtils.parseStringFromData2(message, "info", "only_key");
                        llCode.setVisibility(View.GONE);
                        tvNext.setVisibility(View.GONE);
                        llPayPass.setVisibility(View.VISIBLE);
                        tvConfirm.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(message);
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * 确认密码
     */
    private void confirmPass() {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> map = new HashMap<>();
            // passValue holds whatever the etPass callback last stored, or null if it never ran.
            map.put("new_password", passValue);
            map.put("only_key", key);
            YJZXHttpUtils.postData(this, "https://api.example/api2020/personal/edit_pay_password", map, new NetCallback() {
                @Override
                public void onSuccess(String message) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                    // The screen closes only on result code 200; other codes leave the user on the
                    // password step with the server message shown.
                    if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                        finish();
                    }
                }

                @Override
                public void onError(String message, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(message);
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }


    /**
     * Drives the resend label: each tick shows the remaining seconds and blocks taps, and the
     * finish restores the label.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // UI updates are skipped when tvTime is null.
            if (tvTime != null) {
                tvTime.setClickable(false);
                // Integer division drops the fraction: 119500 ms remaining shows 119 s.
                tvTime.setText("重新发送" + (millisUntilFinished / 1000) + "s");
                tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
                tvTimeLine.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFinish() {
            if (tvTime != null) {
                tvTime.setText("重新发送");
                // Clicks are allowed again, so another captcha dialog and SMS request can be
                // opened.
                tvTime.setClickable(true);
                tvTime.setTextColor(ContextCompat.getColor(mContext, R.color.home_tab_text_color));
                tvTimeLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
