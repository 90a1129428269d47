/*
 * Lets the signed-in user change a password after verifying with an SMS code, in one of two flows
 * chosen by the modify_type extra. initData reads the type, sets the title and fetches the user's
 * mobile number into phoneNum. The get-code button opens a dialog with an image captcha; its
 * answer is sent to request an SMS code, which starts a 120-second countdown that blocks new
 * requests through canSms. The confirm button validates the code and the new password locally,
 * then posts them with the mobile number and type, and closes the screen on a "200" result.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.UserInfoBeanNew;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;

public class ModifyPasswordLoginActivity extends BaseActivity{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.et_new_password)
    EditText etPassword;
    @BindView(R.id.look_eye)
    ImageView ivEye;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.card_get_code)
    CardView cardGetCode;
    /**
     * Holds the running countdown so that onDestroy can cancel it.
     */
    private CountDownTimer timer;

    /**
     * Inflated anew each time the captcha dialog opens, so getQuestionFromNet and the dialog's
     * confirm action act on whichever pair was created last.
     */
    private EditText etCaptchaCustom;
    private ImageView ivCaptchaCustom;
    /**
     * Null until getUserInfoFromNet succeeds; it is sent as mobile in both the SMS request and the
     * final post.
     */
    private String phoneNum;
    /**
     * False from a successful SMS request until the countdown finishes; while it is false, taps on
     * the get-code button do nothing.
     */
    private boolean canSms = true;
    private boolean lookPass = false;
    /**
     * Taken from the intent extra, default 0. A value of 1 selects the login-password title,
     * captcha and SMS endpoints; any other value selects the payment-password ones.
     */
    private int modify_type;
    private static final int REQUSTCODEPHONE = 1;
    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener((View v)->{
                finish();
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: an empty code, an empty
                // password, then a trimmed password shorter than 8 characters. So "abc1234" (7
                // characters) is rejected and "abc12345" is posted.
                if(TextUtils.isEmpty(etCode.getText().toString().trim())){
                    ToastUtil.showToast("请输入正确的验证码");
                }else if(TextUtils.isEmpty(etPassword.getText().toString().trim())){
                    ToastUtil.showToast("请输入密码");
                }else if(etPassword.getText().toString().trim().length()<8){
                    ToastUtil.showToast("新密码至少为8位");
                }else {
                    postData();
                }
            }
        });
        tvGetCode.setOnClickListener(v -> {
            if(canSms){
                // A fresh captcha view is inflated on each tap, and tapping its image fetches a
                // new captcha into it.
                View rootView = LayoutInflater.from(this).inflate(R.layout.custom_view,null);
                etCaptchaCustom = rootView.findViewById(R.id.et_captcha_custom);
                ivCaptchaCustom = rootView.findViewById(R.id.iv_captcha_custom);
                ivCaptchaCustom.setOnClickListener((View view)->{
                    getQuestionFromNet();
                });
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                        .title("图形验证码")
                        .customView(rootView,true)
                        .positiveText("确定")
                        .onPositive((dialog, which) -> {
                            getSmsData(etCaptchaCustom.getText().toString().trim());
                        })
                        .negativeText("取消");
                builder.show();
                // Fetched after the dialog is shown, so the image is set on the view that is now
                // on screen.
                getQuestionFromNet();
            }

        });
        ivEye.setOnClickListener(view->{
            if(lookPass){
                lookPass = false;
                ivEye.setImageResource(R.mipmap.icon_eye_close);
                // Each password variation is combined with TYPE_CLASS_TEXT, because a variation
                // alone sets no input class; switching between the two toggles masking of the
                // typed password.
                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
            }else {
                lookPass = true;
                ivEye.setImageResource(R.mipmap.icon_eye_open);
                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
            }
        });
    }


    private void getQuestionFromNet(){
        HashMap<String,String> map = new HashMap<>();
        // The endpoint follows modify_type. The decoded image goes into the most recently inflated
        // dialog, and a non-"200" result leaves the image unchanged without any message.
        YJZXHttpUtils.getData(this, modify_type == 1 ? "https://api.example/api2020/captcha/2" : "https://api.example/api2020/captcha/3", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if("200".equals(JsonUtils.getReturnResultCode(result))){
                    // captcha_code is a data URI: the image bytes follow the comma
                    String s= JsonUtils.parseStringFromData2(result,"info","captcha_code");
                    String[] s1 = s.split(",");
                    byte[] decode = Base64.decode(s1[1], Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    ivCaptchaCustom.setImageBitmap(bitmap);

                }
            }
            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }
    private void getSmsData(String capCode){
        HashMap<String,String> map = new HashMap<>();
        map.put("mobile",phoneNum);
        map.put("captcha_code",capCode);
        // Sends the mobile number and the captcha answer. Only a "200" result greys the button,
        // blocks further requests and starts the countdown; other successful responses show
        // nothing.
        YJZXHttpUtils.getData(this, modify_type == 1 ? "https://api.example/api2020/personal/get_password_code" : "https://api.example/api2020/personal/get_pay_password_code", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if("200".equals(JsonUtils.getReturnResultCode(result))){
                    ToastUtil.showToast("验证码发送成功");
                    cardGetCode.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.colorGray));
                    canSms = false;
                    tvGetCode.setText("120s");
                    setCountDownBefore();
                }

            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }


    private void setCountDownBefore() {
        // Runs for 120000 ms with a tick every 1000 ms. Integer division floors the remaining
        // time, so 119400 ms left shows "119s".
        timer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "s");
            }
            @Override
            public void onFinish() {
                if (timer != null) {
                    timer.cancel();
                }
                // Restores the button colour and canSms, so another code can be requested.
                cardGetCode.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.baiKe_increase_color));
                canSms = true;
                tvGetCode.setText("获取验证码");
            }
        }.start();

    }


    private void postData(){
        loadingDialog.show();
        HashMap<String,String> map = new HashMap<>();
        // The server receives modify_type plus one: "2" for modify_type 1 and "1" for the default
        // 0.
        map.put("type",String.valueOf(modify_type + 1));
        map.put("mobile",phoneNum);
        map.put("code",etCode.getText().toString().trim());
        map.put("new_password",etPassword.getText().toString().trim());
        YJZXHttpUtils.postData(this, "https://api.example/api2020/personal/edit_password", map, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // The server's message is shown whatever the result; only a "200" code closes the
                // screen.
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(result));
                if("200".equals(JsonUtils.getReturnResultCode(result))){
                    finish();
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    @Override
    protected void initData() {
        modify_type = getIntent().getIntExtra("modify_type",0);
        if(modify_type == 1){
            tvTitle.setText("修改登录密码");
        }else {
            tvTitle.setText("修改支付密码");
        }
        getUserInfoFromNet();
    }
    private void getUserInfoFromNet(){
        loadingDialog.show();
        YJZXHttpUtils.getData(this, "https://api.example/api2020/user/info", new HashMap<String, String>(), new NetCallback() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                if("200".equals(JsonUtils.getReturnResultCode(result))){
                    // Only the mobile number is taken from the parsed user info. A null bean
                    // leaves phoneNum and the label unchanged.
                    UserInfoBeanNew userInfoBean =  JsonUtils.stringToBeanByData(result,UserInfoBeanNew.class);
                    if(userInfoBean!=null){
                        phoneNum = userInfoBean.member_mobile;
                        tvPhoneNumber.setText("手机号："+userInfoBean.member_mobile);

                    }
                }
            }

            @Override
            public void onError(String error, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result from any launched activity closes this screen; an OK result reloads the
        // user info, so phoneNum and the label are fetched again.
        if(resultCode==Activity.RESULT_OK){
            getUserInfoFromNet();
        }else {
            finish();
        }
    }

    /**
     * The type passed here becomes modify_type when initData runs.
     */
    public static void actionStart(Context mContext,int type){
        Intent intent  = new Intent(mContext,ModifyPasswordLoginActivity.class);
        intent.putExtra("modify_type",type);
        mContext.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer=null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password_login;
    }
}
