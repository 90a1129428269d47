/*
 * Links an external account, whose unionid and openId come from the launching intent, to a phone
 * number through an SMS code. Tapping the SMS button checks the phone, opens a dialog with a
 * captcha image, and fetches that image. Confirming the dialog sends the phone, the typed captcha
 * and the captcha's time value in getSmsCode. On success the screen opens LoginSmsCodeActivity,
 * and timeCaptche carries the captcha token between the two requests.
 */
package com.allerex.yjzx2017.controller.login.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.login.bean.CaptchaImageInfoBean;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;

public class BindAccountActivity extends BaseActivity {

    /**
     * Set in initListener and cleared in onDestroy, so it points to this screen only while it
     * exists.
     */
    public static BindAccountActivity instance; //记录当前类的对象，全局数据

    @BindView(R.id.title_tv)
    TextView tvTitleLight;
    @BindView(R.id.title_back_img)
    ImageView ivBackLight;
    @BindView(R.id.login_tv_get_sms_code)
    TextView tvGetSmsCode;
    @BindView(R.id.bind_account_tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;

    /**
     * These two fields always refer to the most recently inflated dialog view, because each
     * SMS-button tap replaces them.
     */
    private EditText etCaptchaCustom;
    private ImageView ivCaptchaCustom;
    private String unionid;
    private String openId;
    /**
     * Time value from the latest captcha response, sent as "time" with the SMS request. It stays
     * null until a captcha loads successfully.
     */
    private String timeCaptche;


    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initData() {
        // These extras are not checked and are passed unchanged to the SMS-code screen, null if
        // they are missing.
        unionid = getIntent().getStringExtra("unionid");
        openId = getIntent().getStringExtra("openId");

    }

    @Override
    protected void initListener() {
        instance = this;
        ivBackLight.setOnClickListener(new ClickProxy(view -> {
            finish();
        }));
        tvGetSmsCode.setOnClickListener(new ClickProxy(view -> {
            // Rejects an empty entry or any trimmed length other than 11. For example, a
            // 10-character number shows the toast and no dialog opens.
            if (TextUtils.isEmpty(etPhoneNumber.getText().toString().trim())
                    || etPhoneNumber.getText().toString().trim().length() != 11) {
                ToastUtil.showToast("请输入正确的手机号码");
                return;
            }
            View customView = LayoutInflater.from(this).inflate(R.layout.custom_view, null);
            etCaptchaCustom = customView.findViewById(R.id.et_captcha_custom);
            ivCaptchaCustom = customView.findViewById(R.id.iv_captcha_custom);
            // Tapping the image loads a new captcha, which also replaces timeCaptche so the token
            // matches the image now shown.
            ivCaptchaCustom.setOnClickListener(new ClickProxy(v -> {
                getQuestionFromNet();
            }));

            new MaterialDialog.Builder(this)
                    .title("图形验证码")
                    .customView(customView, true)
                    .positiveText("确定")
                    .onPositive((dialog, which) -> {
                        getSmsCode(etPhoneNumber.getText().toString().trim(), etCaptchaCustom.getText().toString().trim());
                    })
                    .negativeText("取消")
                    .show();

            // Fetched after show(), so the dialog appears at once and the image fills in when the
            // response arrives.
            getQuestionFromNet();
        }));
        tvAgreement.setOnClickListener(new ClickProxy(view -> {
            WebViewSearchActivity.actionStart(mContext, "https://www.auction.example/Mobile/singlepage/type/2", "服务协议");
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;//当前类的对象，全局数据清空。
    }

    /**
     * Posts with no parameters. On state "50001" it loads code_pic_url into the dialog image with
     * Glide and stores the time value. Any other state shows the no-network message.
     */
    private void getQuestionFromNet() {
        if (NetWork.isNetworkAvailable(mContext)) {
            String url = "https://appapi.auction.example/api/getgraphiccode";
            HashMap<String, String> map = new HashMap<>();
            YJZXHttpUtils.postData(this, url, map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    String mCode = JsonUtils.getReturnResultCodeState(s);
                    if ("50001".equals(mCode)) {
                        CaptchaImageInfoBean captchaImageInfoBean = JsonUtils.stringToBean(s, "data", CaptchaImageInfoBean.class);
                        if (captchaImageInfoBean != null) {
                            String code_pic_url = captchaImageInfoBean.code_pic_url; //图片网址
                            timeCaptche = captchaImageInfoBean.time;
                            Glide.with(mContext).load(code_pic_url).into(ivCaptchaCustom);
                        }
                    } else {
                        ToastUtil.showToast(mContext.getString(R.string.net_no_work));
                        return;
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(msg);
                }
            });

        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }
    }

    /**
     * The loading dialog is shown before the request and dismissed in both callbacks. This screen
     * stays open after it starts the SMS-code screen.
     */
    private void getSmsCode(String phone, String captche) {
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();

            String url = "https://appapi.auction.example/api/auth/getCaptchaCode";
            HashMap<String, String> map = new HashMap<>();
            map.put("phoneNum", phone);
            // This token must belong to the image the user read. After a refresh, the newest time
            // value is sent.
            map.put("time", timeCaptche);
            map.put("code", captche);

            YJZXHttpUtils.postData(this, url, map, new NetCallback() {
                @Override
                public void onSuccess(String s) {
                    loadingDialog.dismiss();
                    String mCode = JsonUtils.getReturnResultCodeState(s);
                    if ("50001".equals(mCode)) {
                        ToastUtil.showToast("验证码发送成功");
                        Intent intent = new Intent(mContext, LoginSmsCodeActivity.class);
                        intent.putExtra("phone", phone);
                        // Flag 1, together with the two ids, is what the next screen receives from
                        // this binding flow.
                        intent.putExtra("flag", 1);
                        intent.putExtra("unionid", unionid);
                        intent.putExtra("openId", openId);
                        mContext.startActivity(intent);
                    } else {
                        // On failure the server's message is shown to the user as it is.
                        String returnResultMessageM = JsonUtils.getReturnResultMessageM(s);
                        ToastUtil.showToast(returnResultMessageM);
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(msg);
                }
            });

        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
            return;
        }
    }


}
