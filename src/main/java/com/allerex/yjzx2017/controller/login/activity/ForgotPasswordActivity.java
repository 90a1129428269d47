/*
 * Drives a reset-password screen: the user enters an 11-character phone number, solves an image
 * captcha in a dialog to request an SMS code, then submits the phone, a 6-character code and an
 * 8–16 character new password. The captcha request stores a server time value in timeCaptche that
 * the SMS request sends back, so getQuestionFromNet has to succeed before getSmsCode can carry a
 * time. A successful SMS request starts a TimeCount that locks the code button for expire seconds,
 * and a Handler fills the code field from messages posted by the SMS observer. On a successful
 * submit the returned token and user id are handed to LoginActivity.instance and the screen
 * closes.
 */
package com.allerex.yjzx2017.controller.login.activity;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.login.bean.CaptchaImageInfoBean;
import com.allerex.yjzx2017.controller.login.bean.LoginBean;
import com.allerex.yjzx2017.controller.service.MySmsObserver;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;

/**
 * @description 忘记密码
 */
public class ForgotPasswordActivity extends BaseActivity {

    @BindView(R.id.more_back_light)
    ImageView ivBackLight;

    @BindView(R.id.forgot_password_et_login_phone)
    EditText etPhone;//手机号

    @BindView(R.id.forgot_password_et_login_code)
    EditText etCode;//短信验证码

    @BindView(R.id.forgot_password_tv_title)
    TextView tvTitle;

    @BindView(R.id.forgot_password_tv_get_code)
    TextView tvGetCode;

    @BindView(R.id.forgot_password_et_login_pass)
    EditText etPass;//密码

    @BindView(R.id.forgot_password_tv_login)
    TextView tvLogin;//登录、完成

    /**
     * Countdown length in seconds; getSmsCode turns it into milliseconds, so 60 gives a 60000 ms
     * timer ticking every 1000 ms.
     */
    private int expire = 60; //获取验证码的倒计时，秒

    /**
     * Read from the launching intent in initData with a default of 0; in this class only the value
     * 1 changes anything, by switching the title text.
     */
    private  int flag; //1.修改密码 0.忘记密码
    private MySmsObserver smsObserver;

    private TimeCount time;

    /**
     * Server time returned with the captcha image; it is sent back with the typed captcha in
     * getSmsCode and stays null until a captcha load succeeds.
     */
    private String timeCaptche; //图形验证码时间


    /**
     * Created on the activity's thread, so the observer's message can write into etCode; messages
     * with any other what value are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 短信监听读到的验证码
            if (msg.what == LoginSmsCodeActivity.MSG_RECEIVED_CODE) {
                String verify = (String) msg.obj;
                etCode.setText(verify);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_password;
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
        // The observer is given mHandler so the codes it reads reach handleMessage; onDestroy
        // unregisters it.
        smsObserver = new MySmsObserver(this, mHandler);

        ivBackLight.setOnClickListener(new ClickProxy(view -> finish()));

        //获取验证码
        tvGetCode.setOnClickListener(v -> {

            String phone = etPhone.getText().toString().trim();

            // Only emptiness and length are checked: an 11-character string of any characters
            // passes, while 10 or 12 characters stop here before any dialog opens.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                ToastUtil.showToast("手机号格式错误");
                return;
            }

            // A new view is inflated on each click and the captcha fields are pointed at it, so
            // later image loads land in the dialog currently shown.
            View customView = LayoutInflater.from(ForgotPasswordActivity.this).inflate(R.layout.custom_view, null);
            etCaptchaCustom = customView.findViewById(R.id.et_captcha_custom);
            ivCaptchaCustom = customView.findViewById(R.id.iv_captcha_custom);
            // Tapping the image fetches a new captcha, which also replaces timeCaptche with the
            // new server time.
            ivCaptchaCustom.setOnClickListener(new ClickProxy(view -> getQuestionFromNet()));

            new MaterialDialog.Builder(ForgotPasswordActivity.this)
                    .title("图形验证码")
                    .customView(customView, true)
                    .positiveText("确定")
                    .onPositive((dialog, which) -> {
                        // The phone is read again because the field may have been edited while the
                        // dialog was open; here only emptiness is checked.
                        String phone1 = etPhone.getText().toString().trim();
                        if (TextUtils.isEmpty(phone1)) {
                            ToastUtil.showToast("请先输入手机号");
                            return;
                        }

                        getSmsCode(phone1, etCaptchaCustom.getText().toString().trim());

                    })
                    .negativeText("取消")
                    .show();

            // The first captcha is fetched after the dialog is shown; ivCaptchaCustom is already
            // assigned above, so the Glide load targets this dialog's image.
            getQuestionFromNet();

        });

        //登录
        tvLogin.setOnClickListener(v -> {
            if (canPost()) {
                login();
            }
        });

    }

    /**
     * Checks the three fields in order and stops at the first failure with its own toast, so login
     * runs only when all pass; for example an 11-character phone and 6-character code with a
     * 7-character password fails on the password.
     */
    private boolean canPost() {
        String phone = etPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtil.showToast("手机号格式错误");
            return false;
        }

        String code = etCode.getText().toString().trim();

        if (TextUtils.isEmpty(code) || code.length() != 6) {
            ToastUtil.showToast("请输入正确的验证码");
            return false;
        }

        String pass = etPass.getText().toString().trim();

