/*
 * Settings screen that shows the signed-in user's profile, identity-verification status, cache
 * size, fingerprint and WeChat-binding state, and routes each row to its own screen or action.
 * initData runs first: it registers for EventBus, creates the WeChat API, restores the two toggle
 * switches from preferences, applies the verification status from the launching intent and starts
 * the user-info request. initListener wires every row; most of them first check the stored
 * "user_token" and, if it is empty, open LoginActivity and close this screen. WeChat binding runs
 * as a chain: WXLogin asks WeChat for authorization, getOpenID exchanges the returned code for
 * openid and unionid, and bindWxAccount sends them to the server. The level-display switch changes
 * the UI at once and rolls back from preferences if the server call cannot be made or fails.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.AuthStatusBean;
import com.allerex.yjzx2017.bean.UserInfoBeanNew;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.community.bean.CommunityUserEventBean;
import com.allerex.yjzx2017.community.controller.CommunityBlackListActivity;
import com.allerex.yjzx2017.controller.activity.manager.NickNameManagementActivity;
import com.allerex.yjzx2017.controller.activity.user.ModifyPhoneActivity;
import com.allerex.yjzx2017.controller.activity.user.UserInfoActivity;
import com.allerex.yjzx2017.controller.bank.BankListActivity;
import com.allerex.yjzx2017.controller.finance.activity.ModifyPayPasswordActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.CleanMessageUtil;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置中心界面
 */

public class SettingActivity extends BaseActivity {

