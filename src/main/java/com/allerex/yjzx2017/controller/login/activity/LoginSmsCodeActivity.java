/*
 * Runs SMS-code login for a phone number, either as a plain login (flag 0) or as an account
 * binding that also sends unionid and openId (flag 1). The code is submitted by login() or
 * loginByWX() in two ways: when the VerificationView reports a finished entry, or when the login
 * button is tapped with a 6-character code. Both paths end in processData, which passes the token
 * to LoginActivity.instance and closes this screen. Resending goes through a graphic-captcha
 * dialog. getQuestionFromNet stores timeCaptche, getSmsCode sends it back with the typed answer,
 * and a successful resend replaces the shared TimeCount in time.
 */
package com.allerex.yjzx2017.controller.login.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.login.bean.CaptchaImageInfoBean;
import com.allerex.yjzx2017.controller.login.bean.LoginBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;

import me.leefeng.libverify.VerificationView;

/**
 *@Description : 短信登录
 */
public class LoginSmsCodeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.login_sms_code_login)
    TextView tvLogin;
    @BindView(R.id.login_sms_code_time)
    TextView tvTime;
    @BindView(R.id.login_sms_code_phone)
    TextView tvPhone;
    @BindView(R.id.login_sms_code_et_verfication)
    VerificationView etCode;
    public static final int MSG_RECEIVED_CODE = 11030;
    /**
     * Last code reported by the VerificationView; it stays null until the view first reports a
     * finished entry.
     */
    private String codeValue;
    /**
     * Countdown length in seconds; each TimeCount gets expire * 1000 = 60000 ms with 1000 ms
     * ticks.
     */
    private int expire = 60;
    /**
     * The current countdown; it is replaced on each successful resend, so onDestroy cancels only
     * the latest one.
     */
    private TimeCount time;
    /**
     * 0 selects phone login and 1 selects account binding; any other value makes both submit paths
     * do nothing.
     */
    private int flag;
    private String unionid;
    private String openId;
    private String phone;
    /**
     * The time value returned with the last captcha image, sent back alongside the typed answer;
     * it is null until an image load succeeds.
     */
    private String timeCaptche;
    /**
     * Dialog views are re-inflated on every resend tap, so image loads always target the most
     * recent dialog.
     */
    private ImageView ivCaptchaCustom;
    private EditText etCaptchaCustom;

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 0, i.e. plain phone login.
        flag = getIntent().getIntExtra("flag",0);
        if(flag==1){
            unionid = getIntent().getStringExtra("unionid");
            openId = getIntent().getStringExtra("openId");
        }
        // The countdown starts as soon as the screen opens, and its ticks keep tvTime unclickable
        // until onFinish.
        time = new TimeCount(expire * 1000, 1000);
        time.start();
        phone = getIntent().getStringExtra("phone");
        tvPhone.setText("验证码已通过短信发送至 "+phone);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> {
            finish();
        }));
        tvLogin.setOnClickListener(new ClickProxy(v -> {
            // Only a non-empty code of exactly 6 characters is submitted; anything else shows a
            // toast and sends nothing.
            if(!TextUtils.isEmpty(codeValue)&&codeValue.length()==6){
                if(flag==0){
                    login();
                }else if(flag==1){
                    loginByWX();
                }
            }else {
                ToastUtil.showToast("请输入正确的验证码");
            }
        }));
        // This completion callback submits without the 6-character check and stores the code
        // first, because login() and loginByWX() read codeValue.
        etCode.setFinish(code -> {
            codeValue = code;
            if(flag==0){
                login();
            }else if(flag==1){
                loginByWX();
            }
            // The callback's return type requires a value, and null is returned because the result
            // is not used here.
            return null;
        });

        // The dialog layout is inflated afresh on each tap; tapping the captcha image requests a
        // new one.
        tvTime.setOnClickListener(new ClickProxy(v->{
            View inflate = LayoutInflater.from(this).inflate(R.layout.custom_view, null);
            etCaptchaCustom = inflate.findViewById(R.id.et_captcha_custom);
            ivCaptchaCustom = inflate.findViewById(R.id.iv_captcha_custom);
            ivCaptchaCustom.setOnClickListener(new ClickProxy(view -> {
                getQuestionFromNet();
            }));
            new MaterialDialog.Builder(this)
                    .title("图形验证码")
                    .customView(inflate,true)
                    .positiveText("确定")
                    .onPositive((dialog, which) ->{
                        // The answer is trimmed and sent with the displayed phone number and the
                        // stored timeCaptche.
                        String trim = etCaptchaCustom.getText().toString().trim();
                        getSmsCode(phone,trim);
                    })
                    .negativeText("取消")
                    .show();
            // The image is requested after the dialog is shown; the Glide load writes into the
            // ivCaptchaCustom just assigned above.
            getQuestionFromNet();
        }));
    }

    /**
     * A countdown that drives tvTime; the null checks cover ticks that arrive after the view
     * fields have been cleared.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if(tvTime!=null){
                tvTime.setText("重新发送");
                tvTime.setClickable(true);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if(tvTime!=null){
                tvTime.setClickable(false);
                // Integer division truncates the remaining time, so 59500 ms shows as 59s.
                tvTime.setText("重新发送" + millisUntilFinished / 1000 + "s");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick/onFinish calls from touching views after the activity is
        // destroyed.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }
    /**
     * Posts an empty form; on state 50001 it parses the "data" object into CaptchaImageInfoBean,
     * keeps its time, and loads code_pic_url into the dialog image.
     */
    private void getQuestionFromNet() {
        if (NetWork.isNetworkAvailable(mContext)) {
            HashMap<String, String> args = new HashMap<>();
            YJZXHttpUtils.postData(this,"https://appapi.company.example/api/getgraphiccode", args, new NetCallback() {
                @Override
                public void onSuccess(String strResult) {
                    String returnResultCodeState = JsonUtils.getReturnResultCodeState(strResult);
                    // Any other state shows the generic network message rather than the server's
                    // own message.
                    if("50001".equals(returnResultCodeState)){
                        CaptchaImageInfoBean captchaImageInfoBean = JsonUtils.stringToBean(strResult, "data", CaptchaImageInfoBean.class);
                        if(captchaImageInfoBean!=null){
                            String code_pic_url = captchaImageInfoBean.code_pic_url;
                            timeCaptche = captchaImageInfoBean.time;
                            Glide.with(mContext).load(code_pic_url).into(ivCaptchaCustom);
                        }
                    }else{
                        ToastUtil.showToast(mContext.getString(R.string.net_no_work));
                    }
                }

                @Override
                public void onError(String strResult, int errorType) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(strResult);
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Requests a new SMS. On state 50001 it clears the entered digits and starts a fresh 60 s
     * countdown; otherwise it shows the server message.
     */
    private void getSmsCode(String phone,String code) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> args = new HashMap<>();
            args.put("phone_number",phone);
            args.put("time",timeCaptche);
            args.put("code",code);
            YJZXHttpUtils.postData(this,"https://appapi.company.example/api/auth/getCaptchaCode", args, new NetCallback() {
                @Override
                public void onSuccess(String strResult) {
                    loadingDialog.dismiss();
                    if("50001".equals(JsonUtils.getReturnResultCodeState(strResult))) {
                        etCode.clear();
                        ToastUtil.showToast("验证码发送成功");
                        time = new TimeCount(expire * 1000, 1000);
                        time.start();
                    }else{
                        ToastUtil.showToast(JsonUtils.getReturnResultMessageM(strResult));
                    }
                }

                @Override
                public void onError(String strResult, int errorType) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(strResult);
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Posts phoneNum and code; every successful response goes to processData, which checks the
     * state code itself.
     */
    private void login(){
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> args = new HashMap<String, String>();
            args.put("phoneNum", phone);
            args.put("code", codeValue);
            YJZXHttpUtils.postData(this,"https://appapi.company.example/api/loginForPhone", args, new NetCallback() {
                @Override
                public void onSuccess(String strResult) {
                    loadingDialog.dismiss();
                    processData(strResult);
                }

                @Override
                public void onError(String strResult, int errorType) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(strResult);
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    /**
     * Binding login: it sends the phone number and code together with unionid and openId, and
     * checks the state before handing the response to processData.
     */
    private void loginByWX(){
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> args = new HashMap<String, String>();
            args.put("phone_number", phone);
            args.put("code", codeValue);
            args.put("unionid", unionid);
            args.put("openid", openId);
            YJZXHttpUtils.postData(this,"https://appapi.company.example/api/bindaccount", args, new NetCallback() {
                @Override
                public void onSuccess(String strResult) {
                    loadingDialog.dismiss();
                    String returnResultCodeState = JsonUtils.getReturnResultCodeState(strResult);
                    if("50001".equals(returnResultCodeState)) {
                        loadingDialog.dismiss();
                        processData(strResult);
                    }else{
                        ToastUtil.showToast(JsonUtils.getReturnResultMessageM(strResult));
                    }
                }

                @Override
                public void onError(String strResult, int errorType) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(strResult);
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }

    }

    /**
     * Parses the full response into a LoginBean; any state other than 50001 only shows the
     * message.
     */
    private void processData(String strResult) {
        LoginBean loginBean = new Gson().fromJson(strResult, LoginBean.class);
        if(loginBean.getState_code()!=50001){
            ToastUtil.showToast(loginBean.getMessage());
        }else{
            String token = loginBean.getData().getToken();
            int userId = loginBean.getData().getUser_id();
            // When binding, the BindAccountActivity instance is closed as well; both static
            // instances are skipped when null.
            if(flag==1&&BindAccountActivity.instance!=null){
                BindAccountActivity.instance.finish();
            }
            if(LoginActivity.instance!=null){
                LoginActivity.instance.initLoginData(token,userId,loginBean.getData().getIs_register());
            }
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_sms_code;
    }
}
