/*
 * Checks the user's pay password before adding or unbinding a bank card. The "flag" intent extra
 * picks the path: 0 adds, and any other value unbinds the card given by "bankId". The password
 * comes from the plain field, the VerificationView or the fingerprint dialog, and the stored
 * "is_new_pass" preference picks which input is shown, with ivChange switching it. checkPassWord
 * posts the password; on "200" the add path opens AddBankActivity and finishes, while the unbind
 * path chains into deleteBank, which on "200" posts a UserInfoRefreshBean event and finishes.
 */
package com.allerex.yjzx2017.controller.bank;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.UserInfoRefreshBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.finance.activity.ModifyPayPasswordActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.MediumTextView;
import com.allerex.yjzx2017.view.VerificationView;

import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class BankCheckActivity extends BaseActivity {
    /**
     * BankCheckActivity_ViewBinding assigns these fields directly, so they must stay non-private.
     */
    @BindView(R.id.bar_iv_back_light)
    ImageView ivBack;
    @BindView(R.id.bar_tv_title_light)
    TextView tvTitle;
    @BindView(R.id.bank_check_tv_title)
    MediumTextView tvText;
    @BindView(R.id.bank_check_et_pass)
    EditText etPass;
    @BindView(R.id.bank_check_et_verfication)
    VerificationView etVer;
    @BindView(R.id.iv_change)
    ImageView ivChange;
    @BindView(R.id.tv_find_pass)
    TextView llForgetPass;
    @BindView(R.id.ll_use_finger)
    LinearLayout llFinger;
    @BindView(R.id.bank_check_tv_next)
    MediumTextView tvNext;
    @BindView(R.id.bank_check_iv_pass_line)
    ImageView ivLine;
    //判断是添加还是解绑银行卡
    private int flag;
    /**
     * Latest code completed in etVer. It is set by that view's finish callback, cleared whenever
     * the input mode is switched, and submitted only when "is_new_pass" is 1.
     */
    private String pass;
    /**
     * Card id to unbind, read only when flag is not 0; it is 0 if the extra is missing.
     */
    private int bankId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_check;
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, which is the add path.
        flag = getIntent().getIntExtra("flag",
                0);
        if (flag == 0) {
            tvText.setText("添加银行卡");
            tvNext.setText("下一步");
        } else {
            bankId = getIntent().getIntExtra("bankId",
                    0);
            tvText.setText("解绑银行卡");
            tvNext.setText("确定解绑");
        }
        // A stored value of 1 shows the VerificationView; any other value shows the EditText and
        // its underline. The switch icon is set to match the mode.
        if (PreferenceUtils.getInt(mContext,
                "is_new_pass",
                0) == 1) {
            etVer.setVisibility(View.VISIBLE);
            etVer.focus();
            ivChange.setImageResource(R.mipmap.icon_pay_change_to_old);
        } else {
            etPass.setVisibility(View.VISIBLE);
            ivLine.setVisibility(View.VISIBLE);
            etPass.requestFocus();
            ivChange.setImageResource(R.mipmap.icon_pay_change_to_new);
        }
        // The fingerprint row is only considered on API 28 and later; on older versions it keeps
        // its layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            // The key is the stored user id followed by "is_pay_finger", so user 42 reads
            // "42is_pay_finger"; a value of 0 hides the row.
            if (PreferenceUtils.getInt(mContext,
                    PreferenceUtils.getInt(mContext,
                            "user_id") + "is_pay_finger",
                    0) == 0) {
                llFinger.setVisibility(View.GONE);

            } else {
                FingerprintManager fingerprintManager = mContext.getSystemService(FingerprintManager.class);
                // Throws NullPointerException when the device exposes no fingerprint service.
                Objects.requireNonNull(fingerprintManager);
                // With no enrolled fingerprints, the row's visibility is left unchanged.
                if (fingerprintManager.hasEnrolledFingerprints()) {
                    llFinger.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("银行卡管理");
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener((View v) -> finish());
        tvNext.setOnClickListener(new ClickProxy((View v) -> {
                    // The mode is read again at tap time because ivChange may have changed it
                    // since initData.
                    if (PreferenceUtils.getInt(mContext,
                            "is_new_pass",
                            0) == 1) {
                        try {
                            // Any exception from etVer.returnValue is treated like an invalid
                            // password.
                            if (etVer.returnValue()) {

                                checkPassWord(pass);

                            } else {
                                ToastUtil.showToast("请输入正确的支付密码");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast("请输入正确的支付密码");
                        }
                    } else {
                        // The trimmed text is what gets checked, so blank input only shows a
                        // toast.
                        if (!TextUtils.isEmpty(etPass.getText().toString().trim())) {
                            checkPassWord(etPass.getText().toString().trim());


                        } else {
                            ToastUtil.showToast("请输入支付密码");
                        }
                    }
                }
        )
        );
        ivChange.setOnClickListener(new ClickProxy((View v) -> {
                    // Both inputs are cleared so that a half-typed code from one mode is never
                    // submitted in the other.
                    etPass.setText("");
                    etVer.clear();
                    if (PreferenceUtils.getInt(mContext,
                            "is_new_pass",
                            0) == 1) {
                        // The mode is saved, so the next visit to this screen starts in it.
                        PreferenceUtils.putInt(mContext,
                                "is_new_pass",
                                0);
                        etVer.setVisibility(View.GONE);
                        etPass.setVisibility(View.VISIBLE);
                        ivLine.setVisibility(View.VISIBLE);
                        ivChange.setImageResource(R.mipmap.icon_pay_change_to_new);
                    } else {
                        PreferenceUtils.putInt(mContext,
                                "is_new_pass",
                                1);
                        etPass.setVisibility(View.GONE);
                        ivLine.setVisibility(View.GONE);
                        etVer.setVisibility(View.VISIBLE);
                        ivChange.setImageResource(R.mipmap.icon_pay_change_to_old);
                        Util.showNewPassDialog(mContext,
                                false,
                                loadingDialog,
                                0,
                                null);
                    }
                    // pass is reset so that a code completed before the switch cannot be submitted
                    // later.
                    pass = "";
                    etPass.setText("");

                }
        )
        );
        // The lambda parameter shadows the field, hence this.pass. The callback returns null as
        // its result.
        etVer.setFinish(pass -> {
            this.
                    pass = pass;
            return null;
        });
        // On success the fingerprint dialog supplies a password that takes the same checkPassWord
        // path; failure does nothing here.
        llFinger.setOnClickListener(new ClickProxy((View v) -> Util.showFingerCer(mContext,
                loadingDialog,
                2,
                new Util.OnCheckPassListener() {
                    @Override
                    public void success(String pass) {
                        checkPassWord(pass);
                    }

                    @Override
                    public void fail() {

                    }
                })));
        llForgetPass.setOnClickListener(new ClickProxy((View v) -> mContext.startActivity(new Intent(mContext,
                ModifyPayPasswordActivity.class))));
    }

    /**
     * The loading dialog opened here is dismissed on every outcome except a passed check on the
     * unbind path, where deleteBank takes over the dismissal.
     */
    final void checkPassWord(String pass) {
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_password",
                pass);
        YJZXHttpUtils.postData(this,
                "https://appapi.service.example/api2020/my_coins/check_pay_password",
                params,
                new NetCallback() {
                    @Override
                    public void onSuccess(String res) {
                        if ("200".equals(JsonUtils.getReturnResultCode(res))) {
                            // The dialog is dismissed before AddBankActivity starts, and finishing
                            // here means going back from the add screen skips this check.
                            if (flag == 0) {
                                loadingDialog.dismiss();
                                mContext.startActivity(new Intent(mContext,
                                        AddBankActivity.class));
                                finish();
                            } else {
                                // The dialog stays up through the delete request.
                                deleteBank();
                            }
                        } else {
                            loadingDialog.dismiss();
                            ToastUtil.showToast(JsonUtils.getReturnResultMessage(res));
                        }

                    }

                    @Override
                    public void onError(String res,
                                        int code) {
                        // Network errors are shown through Util.showPassErrorDialog with the
                        // response text.
                        loadingDialog.dismiss();
                        Util.showPassErrorDialog(mContext,
                                res);
                    }
                });
    }

    /**
     * Sends bankId as a decimal string, for example 17 becomes "17", and relies on the dialog
     * opened by checkPassWord.
     */
    private void deleteBank() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id",
                "" + bankId);
        YJZXHttpUtils.postData(this,
                "https://appapi.service.example/api2020/user/bank/delete",
                map,
                new NetCallback() {
                    @Override
                    public void onSuccess(String res) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(JsonUtils.getReturnResultMessage(res));
                        // Only code "200" notifies listeners and closes the screen; other codes
                        // leave it open after showing the server message.
                        if ("200".equals(JsonUtils.getReturnResultCode(res))) {
                            EventBus.getDefault()
                                    .post(new UserInfoRefreshBean(1));
                            finish();
                        }
                    }

                    @Override
                    public void onError(String res,
                                        int code) {
                        loadingDialog.dismiss();
                        Util.showPassErrorDialog(mContext,
                                res);
                    }
                });
    }

}
