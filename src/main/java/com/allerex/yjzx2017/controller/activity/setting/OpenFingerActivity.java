/*
 * Lets the signed-in user turn fingerprint payment on or off, with the state kept per user in
 * preferences. initData builds one biometric prompt, cancellation signal and callback, and sets
 * the screen texts from the stored flag. The confirm button then branches. With no fingerprint
 * service it shows a toast, and with no enrolled finger it offers the system settings. If the
 * feature is on it offers to close it. Otherwise the pay password is checked, the fingerprint
 * prompt runs, and on success postKeyData sends the password and stores the key the server
 * returns.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.aliyun.snap.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;

import java.util.HashMap;
import java.util.Objects;

public class OpenFingerActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;


    @BindView(R.id.tv_hint)
    MediumTextView tvHint;

    @BindView(R.id.tv_confirm)
    MediumTextView tvConfirm;

    /**
     * The prompt, signal and callback are built once in initData and reused on every confirm
     * click, so the click handler relies on initData having run before the button is pressed.
     */
    BiometricPrompt mBiometricPrompt;
    CancellationSignal mCancellationSignal;
    BiometricPrompt.AuthenticationCallback mAuthenticationCallback;
    /**
     * Holds the password accepted by the pay-password dialog until the fingerprint succeeds, so
     * postKeyData can send it; it stays empty until that dialog reports success.
     */
    String passKey = "";

    @Override
    public int getLayoutId() {
        return com.allerex.yjzx2017.R.layout.activity_open_finger;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> finish()));
        tvConfirm.setOnClickListener(new ClickProxy(view -> {
            // A null manager means the device offers no fingerprint service, so the feature is
            // refused before any prompt is built or shown.
            FingerprintManager fingerprintManager = mContext.getSystemService(FingerprintManager.class);
            if (fingerprintManager == null) {
                ToastUtil.showToast("该设备不支持指纹支付");
                return;
            }
            // Without an enrolled finger the prompt could never succeed, so the user is sent to
            // showHintDialog1, which leads to the system settings instead.
            if (fingerprintManager.hasEnrolledFingerprints()) {
                // The flag key is the user id joined to a suffix; for user 42 it reads
                // "42is_pay_finger". A value of 0, which is also the default when the key is
                // absent, starts the enabling flow, and any other value opens the close dialog.
                if (PreferenceUtils.getInt(mContext, PreferenceUtils.getInt(mContext, "user_id") + "is_pay_finger", 0) == 0) {
                    // Check the pay password first, then verify the fingerprint
                    Util.showNormalPassDialog(mContext, loadingDialog, 2, new Util.OnCheckPassListener() {
                        @Override
                        public void success(String password) {
                            // Must be stored before authenticate, because the success callback
                            // runs later and postKeyData reads this field then.
                            passKey = password;
                            // Callbacks arrive on the main executor, so the callback and
                            // postKeyData may update views directly.
                            mBiometricPrompt.authenticate(mCancellationSignal, getMainExecutor(), mAuthenticationCallback);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                } else {
                    showHintDialog();
                }
            } else {
                showHintDialog1();
            }
        }));
    }

    @Override
    protected void initData() {
        // The negative button and the cancel listener only show a toast; neither clears passKey
        // nor touches the stored flag.
        mBiometricPrompt = new BiometricPrompt.Builder(this)
                .setTitle("指纹验证")
                .setDescription("描述")
                .setNegativeButton("取消", getMainExecutor(), (dialog, which) -> {
                    ToastUtil.showToast("取消验证");
                }).build();
        mCancellationSignal = new CancellationSignal();
        mCancellationSignal.setOnCancelListener(() -> {
            ToastUtil.showToast("取消验证");
        });
        // Only success acts. The error and failed callbacks just call the base class, so the flag
        // stays 0 and the user can press confirm again.
        mAuthenticationCallback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                postKeyData();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        };

        // Same per-user flag as the click handler. Only the enabled branch changes the button
        // background; the disabled branch keeps the layout's default.
        if (PreferenceUtils.getInt(mContext, PreferenceUtils.getInt(mContext, "user_id") + "is_pay_finger", 0) == 0) {
            tvHint.setText("开通指纹支付，让付款更安全便捷");
            tvConfirm.setText("确认开通");
        } else {
            tvHint.setText("指纹支付已开通");
            tvConfirm.setText("关闭指纹支付");
            tvConfirm.setBackground(ContextCompat.getDrawable(mContext, com.allerex.yjzx2017.R.drawable.shape_update_pass_cancel));
        }
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("指纹支付");
    }

    // Sends the pay password to the server and stores the returned fingerprint key
    private void postKeyData() {
        // Shown here and dismissed in both onSuccess and onError, so it does not stay up on either
        // outcome.
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_password", passKey);
        YJZXHttpUtils.postData(this, "https://api.example/api2020/auth/biological_check", params, new NetCallback() {

            @Override
            public void onSuccess(String returnDate) {
                loadingDialog.dismiss();
                String resultCode = JsonUtils.getReturnResultCode(returnDate);
                // Only result code "200" enables the feature; any other code shows a failure toast
                // and leaves the stored key and flag unchanged, so a retry is possible.
                if ("200".equals(resultCode)) {
                    // The server's "info" value is saved under the user id plus "finger_key"
                    // before the flag is set to 1. Both keys use the same user id prefix as the
                    // flag check.
                    String Key = JsonUtils.parseStringFromData(returnDate, "info");
                    PreferenceUtils.putString(mContext, PreferenceUtils.getInt(mContext, "user_id") + "finger_key", Key);
                    ToastUtil.showToast("已开通");
                    tvHint.setText("指纹支付已开通");
                    tvConfirm.setText("关闭指纹支付");
                    PreferenceUtils.putInt(mContext, PreferenceUtils.getInt(mContext, "user_id") + "is_pay_finger", 1);
                    finish();
                } else {
                    ToastUtil.showToast("开通失败");
                }
            }

            @Override
            public void onError(String error, int errorNo) {
                loadingDialog.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    private void showHintDialog1() {
        // Shown only when the device has no enrolled finger; both buttons cancel the dialog before
        // doing anything else.
        final Dialog dialog = new Dialog(mContext, com.allerex.yjzx2017.R.style.MyDialogStyleBottom);
        dialog.setContentView(com.allerex.yjzx2017.R.layout.dialog_notice);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        Button dialog_notice_cancle = dialog.findViewById(com.allerex.yjzx2017.R.id.dialog_notice_cancle);
        Button dialog_notice_confirm = dialog.findViewById(com.allerex.yjzx2017.R.id.dialog_notice_confirm);
        TextView dialog_notice_content = dialog.findViewById(com.allerex.yjzx2017.R.id.dialog_notice_content);
        dialog_notice_content.setText("请先到手机系统中添加指纹，再开启示例应用指纹解锁");
        dialog_notice_confirm.setText("去添加");
        dialog_notice_cancle.setText("放弃");
        dialog_notice_confirm.setOnClickListener(new ClickProxy(view -> {
            dialog.cancel();
            // On API 28 and up the enrollment screen can be opened directly; older versions fall
            // back to the general settings screen.
            if (Build.VERSION.SDK_INT >= 28) {
                Intent newIntent = new Intent(android.provider.Settings.ACTION_FINGERPRINT_ENROLL);
                startActivity(newIntent);
            } else {
                Intent intentSetting = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intentSetting);
            }
        }));
        dialog_notice_cancle.setOnClickListener(new ClickProxy(view -> dialog.cancel()));
        dialog.show();
    }

    /**
     * Shown when the flag is already on. Confirming overwrites the stored key, resets the flag to
     * 0 so the next visit shows the enabling texts, then closes the screen.
     */
    private void showHintDialog() {
        final Dialog dialog = new Dialog(mContext, com.allerex.yjzx2017.R.style.MyDialogStyleBottom);
        dialog.setContentView(com.allerex.yjzx2017.R.layout.dialog_close_finger_hint);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        MediumTextView tv_cancel = dialog.findViewById(com.allerex.yjzx2017.R.id.tv_cancel);
        MediumTextView tv_confirm = dialog.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new ClickProxy(view -> dialog.cancel()));
        tv_confirm.setOnClickListener(new ClickProxy(view -> {
            dialog.cancel();
            ToastUtil.showToast("已关闭");
            PreferenceUtils.putString(mContext, PreferenceUtils.getInt(mContext, "user_id") + "finger_key", "");
            PreferenceUtils.putInt(mContext, PreferenceUtils.getInt(mContext, "user_id") + "is_pay_finger", 0);
            tvHint.setText("开通指纹支付，让付款更安全便捷");
            tvConfirm.setText("确认开通");
            finish();
        }));
        dialog.show();
    }

}
