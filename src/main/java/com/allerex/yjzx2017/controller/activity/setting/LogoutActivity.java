/*
 * Sends an account cancellation request with a reason type picked from six radio buttons. The
 * radio group listener keeps typeReason in step with the checked button, and the logout button
 * submits it as "type" only when a reason is chosen. The reply is parsed into LogoutBean, and its
 * state code picks the reaction. Codes 1001–1005 show a dialog offering to open the login screen.
 * Code 50001 shows a toast and closes the screen, and any other code only shows the server
 * message.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.LogoutBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.toobar.CommonToolbar;

import java.util.HashMap;

/**
 * Description : 账户注销申请
 */
public class LogoutActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CommonToolbar toolbar;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.rb_reason_1)
    RadioButton rbReason1;
    @BindView(R.id.rb_reason_2)
    RadioButton rbReason2;
    @BindView(R.id.rb_reason_3)
    RadioButton rbReason3;
    @BindView(R.id.rb_reason_4)
    RadioButton rbReason4;
    @BindView(R.id.rb_reason_5)
    RadioButton rbReason5;
    @BindView(R.id.rb_reason_6)
    RadioButton rbReason6;
    @BindView(R.id.rg_logout)
    RadioGroup rgLogout;
    /**
     * 0 means no reason is chosen and blocks submission. Values 1–6 come from the radio group
     * listener.
     */
    private int typeReason = 0;   // 账户注销的类型

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutToNet();
            }
        });

        // 选中的原因对应注销类型 1-6，未选中为 0
        rgLogout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_reason_1:
                        typeReason = 1;
                        break;
                    case R.id.rb_reason_2:
                        typeReason = 2;
                        break;
                    case R.id.rb_reason_3:
                        typeReason = 3;
                        break;
                    case R.id.rb_reason_4:
                        typeReason = 4;
                        break;
                    case R.id.rb_reason_5:
                        typeReason = 5;
                        break;
                    case R.id.rb_reason_6:
                        typeReason = 6;
                        break;
                    // Also covers the -1 that RadioGroup reports when its check is cleared, which
                    // brings the screen back to the unchosen state.
                    default:
                        typeReason = 0;
                        break;
                }
            }
        });
    }


    /**
     * 账号注销申请
     */
    private void logoutToNet() {

        // Without a chosen reason no request is made and the loading dialog is never shown.
        if (typeReason == 0) {
            ToastUtil.showToast("请选择注销账号的原因");
            return;
        }

        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        // Sent as a decimal string: reason 3 becomes "3".
        params.put("type", "" + typeReason);

        YJZXHttpUtils.postData(this, "https://appapi.shop.example/api/accountcancellation", params, new NetCallback() {
            @Override
            public void onSuccess(String json) {
                loadingDialog.dismiss();
                // An empty or null body only dismisses the loading dialog, with no message to the
                // user.
                if (!TextUtils.isEmpty(json)) {
                    processLogoutData(json);
                }
            }

            @Override
            public void onError(String errorMsg, int code) {
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * 处理注销的反馈数据
     *
     * @param json json
     */
    private void processLogoutData(String json) {
        LogoutBean bean = new Gson().fromJson(json, LogoutBean.class);
        // The server's state code, not HTTP success, decides which of the three reactions follows.
        int statecode = bean.getState_code();
        switch (statecode) {
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:      // 跳转登陆
                // Shows the server message. Confirming opens the login screen, while this screen
                // stays open underneath and cancelling leaves the user here.
                new MaterialDialog.Builder(this)
                        .title("提示信息")
                        .content(bean.getMessage())
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                                LoginActivity.actionStart(LogoutActivity.this);
                            }
                        })
                        .negativeText("取消")
                        .show();
                break;
            // The one code that closes the screen, after the server message is shown.
            case 50001:
                ToastUtil.showToast(bean.getMessage());
                finish();
                break;
            // Every other code only shows the message, so the user can pick again and resubmit.
            default:
                ToastUtil.showToast(bean.getMessage());
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        // Paints the status bar white with alpha 0, and the next line sets the light-status-bar
        // flag so its icons draw dark against the white.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void initTitle() {
        toolbar.setMainTitle("账户注销申请");
        toolbar.setLine(true);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
        // The toolbar's left title acts as the back control and closes the screen.
        toolbar.setLeftTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Starts the screen with no extras, since everything it sends comes from the radio buttons on
     * the screen.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, LogoutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout;
    }
}
