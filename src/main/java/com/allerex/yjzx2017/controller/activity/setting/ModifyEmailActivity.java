/*
 * One screen binds either an email address or a WeChat ID, chosen by the "type" extra, which
 * defaults to 1 for email. initData sets the title and hint from the type. The confirm button
 * sends the stored user token, the type and the trimmed input, under "email" or "weixin" to match.
 * The reply's state code then decides the outcome: 1001–1005 offer the login screen, 50001 returns
 * RESULT_OK and closes, and anything else shows the server message.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.ModifyEmailBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import java.util.HashMap;

/**
 * Description : 绑定邮箱
 */
public class ModifyEmailActivity extends BaseActivity {

    @BindView(R.id.iv_back_light)
    ImageView ivBackLight;
    @BindView(R.id.tv_title_light)
    TextView tvTitleLight;
    @BindView(R.id.tv_setting_light)
    TextView tvSettingLight;
    @BindView(R.id.et_email_number)
    EditText etEmailNumber;
    @BindView(R.id.btn_emial_confirm)
    Button btnEmialConfirm;
    /**
     * Kept across clicks. Since type does not change after initData, each submit overwrites the
     * same three keys.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * 1 means email; every other value is treated as WeChat, both for the labels and for the
     * parameter name.
     */
    private int type;

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {

        ivBackLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 点击进行网络请求
        btnEmialConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEmailDataFromNet();
            }
        });
    }

    /**
     * 获取修改后的邮箱数据
     */
    private void getEmailDataFromNet() {
        // Shown for every submit. The input is not checked, so an empty field is still sent.
        loadingDialog.show();
        // The token is read from preferences under "user_token" at the time of each submit.
        String token = PreferenceUtils.getString(this, "user_token");
        // 获取输入框内的内容信息
        String content = etEmailNumber.getText().toString().trim();
        params.put("token", token);
        params.put("type", "" + type);
        // With type 1 the input goes out as "email"; otherwise it goes out as "weixin".
        if (type == 1) {
            params.put("email", content);
        } else {
            params.put("weixin", content);
        }
        YJZXHttpUtils.postData(this, "https://appapi.shop.example/api/auth/updateusermailorweixin", params, new NetCallback() {
            @Override
            public void onSuccess(String json) {
                loadingDialog.dismiss();
                // An empty or null body just dismisses the loading dialog with no feedback.
                if (!TextUtils.isEmpty(json)) {
                    processEmailModifyData(json);
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMsg);
            }
        });

    }

    private void processEmailModifyData(String json) {
        loadingDialog.dismiss();
        ModifyEmailBean modifyEmailBean = new Gson().fromJson(json, ModifyEmailBean.class);
        int state_code = modifyEmailBean.getState_code();
        switch (state_code) {
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:      // 跳转登陆
                new MaterialDialog.Builder(this)
                        .title("提示信息")
                        .content(modifyEmailBean.getMessage())
                        .positiveText("确认")
                        .canceledOnTouchOutside(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Opens the login screen while this screen stays open behind it.
                                LoginActivity.actionStart(ModifyEmailActivity.this);
                            }
                        })

                        .negativeText("取消")
                        .show();
                break;
            case 50001:
                // 成功，设置resultCode返回参数数据
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            default:
                // 返回错误的信息
                ToastUtil.showToast(modifyEmailBean.getMessage());
                break;
        }
    }

    @Override
    protected void initData() {
        // 绑定邮箱和绑定微信共用此布局，按类型设置标题和提示
        type = getIntent().getIntExtra("type", 1);
        // The same layout serves both cases: type 1 gets the email title and hint, and every other
        // value gets the WeChat ones.
        if (type == 1) {
            tvTitleLight.setText("绑定邮箱");
            etEmailNumber.setHint("请输入要绑定的邮箱");
        } else {
            tvTitleLight.setText("绑定微信");
            etEmailNumber.setHint("请输入要绑定的微信号");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_email;
    }
}