        // Length is measured after trim, so surrounding spaces neither count nor get sent: "
        // abc12345 " counts as 8 and passes.
        if (TextUtils.isEmpty(pass) || pass.length() < 8 || pass.length() > 16) {
            ToastUtil.showToast("密码必须在8-16位之间");
            return false;
        }

        return true;

    }

    /**
     * 图形验证码弹窗中的输入框和图片
     */
    private EditText etCaptchaCustom;
    private ImageView ivCaptchaCustom;

    /**
     * Posts an empty map for a new image captcha; on a state code of 50001 it keeps the returned
     * time and loads the picture URL into ivCaptchaCustom, otherwise it shows the no-network
     * message.
     */
    private void getQuestionFromNet() {

        if (!NetWork.isNetworkAvailable(mContext)) {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        YJZXHttpUtils.postData(this, "https://api.app.example/api/getgraphiccode", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                String returnResultCodeState = JsonUtils.getReturnResultCodeState(result);
                if ("50001".equals(returnResultCodeState)) {
                    CaptchaImageInfoBean bean = JsonUtils.stringToBean(result, "data", CaptchaImageInfoBean.class);

                    // A missing data object leaves the previous image and timeCaptche unchanged.
                    if (null != bean) {
                        String code_pic_url = bean.code_pic_url;
                        timeCaptche = bean.time;

                        Glide.with(mContext).load(code_pic_url).into(ivCaptchaCustom);
                    }

                } else {
                    ToastUtil.showToast(mContext.getString(R.string.net_no_work));
                }
            }

            @Override
            public void onError(String error, int states) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }


    /**
     * Sends the phone, the stored captcha time and the typed captcha; only a 50001 state starts
     * the countdown, any other state shows the server's message.
     */
    private void getSmsCode(String phone, String code) {

        if (!NetWork.isNetworkAvailable(mContext)) {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }

        // Both the success and error callbacks below dismiss this dialog.
        loadingDialog.show();

        HashMap<String, String> map = new HashMap<>();

        map.put("phone_number", phone);
        map.put("time", timeCaptche);
        map.put("code", code);

        YJZXHttpUtils.postData(this, "https://api.app.example/api/sms/forgotpasswordcaptcha", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                String value = JsonUtils.getReturnResultCodeState(result);
                if ("50001".equals(value)) {
                    ToastUtil.showToast("验证码发送成功");
                    tvGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.colorSMSLight));
                    // A new timer is created on each success and kept in time, which onDestroy
                    // cancels.
                    time = new TimeCount(expire * 1000, 1000);
                    time.start();
                } else {
                    ToastUtil.showToast(JsonUtils.getReturnResultMessageM(result));
                }
            }

            @Override
            public void onError(String error, int states) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });


    }

    @Override
    protected void initData() {
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1) {
            tvTitle.setText("修改密码");
        }
    }

    /**
     * Submits the phone, SMS code and new password, the same trimmed values canPost has just
     * validated, and passes the response to processData.
     */
    private void login() {

        if (!NetWork.isNetworkAvailable(mContext)) {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }

        loadingDialog.show();

        HashMap<String, String> map = new HashMap<>();

        map.put("phone_number", etPhone.getText().toString().trim());
        map.put("captcha", etCode.getText().toString().trim());
        map.put("new_password", etPass.getText().toString().trim());

        YJZXHttpUtils.postData(this, "https://api.app.example/api/forgotpassword/verifycaptcha", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                processData(result);
            }

            @Override
            public void onError(String error, int states) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);

            }
        });
    }

    /**
     * Parses the whole response into LoginBean; a null bean is ignored without a message, a 50001
     * state passes token, user id and the is_register value to the login screen and closes this
     * one, any other state shows the server message.
     */
    private void processData(String result) {
        Gson gson = new Gson();
        LoginBean bean = gson.fromJson(result, LoginBean.class);

        if (null != bean) {
            if (bean.getState_code() == 50001) {

                // 成功之后拿取token
                String token = bean.getData().getToken();
                int userId = bean.getData().getUser_id();

                // If no login screen is held in instance the token is not stored, but this screen
                // still closes.
                if (null != LoginActivity.instance) {
                    // 存储token
                    LoginActivity.instance.initLoginData(token, userId, bean.getData().getIs_register());
                }

                // 关闭当前页面
                finish();
            } else {
                ToastUtil.showToast(bean.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer is unregistered and a running countdown cancelled so neither keeps working
        // after the activity is destroyed.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        if (null != time) {
            time.cancel();
            time = null;
        }
    }

    /**
     * Counts down on the code button: each tick disables it and shows the whole remaining seconds,
     * and finishing restores the text, clickability and colour.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {//第一个参数是倒计数的总时间数
            super(millisInFuture, countDownInterval);
            //第二个参数为倒计数间隔的毫秒数：1000毫秒=1秒
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //显示剩余秒数，格式如：获取验证码3s
            if (null != tvGetCode) {
                tvGetCode.setClickable(false);//防止重复点击
                // Integer division floors the seconds, so 42500 ms left shows 获取验证码42s.
                tvGetCode.setText("获取验证码" + millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            if (null != tvGetCode) {
                tvGetCode.setText("获取验证码");
                tvGetCode.setClickable(true);//重新获得点击
                tvGetCode.setTextColor(ContextCompat.getColor(mContext, R.color.community_vip_name_color));
            }
        }
    }

}
