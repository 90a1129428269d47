/*
 * Registers an account from phone, SMS code, nickname, password and an optional invite code.
 * btnCaptcha opens a graphic-captcha dialog: getQuestionFromNet loads the image and keeps its
 * timeCaptche, and the dialog's positive button posts the phone, answer and timeCaptche to request
 * the SMS. Once the server accepts, processCaptchaData starts a 60 s TimeCount that locks
 * btnCaptcha. btnRegist checks each field and the agreement checkbox, then posts the form. On
 * success, processRegisterData returns the nickname and password to the caller with RESULT_OK and
 * closes the screen.
 */
package com.allerex.yjzx2017.controller.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.login.bean.CaptchaBean;
import com.allerex.yjzx2017.controller.login.bean.CaptchaImageBean;
import com.allerex.yjzx2017.controller.login.bean.RegistBean;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;

/** 注册
 */

public class RegistActivity extends BaseActivity {

    private static final int     COUNT_DOWN = 0;
    @BindView(R.id.tv_regist)
    TextView tvTitleLight;
    @BindView(R.id.iv_back_light)
    ImageView ivBackLight;
    @BindView(R.id.et_phoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.et_SMS_verification)
    EditText etSMSVerification;
    @BindView(R.id.et_regist_nickname)
    EditText etRegistNickname;
    @BindView(R.id.et_regist_password)
    EditText etRegistPassword;
    @BindView(R.id.btn_captcha)
    Button btnCaptcha;
    @BindView(R.id.btn_regist)
    Button btnRegist;
    @BindView(R.id.tv_setting_light)
    TextView tvSettingLight;

