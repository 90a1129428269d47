/*
 * Resets the user's password: tapping the complete button sends the phone number and captcha from
 * the launching Intent, plus both trimmed password entries, as a form post to the server. A
 * loading dialog from the base activity covers the request and is dismissed in either callback. A
 * non-empty reply is parsed with Gson into a ResetPasswordBean, its message is shown as a toast,
 * and the screen closes only when the reply's state code is 50001.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.login.bean.ResetPasswordBean;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.LimitEditText;

import java.util.HashMap;

/**
 * 密码重置界面
 */
public class ResetPasswordActivity extends BaseActivity {
    @BindView(R.id.int_title_light)
    TextView tvTitleLight;
    @BindView(R.id.int_back_light)
    ImageView ivBackLight;
    @BindView(R.id.tv_setting_light)
    TextView tvSettingLight;
    @BindView(R.id.et_newpassword)
    LimitEditText etNewpassword;
    @BindView(R.id.et_newpassword_sure)
    LimitEditText etNewpasswordSure;
    @BindView(R.id.btn_complete)
    Button btnComplete;

    /**
     * The layout returned here must contain every id bound by the fields above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The back arrow closes the screen without sending anything.
        ivBackLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number and captcha arrive as extras from the screen that started this
                // one; a missing extra gives null, and HashMap stores that null as the value.
                Intent intent = getIntent();
                String phone = intent.getStringExtra("phone_number");
                String captcha = intent.getStringExtra("captcha");
                // Both entries are trimmed, so leading or trailing spaces never reach the server.
                String password = etNewpassword.getText().toString().trim();
                String repass = etNewpasswordSure.getText().toString().trim();

                // The dialog is shown before the post, and each callback dismisses it so it cannot
                // stay on screen.
                loadingDialog.show();
                // The map keys are the request field names, so they must not be renamed on this
                // side alone.
                HashMap<String, String> map = new HashMap<>();
                map.put("phone_number", phone);
                map.put("captcha", captcha);
                map.put("password", password);
                map.put("password_confirmation", repass);
                String url = "https://appapi.sample.example/api/forgotpassword/verifycaptcha";
                YJZXHttpUtils.postData(ResetPasswordActivity.this, url, map, new NetCallback() {
                    @Override
                    public void onSuccess(String response) {
                        loadingDialog.dismiss();
                        // An empty reply skips parsing, so the user sees no toast and the screen
                        // stays open.
                        if (!TextUtils.isEmpty(response)) {
                            processData(response);
                        }
                    }

                    @Override
                    public void onError(String ex, int code) {
                        loadingDialog.dismiss();
                        // The error text from the network layer is shown to the user as given.
                        ToastUtil.showToast(ex);
                    }
                });
            }
        });
    }

    /**
     * 解析data
     */
    private void processData(String response) {
        Gson gson = new Gson();
        ResetPasswordBean resetPasswordBean = gson.fromJson(response, ResetPasswordBean.class);
        // The empty-string prefix turns a null message into the text "null" instead of throwing.
        ToastUtil.showToast("" + resetPasswordBean.getMessage());
        loadingDialog.dismiss();
        // Only code 50001 closes the screen; any other code leaves it open after the toast so the
        // user can try again.
        if (resetPasswordBean.getState_code() == 50001) {
            finish();
        }
    }


    @Override
    protected void initTitle() {
        // Sets the title bar text, which reads "reset password".
        tvTitleLight.setText("重设密码");
    }
}