    /**
     * Set in initData and cleared in onDestroy, so it is non-null only while this screen exists;
     * callers elsewhere must null-check it before use.
     */
    public static SettingActivity instance;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_setting_logout)
    LinearLayout llIdentityLogout;
    @BindView(R.id.tv_call_phone)
    TextView tvCallPhone;
    @BindView(R.id.setting_ci_photo)
    CircleImageView ciPhoto;
    @BindView(R.id.setting_tv_name)
    TextView tvName;
    @BindView(R.id.setting_tv_finger)
    TextView tvFinger;
    @BindView(R.id.setting_ll_user)
    LinearLayout llUser;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_identity_manage)
    LinearLayout llIdentityManage;
    @BindView(R.id.ll_black_list)
    LinearLayout llBlackList;
    @BindView(R.id.ll_nick_management)
    LinearLayout llNickManagement;
    @BindView(R.id.ll_address_management)
    LinearLayout llAddressManagement;
    @BindView(R.id.ll_bank_management)
    LinearLayout llBankManagement;
    @BindView(R.id.ll_password_management_login)
    LinearLayout llPasswordManagementLogin;
    @BindView(R.id.ll_password_management_pay)
    LinearLayout llPasswordManagementPay;
    @BindView(R.id.ll_setting_clean)
    LinearLayout llSettingClean;
    @BindView(R.id.ll_setting_about_us)
    LinearLayout llSettingAboutUs;
    @BindView(R.id.ll_setting_score)
    LinearLayout llSettingScore;
    @BindView(R.id.ll_setting_notify_setting)
    LinearLayout llNotifySetting;
    @BindView(R.id.iv_setting_notify_setting)
    ImageView ivNotifySetting;
    @BindView(R.id.tv_setting_clean_size)
    TextView tvSettingCleanSize;
    @BindView(R.id.setting_tv_version)
    TextView tvVersion;
    @BindView(R.id.btn_logout)
    TextView btnLogout;
    @BindView(R.id.tv_identity_status)
    TextView tvIdentityStatus;
    @BindView(R.id.setting_ll_finger)
    LinearLayout llFinger;
    @BindView(R.id.setting_tv_finger_line)
    TextView tvFingerLine;
    @BindView(R.id.setting_ll_finger_login)
    LinearLayout llFingerLogin;
    @BindView(R.id.setting_tv_finger_login)
    TextView tvFingerLogin;
    @BindView(R.id.setting_tv_finger_login_line)
    TextView tvFingerLoginLine;
    @BindView(R.id.ll_wx_bind)
    LinearLayout llWxBind;
    @BindView(R.id.tv_wx_bind)
    TextView tvWxBind;
    @BindView(R.id.setting_iv_relation_type)
    ImageView ivRelationType;
    @BindView(R.id.setting_iv_vip2Sq_type)
    ImageView ivVip2SqType;
    /**
     * Verification state with the codes -1 unverified, 0 under review, 1 verified and 2 failed; it
     * starts from the intent extra and can be replaced by an AuthStatusBean event, and the
     * identity row's click handler branches on it.
     */
    private int card_identity_status;
    private IWXAPI iwxapi;
    /**
     * Filled by getOpenID from WeChat's token response and read by bindWxAccount, so both must be
     * set before the bind request is built.
     */
    private String openId;
    private String unionId;
    /**
     * 0 means not bound, any other value means bound; the WeChat row starts authorization on 0 and
     * shows the unbind dialog otherwise.
     */
    private int wxStatus = 0;
    private Dialog noticeDialog;
    /**
     * In-memory mirror of the "gxh_tj" preference (1 on, 0 off), kept in step with the switch
     * icon.
     */
    private boolean relationOpen = true;
    /**
     * In-memory mirror of the "vip2comm" preference; it may run ahead of the stored value while a
     * postLinkComm request is pending.
     */
    private boolean vip2Sq = true;

    /**
     * Delivered on the main thread, so the label can be updated directly; it uses the same text
     * and color mapping as initData, and an unknown status stores the code but leaves the label as
     * it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AuthStatusBean event) {
        card_identity_status = event.getAuthStatus();
        switch (card_identity_status) {
            case -1:// 未认证
                tvIdentityStatus.setText("未认证");
                tvIdentityStatus.setTextColor(ContextCompat
                        .getColor(SettingActivity.this, R.color.colorProgressBar));
                break;
            case 0:// 审核中
                tvIdentityStatus.setText("审核中");
                tvIdentityStatus.setTextColor(ContextCompat
                        .getColor(SettingActivity.this, R.color.colorProgressBar));
                break;
            case 1:// 已认证
                tvIdentityStatus.setText("已认证");
                tvIdentityStatus.setTextColor(ContextCompat
                        .getColor(SettingActivity.this, R.color.colorWithdrawSuccess));
                break;
            case 2:// 认证失败
                tvIdentityStatus.setText("认证失败,请重新认证");
                tvIdentityStatus.setTextColor(ContextCompat
                        .getColor(SettingActivity.this, R.color.colorProgressBar));
                break;
            default:
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Attaches all row handlers; it reads fields such as card_identity_status, wxStatus and vip2Sq
     * at click time, so handlers see whatever initData, events or network callbacks last stored.
     */
    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        // Only opens the dialer with the number filled in; ACTION_DIAL places no call by itself
        // and needs no phone permission.
        tvCallPhone.setOnClickListener(v -> {
            // 打电话
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:4000000000"));
            startActivity(intent);
        });
        // 个人信息
        llUser.setOnClickListener(new ClickProxy(v -> {
            // Same login guard as most rows below: an empty or missing token opens LoginActivity
            // and finishes this screen, so the user returns to login rather than to settings.
            if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                LoginActivity.actionStart(mContext);
                finish();
            } else {
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                mContext.startActivity(intent);
            }
        }));
        // 黑名单
        llBlackList.setOnClickListener(new ClickProxy(v -> {
            if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                LoginActivity.actionStart(mContext);
                finish();
            } else {
                Intent intent = new Intent(mContext, CommunityBlackListActivity.class);
                mContext.startActivity(intent);
            }
        }));
        // 手机号管理
        llPhone.setOnClickListener(new ClickProxy(v -> {
            if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                LoginActivity.actionStart(mContext);
                finish();
            } else {
                Intent intent = new Intent(mContext, ModifyPhoneActivity.class);
                mContext.startActivity(intent);
            }
        }));
        // 实名认证
        llIdentityManage.setOnClickListener(v -> {
            // The status check happens at tap time, so an AuthStatusBean event received earlier
            // changes which screen opens.
            if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                LoginActivity.actionStart(mContext);
                finish();
            } else {
                // 登录
                switch (card_identity_status) {
                    // Unverified users go to the certification form without extras.
                    case -1:// 未认证
                        Intent intent = new Intent(mContext, IdentifyCertifyActivity.class);
                        mContext.startActivity(intent);
                        break;
                    // Case 0 has no break and falls into case 1, so both under-review and verified
                    // users open the read-only view.
                    case 0:// 审核中
                        // 已认证
                    case 1:
                        intent = new Intent(mContext, IdentifyLookActivity.class);
                        mContext.startActivity(intent);
                        break;
                    // A failed verification reopens the certification form with flag 1; any code
                    // outside -1..2 does nothing.
                    case 2:// 认证失败
                        intent = new Intent(mContext, IdentifyCertifyActivity.class);
                        intent.putExtra("flag", 1);
                        mContext.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }

        });
        // 退出登录
        btnLogout.setOnClickListener(new ClickProxy(v -> {
            // Logout runs only after the positive button is pressed; cancelling leaves everything
            // untouched.
            new MaterialDialog.Builder(SettingActivity.this).title("提示信息").content("确认退出吗?").positiveText("确认")
                    .onPositive((dialog, which) -> loginOut()).negativeText("取消").show();
        }));
        // 昵称管理
        llNickManagement.setOnClickListener(new ClickProxy(v -> {
            if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                LoginActivity.actionStart(mContext);
                finish();
            } else {
                goToActivity(NickNameManagementActivity.class, null);
            }
        }));
        //地址管理
        llAddressManagement.setOnClickListener(new ClickProxy(v -> {
            if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                LoginActivity.actionStart(mContext);
                finish();
            } else {
                goToActivity(AddressManagmentActivity.class, null);
            }
        }));
        //银行管理
        llBankManagement.setOnClickListener(new ClickProxy(v -> {
            if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                LoginActivity.actionStart(mContext);
                finish();
            } else {
                BankListActivity.actionStart(SettingActivity.this);
            }
        }));
        // 登录密码管理
        llPasswordManagementLogin.setOnClickListener(new ClickProxy(v -> {
            if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                LoginActivity.actionStart(mContext);
                finish();
            } else {
                ModifyPasswordLoginActivity.actionStart(SettingActivity.this, 1);
            }
        }));
        // 支付密码管理
        llPasswordManagementPay.setOnClickListener(new ClickProxy(v -> {
            if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                LoginActivity.actionStart(mContext);
                finish();
            } else {
                mContext.startActivity(new Intent(mContext, ModifyPayPasswordActivity.class));
            }
        }));
        // 关于我们
        llSettingAboutUs.setOnClickListener(new ClickProxy(v -> AboutUsActivity.actionStart(SettingActivity.this)));
        // 清除缓存
        llSettingClean.setOnClickListener(new ClickProxy(v -> {
            // Clearing is guarded by a confirmation dialog and needs no login.
            new MaterialDialog.Builder(SettingActivity.this).title("提示信息")
                    .content("确定清除本地缓存?").positiveText("确认")
                    .onPositive((dialog, which) -> {
                        // The cache is cleared first and the size recomputed afterwards, so the
                        // label shows the size left after clearing.
                        CleanMessageUtil.clearAllCache(SettingActivity.this);
                        ToastUtil.showToast("缓存已经清理");
                        // If computing the size throws, the stack trace is printed and the label
                        // keeps its old text.
                        try {
                            tvSettingCleanSize.setText(CleanMessageUtil
                                    .getTotalCacheSize(SettingActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).negativeText("取消").show();
        }));
        // 账户注销
        llIdentityLogout.setOnClickListener(new ClickProxy(v -> {
            // Confirming only opens LogoutActivity; the deactivation itself is not performed on
            // this screen.
            if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                LoginActivity.actionStart(mContext);
                finish();
            } else {
                new MaterialDialog.Builder(SettingActivity.this).title("提示信息")
                        .content("账户注销后无法恢复，请谨慎操作！").positiveText("确认")
                        .onPositive((dialog, which) -> {
                            LogoutActivity.actionStart(SettingActivity.this);
                        }).negativeText("取消").show();
            }
        }));
        //去评分
        llSettingScore.setOnClickListener(v -> Util.goAppMarket(mContext));
        // 通知
        llNotifySetting.setOnClickListener(new ClickProxy(v -> JPushInterface.goToAppNotificationSettings(mContext)));
        ivNotifySetting.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent(mContext, NotifySettingHintActivity.class);
            mContext.startActivity(intent);
        }));
        //指纹支付版本判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Fingerprint rows get handlers only on Android 9 (API 28) and above; below that no
            // listener is set and onResume does not change their visibility, so the rows keep
            // whatever the layout gives them.
            llFinger.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                        LoginActivity.actionStart(mContext);
                        finish();
                    } else {
                        Intent intent = new Intent(mContext, OpenFingerActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            }));
            llFingerLogin.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                        LoginActivity.actionStart(mContext);
                        finish();
                    } else {
                        Intent intent = new Intent(mContext, OpenLoginFingerActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            }));
        }
        //微信 绑定
        llWxBind.setOnClickListener(new ClickProxy(v -> {
            // Binding starts the WeChat authorization chain; any nonzero status asks to unbind
            // instead.
            if (wxStatus == 0) {
                WXLogin();
            } else {
                showUnBindDialog();
            }
        }));
        //关系链开关
        ivRelationType.setOnClickListener(new ClickProxy(v -> {
            // Flips the switch locally and stores 1 or 0 under "gxh_tj" with no login check and no
            // server call.
            if (relationOpen) {
                relationOpen = false;
                ivRelationType.setImageResource(R.mipmap.icon_setting_finger_close);
                PreferenceUtils.putInt(mContext, "gxh_tj", 0);
            } else {
                relationOpen = true;
                ivRelationType.setImageResource(R.mipmap.icon_setting_finger_open);
                PreferenceUtils.putInt(mContext, "gxh_tj", 1);
            }
        }));
        // 社群2.0开关
        ivVip2SqType.setOnClickListener(new ClickProxy(v -> {
            // Unlike the relation switch, this one needs a login because its state is saved on the
            // server.
            if (TextUtils.isEmpty(PreferenceUtils.getString(mContext, "user_token"))) {
                LoginActivity.actionStart(mContext);
                finish();
            } else {
                // The flag and icon flip before the request, so the change shows at once;
                // postLinkComm persists it or restores the saved value.
                if (vip2Sq) {
                    vip2Sq = false;
                    ivVip2SqType.setImageResource(R.mipmap.icon_setting_finger_close);
                } else {
                    vip2Sq = true;
                    ivVip2SqType.setImageResource(R.mipmap.icon_setting_finger_open);
                }
                postLinkComm();
            }
        }));
    }

    /**
     * Runs on every return to the screen, so fingerprint labels reflect changes made on
     * OpenFingerActivity or OpenLoginFingerActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            llFinger.setVisibility(View.VISIBLE);
            tvFingerLine.setVisibility(View.VISIBLE);
            llFingerLogin.setVisibility(View.VISIBLE);
            tvFingerLoginLine.setVisibility(View.VISIBLE);
            // The key is the stored user id followed by the suffix, e.g. user id 42 reads
            // "42is_pay_finger"; a missing key counts as 0, shown as not enabled, and each user
            // keeps their own setting.
            if (PreferenceUtils.getInt(mContext, PreferenceUtils.getInt(mContext, "user_id") + "is_pay_finger", 0) == 0) {
                tvFinger.setText("未启用");
            } else {
                tvFinger.setText("已启用");
            }

            if (PreferenceUtils.getInt(mContext, PreferenceUtils.getInt(mContext, "user_id") + "is_login_finger", 0) == 0) {
                tvFingerLogin.setText("未启用");
            } else {
                tvFingerLogin.setText("已启用");
            }
        }
    }

    /**
     * White status bar with dark icons; SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only takes effect on
     * Android 6.0 and later.
     */
    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColor(SettingActivity.this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Setup that fills the screen; the user-info request is started last, after the local state is
     * in place.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        // Published here and cleared in onDestroy.
        instance = this;
        // Registration is paired with the unregister in onDestroy; without it the AuthStatusBean
        // subscriber never fires.
        EventBus.getDefault().register(this);
        // The API object must be created and registered before WXLogin can send an authorization
        // request.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // A missing "vip2comm" value defaults to 1, so the switch starts on for users who never
        // changed it.
        if (PreferenceUtils.getInt(mContext, "vip2comm", 1) == 1) {
            vip2Sq = true;
            ivVip2SqType.setImageResource(R.mipmap.icon_setting_finger_open);
        } else {
            vip2Sq = false;
            ivVip2SqType.setImageResource(R.mipmap.icon_setting_finger_close);
        }
        // Defaults to -1 when the extra is absent, so the label reads unverified.
        card_identity_status = getIntent().getIntExtra("card_identity_status", -1);
        switch (card_identity_status) {
            case -1:// 未认证
                tvIdentityStatus.setText("未认证");
                tvIdentityStatus.setTextColor(ContextCompat
                        .getColor(SettingActivity.this, R.color.colorProgressBar));
                break;
            case 0:// 审核中
                tvIdentityStatus.setText("审核中");
                tvIdentityStatus.setTextColor(ContextCompat
                        .getColor(SettingActivity.this, R.color.colorProgressBar));
                break;
            case 1:// 已认证
                tvIdentityStatus.setText("已认证");
                tvIdentityStatus.setTextColor(ContextCompat
                        .getColor(SettingActivity.this, R.color.colorWithdrawSuccess));
                break;
            case 2:// 认证失败
                tvIdentityStatus.setText("认证失败,请重新认证");
                tvIdentityStatus.setTextColor(ContextCompat
                        .getColor(SettingActivity.this, R.color.colorProgressBar));
                break;
            default:
                break;

        }

        // Logged-out users do not see the logout button or the identity row; the other rows stay
        // visible and send them to login.
        if (TextUtils.isEmpty(PreferenceUtils.getString(this, "user_token"))) {
            btnLogout.setVisibility(View.GONE);
            llIdentityManage.setVisibility(View.GONE);
        }

        try {
            tvSettingCleanSize.setText(CleanMessageUtil.getTotalCacheSize(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvVersion.setText("V5.4.8");

        // A missing "gxh_tj" value defaults to 1, the same as on.
        if (PreferenceUtils.getInt(mContext, "gxh_tj", 1) == 0) {
            relationOpen = false;
            ivRelationType.setImageResource(R.mipmap.icon_setting_finger_close);
        } else {
            relationOpen = true;
            ivRelationType.setImageResource(R.mipmap.icon_setting_finger_open);
        }

        // Avatar, name and WeChat state stay as laid out until this request answers.
        getUserInfoFromNet();
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("设置");
    }

    /**
     * Unregistering after teardown stops events from reaching views that no longer belong to a
     * live screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Puts the status under "card_identity_status", the key initData reads; starting the screen
     * any other way leaves it at -1.
     */
    public static void actionStart(Context mContext, int card_identity_status) {
        Intent intent = new Intent(mContext, SettingActivity.class);
        intent.putExtra("card_identity_status", card_identity_status);
        mContext.startActivity(intent);
    }

    // 获取用户信息
    @SuppressLint("SetTextI18n")
    private void getUserInfoFromNet() {
        // The loading dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        loadingDialog.show();
        YJZXHttpUtils.getData(this, "https://appapi.example/api2020/user/info",
                new HashMap<>(), new NetCallback() {
                    @Override
                    public void onSuccess(String message) {
                        loadingDialog.dismiss();
                        // Views are filled only for a non-empty body with result code "200"; any
                        // other successful reply just closes the dialog.
                        if (!TextUtils.isEmpty(message)
                                && "200".equals(JsonUtils
                                .getReturnResultCode(message))) {
                            UserInfoBeanNew uibn = JsonUtils.stringToBeanByData(message,
                                    UserInfoBeanNew.class);
                                // Without a head image the default avatar is shown, so an old
                                // image is not left on screen.
                                if (uibn != null) {
                                    if (!TextUtils.isEmpty(uibn.member_head_image)) {
                                        GlideUtils.loadUserHearImage(mContext,
                                                uibn.member_head_image, ciPhoto);
                                    } else {
                                        ciPhoto.setImageResource(R.mipmap.icon_normal_avator);
                                    }
                                    // An empty nickname falls back to the account id.
                                    if (!TextUtils.isEmpty(uibn.member_nickname)) {
                                        tvName.setText(uibn.member_nickname);
                                    } else {
                                        tvName.setText(uibn.member_account_id);
                                    }
                                    PreferenceUtils.putString(mContext, "user_mobile",
                                            uibn.member_mobile);
                                    PreferenceUtils.putString(mContext, "user_avator",
                                            uibn.member_head_image);
                                    // The stored status decides the WeChat row's label and what a
                                    // tap on it does next.
                                    wxStatus = uibn.wechat_bind_status;
                                    if (wxStatus == 0) {
                                        tvWxBind.setText("未绑定");
                                    } else {
                                        tvWxBind.setText("已绑定");
                                    }
                                }

                        }

                    }

                    @Override
                    public void onError(String message, int resultCode) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(message);
                    }
                });
    }

    //微信登入
    private void WXLogin() {
        // Sends the request to the WeChat app; the authorization code comes back outside this
        // class and must be passed to getOpenID to continue.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        iwxapi.sendReq(req);
    }

    //获取openId
    public void getOpenID(String code) {
        // Exchanges the code for WeChat tokens; on success the loading dialog stays open and
        // bindWxAccount shows it again, and only bindWxAccount's callbacks close it.
        loadingDialog.show();
        String get_access_token = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                + "YOUR_WECHAT_APP_ID"
                + "&secret=" + "YOUR_WECHAT_APP_SECRET" + "&code="
                + code + "&grant_type=authorization_code";

        YJZXHttpUtils.postData(this, get_access_token, new HashMap<>(), new NetCallback() {
            @Override
            public void onSuccess(String message) {
                // Reads both keys from the raw reply without checking a result code, then binds
                // with whatever values were found.
                openId = JsonUtils.getReturnKeyFromJson(message, "openid");
                unionId = JsonUtils.getReturnKeyFromJson(message, "unionid");
                bindWxAccount();

            }

            @Override
            public void onError(String message, int resultCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }

    //解绑提示弹框
    private void showUnBindDialog() {
        // Builds a new bottom dialog on each call and stores it in noticeDialog, so the button
        // handlers close the one currently shown.
        noticeDialog = new Dialog(mContext, R.style.MyDialogStyleBottom);
        noticeDialog.setContentView(R.layout.dialog_notice);
        // requireNonNull throws if the dialog has no window, instead of failing later on
        // setLayout.
        Objects.requireNonNull(noticeDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeDialog.setCanceledOnTouchOutside(true);
        Button cancel = noticeDialog.findViewById(R.id.dialog_notice_cancle);
        Button confirm = noticeDialog.findViewById(R.id.dialog_notice_confirm);
        TextView tvTitle = noticeDialog.findViewById(R.id.dialog_notice_content);
        tvTitle.setText("解除绑定后您将无法使用该微信账号登录示例应用");
        confirm.setText("确定");
        cancel.setText("取消");
        // The dialog closes before the unbind request starts, so the loading dialog is not stacked
        // over it.
        confirm.setOnClickListener(new ClickProxy(v -> {
            noticeDialog.cancel();
            unbindWxAccount();

        }));
        cancel.setOnClickListener(new ClickProxy(v -> noticeDialog.cancel()));
        noticeDialog.show();
    }

    //退出
    private void loginOut() {
        // Clears preferences, tells subscribers through EventBus that the user left, removes the
        // push alias with sequence 2017 and closes the screen; after this the token is empty, so
        // the other rows lead to login.
        Util.clearPre(mContext);
        EventBus.getDefault().post(new CommunityUserEventBean(2, 0));
        JPushInterface.deleteAlias(this, 2017);
        finish();
    }

    //等级展示设置
    private void postLinkComm() {
        // With no network the request is skipped and the switch goes back to its saved state at
        // once.
        if (NetWork.isNetworkAvailable(mContext)) {
            loadingDialog.show();
            HashMap<String, String> params = new HashMap<>();
            if (vip2Sq) {
                params.put("is_show", "1");
            } else {
                params.put("is_show", "0");
            }
            YJZXHttpUtils.postData(this, "https://appapi.example/api2020/personal/edit_level_show",
                    params, new NetCallback() {
                        @Override
                        public void onSuccess(String message) {
                            loadingDialog.dismiss();
                            // The preference is written only in this callback, so "vip2comm"
                            // changes only after the request succeeds, and restoreVip2Sq can
                            // always roll back to it.
                            if (vip2Sq) {
                                PreferenceUtils.putInt(mContext, "vip2comm", 1);
                            } else {
                                PreferenceUtils.putInt(mContext, "vip2comm", 0);
                            }
                            ToastUtil.showToast("操作成功");
                        }

                        @Override
                        public void onError(String message, int resultCode) {
                            // On failure the loading dialog closes and the switch reverts without
                            // a message.
                            loadingDialog.dismiss();
                            restoreVip2Sq();
                        }
                    });

        } else {
            // The offline path uses the same rollback as a failed request.
            restoreVip2Sq();
        }
    }

    //恢复等级展示开关为已保存的状态
    private void restoreVip2Sq() {
        // Rebuilds flag and icon from "vip2comm", defaulting to on, e.g. a stored 0 gives vip2Sq
        // false and the closed icon.
        vip2Sq = PreferenceUtils.getInt(mContext, "vip2comm", 1) == 1;
        ivVip2SqType.setImageResource(vip2Sq ? R.mipmap.icon_setting_finger_open
                : R.mipmap.icon_setting_finger_close);
    }

    //绑定微信
    private void bindWxAccount() {
        // Type "0" is sent with both WeChat ids; the server's message is shown whatever its code.
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "0");
        params.put("unionid", unionId);
        params.put("openid", openId);
        YJZXHttpUtils.postData(this, "https://appapi.example/api2020/auth/account_bind", params, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                // Only a "200" code marks the account as bound, so a rejected bind keeps the row
                // unbound.
                if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                    wxStatus = 1;
                    tvWxBind.setText("已绑定");
                }
            }

            @Override
            public void onError(String message, int resultCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }

    //解绑
    private void unbindWxAccount() {
        // Sends only type "0" and no ids, so the request names the binding type and not a specific
        // WeChat account.
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "0");
        YJZXHttpUtils.postData(this, "https://appapi.example/api2020/auth/account_unbind", params, new NetCallback() {
            @Override
            public void onSuccess(String message) {
                loadingDialog.dismiss();
                ToastUtil.showToast(JsonUtils.getReturnResultMessage(message));
                // The row returns to unbound only on a "200" reply, so the next tap starts binding
                // again.
                if ("200".equals(JsonUtils.getReturnResultCode(message))) {
                    wxStatus = 0;
                    tvWxBind.setText("未绑定");
                }
            }

            @Override
            public void onError(String message, int resultCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(message);
            }
        });
    }
}