    @BindView(R.id.tv_register_agreement)
    TextView tvRegisterAgreement;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.et_regist_code)
    EditText etRegistCode;
    /**
     * Re-inflated on every captcha request, so the image loader and the positive button use the
     * dialog opened last.
     */
    private ImageView ivCaptchaCustom;
    private EditText etCaptchaCustom;
    /**
     * The captcha time from the last image response; it stays 0 until an image loads and is sent
     * as a decimal string.
     */
    private int timeCaptche;
    /**
     * Countdown length in seconds, giving 60000 ms with 1000 ms ticks.
     */
    private int expire = 60;
    /**
     * The running countdown; processCaptchaData replaces it on each accepted SMS request, and
     * onDestroy cancels the current one.
     */
    private TimeCount time;
    private boolean isPhoneRegist;

    @Override
    protected void initListener() {
        ivBackLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });

        tvRegisterAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewSearchActivity.actionStart(RegistActivity.this,"https://www.company.example/Mobile/singlepage/type/2","服务协议");
            }
        });

        btnCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is read once here and captured into the dialog, so edits made
                // while the dialog is open are not sent.
                final String phoneNumber = etPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToast("请先输入手机号");
                    return;
                }
                View inflate = LayoutInflater.from(RegistActivity.this).inflate(R.layout.custom_view, null);
                etCaptchaCustom = inflate.findViewById(R.id.et_captcha_custom);
                ivCaptchaCustom = inflate.findViewById(R.id.iv_captcha_custom);
                ivCaptchaCustom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getQuestionFromNet();
                    }
                });
                // The dialog is shown first and the image is then fetched into its ImageView.
                initCaptchaCustom(inflate,phoneNumber);
                getQuestionFromNet();


            }
        });
        //注册
        btnRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While isPhoneRegist is true, a tap does nothing.
                if(isPhoneRegist){
                    return;
                }
                String password = etRegistPassword.getText().toString().trim();
                String phoneNumber = etPhoneNumber.getText().toString().trim();
                String smsVerification = etSMSVerification.getText().toString().trim();
                String nickname = etRegistNickname.getText().toString().trim();
                String refCode = etRegistCode.getText().toString().trim();
                // Checks run in order and stop at the first empty field; e.g. with phone and code
                // filled but nickname empty, only "昵称不能为空哦" is shown and nothing is posted.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToast("手机号不能为空哦");
                    return;
                }
                if (TextUtils.isEmpty(smsVerification)) {
                    ToastUtil.showToast("验证码不能为空哦");
                    return;
                }
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtil.showToast("昵称不能为空哦");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast("密码不能为空哦");
                    return;
                }

                // An unchecked agreement box stops registration before any request is made.
                if (agreement() == "0") {
                    ToastUtil.showToast("请认真阅读并接受《示例服务协议》");
                    return;
                }
                // The loading dialog is closed by processRegisterData on success or by onError on
                // failure.
                loadingDialog.show();
                HashMap<String, String> args = new HashMap<>();
                args.put("phoneNum", phoneNumber);
                args.put("code", smsVerification);
                args.put("nickname", nickname);
                args.put("password", password);
                // The inviteCode key is added only when the field is non-empty, so an empty
                // referral is never sent.
                if (!TextUtils.isEmpty(refCode)) {
                    args.put("inviteCode", refCode);
                }

                YJZXHttpUtils.postData(RegistActivity.this,"https://appapi.company.example/api/registerForPhone", args, new NetCallback() {
                    @Override
                    public void onSuccess(String strResult) {
                        if (strResult != null) {
                            processRegisterData(strResult);
                        }
                    }

                    @Override
                    public void onError(String strResult, int errorType) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(strResult);
                    }


                });
            }
        });

    }

    /**
     * Shows the captcha dialog; its positive button sends phone_number, code and time to request a
     * registration SMS.
     */
    private void initCaptchaCustom(View inflate,final String phoneNumber) {
        new MaterialDialog.Builder(this)
                .title("图形验证码")
                .customView(inflate,true)
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        final String trim = etCaptchaCustom.getText().toString().trim();
                        // The success toast and the 60 s lock start only after the server
                        // accepts the SMS request.
                        HashMap<String, String> args = new HashMap<>();
                        args.put("phone_number", phoneNumber);
                        args.put("code", trim);
                        // Converts the int to text; before any image has loaded this sends "0".
                        args.put("time", timeCaptche+"");
                        YJZXHttpUtils.postData(RegistActivity.this,"https://appapi.company.example/api/sms/getregistercaptcha", args, new NetCallback() {
                            @Override
                            public void onSuccess(String strResult) {
                                if (strResult != null) {
                                    processCaptchaData(strResult);
                                }
                            }

                            @Override
                            public void onError(String strResult, int errorType) {
                                ToastUtil.showToast(strResult);
                            }

                        });
                    }
                })
                .negativeText("取消")
                .show();
    }

    /**
     * Requests a captcha image with an empty form; responses that are not null go to
     * processCaptchaImageData.
     */
    private void getQuestionFromNet() {
        HashMap<String, String> args = new HashMap<>();
        YJZXHttpUtils.postData(this,"https://appapi.company.example/api/getgraphiccode", args, new NetCallback() {
            @Override
            public void onSuccess(String strResult) {
                if (strResult != null) {
                    processCaptchaImageData(strResult);
                }
            }

            @Override
            public void onError(String strResult, int errorType) {
                ToastUtil.showToast(strResult);
            }


        });
    }

    private void processCaptchaImageData(String strResult) {
        Gson gson = new Gson();
        CaptchaImageBean captchaImageBean = gson.fromJson(strResult, CaptchaImageBean.class);
        // A state other than 50001 opens a message dialog and leaves timeCaptche and the image
        // unchanged.
        if (captchaImageBean.getState_code() != 50001) {
            new MaterialDialog.Builder(this)
                    .title("示例提示")
                    .content(captchaImageBean.getMessage())
                    .positiveText("确定")
                    .show();
        } else {
            String pic_url = captchaImageBean.getData().getCode_pic_url();
            // Stored so that the next positive-button press sends the time that belongs to this
            // image.
            timeCaptche = captchaImageBean.getData().getTime();
            Glide.with(this).load(pic_url).into(ivCaptchaCustom);
        }
    }

    @Override
    protected void initData() {

    }


    /**
     * A countdown that drives btnCaptcha: each tick disables it, shows the remaining seconds and
     * uses the cancel background, and onFinish restores the enabled look.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btnCaptcha.setText("重新获取验证码");
            btnCaptcha.setClickable(true);
            btnCaptcha.setBackground(ContextCompat.getDrawable(RegistActivity.this, R.drawable.auc_bg_checked));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btnCaptcha.setClickable(false);
            // Integer division truncates, so 42300 ms shows as "42秒后可重新发送".
            btnCaptcha.setText(millisUntilFinished / 1000 + "秒后可重新发送");
            btnCaptcha.setBackground(ContextCompat.getDrawable(RegistActivity.this, R.drawable.auc_bg_checked_cancel));
        }
    }

    @Override
    protected void initTitle() {
        tvTitleLight.setText("注册");
        ivBackLight.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the checkbox to "1" when checked and "0" otherwise.
     */
    private String agreement() {
        if (checkbox.isChecked()) {
            return "1";
        }
        return "0";
    }

    /**
     * On state 50001 it confirms and starts a fresh 60 s countdown; any other state shows the
     * server message, and the button stays as it was.
     */
    private void processCaptchaData(String strResult) {
        Gson gson = new Gson();
        CaptchaBean captchaBean = gson.fromJson(strResult, CaptchaBean.class);
        if (captchaBean.getState_code() != 50001) {
            ToastUtil.showToast("" + captchaBean.getMessage());
        } else {
            ToastUtil.showToast("验证码发送成功,请注意查收");
            time = new TimeCount(expire * 1000, 1000);
            time.start();
        }
    }

    /**
     * The loading dialog is dismissed before the state is checked, so it closes on both outcomes.
     */
    private void processRegisterData(String strResult) {
        Gson gson = new Gson();
        RegistBean registBean = gson.fromJson(strResult, RegistBean.class);
        loadingDialog.dismiss();
        if (registBean.getState_code() != 50001) {
            ToastUtil.showToast(registBean.getMessage());
        } else {
            ToastUtil.showToast("" + registBean.getMessage());
            Intent intent = new Intent();
            // Nickname and password are read from the fields when the response arrives, not when
            // the request was sent.
            String password = etRegistPassword.getText().toString().trim();
            String username = etRegistNickname.getText().toString().trim();
            intent.putExtra("username", username);
            intent.putExtra("password", password);
            // The caller receives the nickname under "username" and the password under "password".
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no later tick or finish touches btnCaptcha.
        if(time!=null){
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist_new;
    }

    /**
     * Starts the screen with startActivity, not for a result, so the setResult in
     * processRegisterData has no caller to return to on this path.
     */
    public static void actionStart(Context context,String unionid,String openId,String username){
        Intent intent = new Intent(context, RegistActivity.class);
        intent.putExtra("unionid",unionid);
        intent.putExtra("openId",openId);
        intent.putExtra("username",username);
        context.startActivity(intent);
    }

}
