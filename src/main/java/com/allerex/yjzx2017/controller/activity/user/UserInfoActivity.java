/*
 * Shows the signed-in user's profile: avatar, account id, identity certification, nickname, growth
 * value, phone, bean count and invite binding. initData registers for EventBus events and a local
 * nickname broadcast, then fetches the profile; the success callback stores the parsed bean in
 * infoBean and fills the views. The copy, avatar, invite and certification handlers check
 * infoBean, so they do nothing until a load succeeds. Later changes arrive through EventBus
 * events, the nickname broadcast and onActivityResult, and onDestroy undoes both registrations.
 */
package com.allerex.yjzx2017.controller.activity.user;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.AuthStatusBean;
import com.allerex.yjzx2017.bean.UserInfoBeanNew;
import com.allerex.yjzx2017.bean.UserInfoRefreshBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.community.controller.CommunityLookUserHeadActivity;
import com.allerex.yjzx2017.controller.activity.manager.NickNameManagementActivity;
import com.allerex.yjzx2017.controller.activity.setting.IdentifyCertifyActivity;
import com.allerex.yjzx2017.controller.activity.setting.IdentifyLookActivity;
import com.allerex.yjzx2017.controller.pointsmall.activity.PersonalGrowthValueActivity;
import com.allerex.yjzx2017.controller.pointsmall.activity.PersonalScoreActivity;
import com.allerex.yjzx2017.controller.user.controller.InviteBindUserActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：用户个人信息页面
 */

public class UserInfoActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * result from the avatar screen apart from one from the invite screen.
     */
    private static final int RESULT_LOAD_AVATOR = 1;
    private static final int RESULT_LOAD_INVITE = 2;
    @BindView(R.id.user_info_ci_photo)
    CircleImageView ciPhoto;
    @BindView(R.id.user_info_iv_hint)
    ImageView ivCertifyHint;
    @BindView(R.id.user_info_iv_invite)
    ImageView ivInvite;
    @BindView(R.id.user_info_ll_certify)
    LinearLayout llCertify;
    @BindView(R.id.user_info_ll_grow_num)
    LinearLayout llGrowNum;
    @BindView(R.id.user_info_ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.user_info_ll_name)
    LinearLayout llNickName;
    @BindView(R.id.user_info_ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.user_info_ll_yjd)
    LinearLayout llYjd;
    @BindView(R.id.user_info_ll_phone)
    LinearLayout llPhoneNumber;
    @BindView(R.id.user_info_tv_certify_status)
    TextView tvCertifyStatus;
    @BindView(R.id.user_info_tv_grow_num)
    TextView tvGrowNum;
    @BindView(R.id.user_info_tv_invite)
    TextView tvInvite;
    @BindView(R.id.user_info_tv_invite_line)
    TextView tvInviteLine;
    @BindView(R.id.user_info_tv_id)
    TextView tvId;
    @BindView(R.id.user_info_tv_id_copy)
    TextView tvIdCopy;
    @BindView(R.id.user_info_tv_name)
    TextView tvNickName;
    @BindView(R.id.user_info_tv_yjd)
    TextView tvYjd;
    @BindView(R.id.user_info_tv_phone)
    TextView tvPhoneNumber;
    @BindView(R.id.bar_iv_back)
    ImageView ivBack;
    @BindView(R.id.bar_tv_title)
    TextView tvTitle;

    /**
     * Last profile parsed from the server; null until the first successful load and replaced as a
     * whole on each reload.
     */
    private UserInfoBeanNew infoBean;
    /**
     * Kept so onDestroy can unregister the receiver with the same manager; the null check there
     * covers the case where initData never ran.
     */
    private LocalBroadcastManager mLBM;
    /**
     * Registered for Constant.MODIFY_NICKNAME in initData; writes the DEFAULT_NAME extra straight
     * into the nickname view without updating infoBean, so infoBean.member_nickname can differ
     * from what is shown.
     */
    private BroadcastReceiver DefaultNickNameReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String defaultName = intent.getStringExtra(Constant.DEFAULT_NAME);
            tvNickName.setText(defaultName);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(v -> finish());
        // Copies the account id from infoBean rather than from the text in tvId.
        tvIdCopy.setOnClickListener(new ClickProxy(view -> {
            if (infoBean != null) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", infoBean.member_account_id);
                cm.setPrimaryClip(mClipData);
                ToastUtil.showToast("复制成功");
            }
        }));

        llPhoto.setOnClickListener(new ClickProxy(view -> {
            if (infoBean != null) {
                Intent intent = new Intent(mContext, CommunityLookUserHeadActivity.class);
                intent.putExtra("imageUrl", infoBean.member_head_image);
                // The screen it opens can return a "message" extra, which onActivityResult shows
                // as a toast.
                intent.putExtra("flag", 1);
                startActivityForResult(intent, RESULT_LOAD_AVATOR);
            }
        }));

        llInvite.setOnClickListener(new ClickProxy(view -> {
            if (infoBean != null) {
                Intent intent = new Intent(mContext, InviteBindUserActivity.class);
                intent.putExtra("flag", 1);
                // When this screen returns data, onActivityResult shows the bound name and removes
                // this listener.
                startActivityForResult(intent, RESULT_LOAD_INVITE);
            }
        }));

        llCertify.setOnClickListener(v -> {
            if (infoBean != null) {
                // Routes by certification status. -1 (unverified) opens IdentifyCertifyActivity, 0
                // (under review) and 1 (verified) open IdentifyLookActivity, and 2 (failed)
                // reopens IdentifyCertifyActivity with flag 1; any other value makes the click do
                // nothing.
                switch (infoBean.member_idauth_status) {
                    case -1:
                        Intent intent = new Intent(mContext, IdentifyCertifyActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 0:
                    case 1:
                        Intent intent1 = new Intent(mContext, IdentifyLookActivity.class);
                        mContext.startActivity(intent1);
                        break;
                    case 2:
                        Intent intentRenZheng = new Intent(mContext, IdentifyCertifyActivity.class);
                        intentRenZheng.putExtra("flag", 1);
                        mContext.startActivity(intentRenZheng);
                        break;
                }
            }
        });

        llGrowNum.setOnClickListener(
                v -> startActivity(new Intent(mContext, PersonalGrowthValueActivity.class)));

        llPhoneNumber.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ModifyPhoneActivity.class);
            mContext.startActivity(intent);
        });

        llNickName.setOnClickListener(v -> NickNameManagementActivity.actionStart(this));

        llYjd.setOnClickListener(new ClickProxy(v -> PersonalScoreActivity.actionStart(mContext)));
    }

    /**
     * Copies the new status into infoBean and redraws only the certification row, so the next
     * click on llCertify routes by the new value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(AuthStatusBean event) {
        infoBean.member_idauth_status = event.getAuthStatus();
        initCertifyStatus();
    }

    /**
     * Maps the status to a label, a colour and the hint arrow. -1 and 2 use colorProgressBar with
     * the hint shown, 0 uses colorProgressBar with the hint hidden, and 1 uses
     * colorWithdrawSuccess with the hint hidden. Any other value leaves the row as it was.
     */
    private void initCertifyStatus() {
        switch (infoBean.member_idauth_status) {
            case -1:
                tvCertifyStatus.setText("未认证");
                tvCertifyStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorProgressBar));
                ivCertifyHint.setVisibility(View.VISIBLE);
                break;
            case 0:
                tvCertifyStatus.setText("审核中");
                tvCertifyStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorProgressBar));
                ivCertifyHint.setVisibility(View.GONE);
                break;
            case 1:
                tvCertifyStatus.setText("已认证");
                tvCertifyStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorWithdrawSuccess));
                ivCertifyHint.setVisibility(View.GONE);
                break;
            case 2:
                tvCertifyStatus.setText("认证失败,请重新认证");
                tvCertifyStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorProgressBar));
                ivCertifyHint.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(UserInfoRefreshBean event) {
        // Only status 1 triggers a full reload; other values are ignored.
        if (event.status == 1) {
            getUserInfoFromNet();
        }
    }

    @Override
    protected void initData() {
        // Subscribing here and unsubscribing in onDestroy limits event delivery to this activity's
        // lifetime.
        EventBus.getDefault().register(this);
        getUserInfoFromNet();
        mLBM = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilters = new IntentFilter();
        intentFilters.addAction(Constant.MODIFY_NICKNAME);
        mLBM.registerReceiver(DefaultNickNameReceiver, intentFilters);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any returned Intent is acted on, while a null Intent is
        // ignored.
        if (requestCode == RESULT_LOAD_AVATOR && data != null) {
            ToastUtil.showToast(data.getStringExtra("message"));
        } else if (requestCode == RESULT_LOAD_INVITE && data != null) {
            // Shows the newly bound name, hides the arrow and detaches the click listener so the
            // invite row can no longer be opened, the same state a load with an inviter mobile
            // produces.
            tvInvite.setText(data.getStringExtra("name"));
            ivInvite.setVisibility(View.GONE);
            llInvite.setOnClickListener(null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getUserInfoFromNet() {
        // The dialog is dismissed in both callbacks. If the response is empty or its code isn't
        // "200", the views keep their previous content and no message is shown.
        loadingDialog.show();
        YJZXHttpUtils.getData(this, "https://api.example/api2020/user/info", new HashMap<String, String>(), new NetCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                if (!TextUtils.isEmpty(data) && "200".equals(JsonUtils.getReturnResultCode(data))) {
                    // If parsing yields null, nothing is rendered and infoBean becomes null, so
                    // the guarded click handlers stop responding until a later successful load.
                    infoBean = JsonUtils.stringToBeanByData(data, UserInfoBeanNew.class);
                    if (infoBean != null) {
                        initCertifyStatus();
                        GlideUtils.loadUserHearImage(mContext, infoBean.member_head_image, ciPhoto);
                        tvId.setText(infoBean.member_account_id);
                        tvNickName.setText(infoBean.member_nickname);
                        tvGrowNum.setText(infoBean.member_growth_value);
                        tvPhoneNumber.setText(infoBean.member_mobile);
                        tvYjd.setText(infoBean.member_bean);
                        // Mobile and avatar URL are written to preferences under "user_mobile" and
                        // "user_avator" on every successful load.
                        PreferenceUtils.putString(mContext, "user_mobile", infoBean.member_mobile);
                        PreferenceUtils.putString(mContext, "user_avator", infoBean.member_head_image);
                        // Binding type 2 hides the whole invite section, divider included; any
                        // other type shows it and then branches on whether an inviter mobile is
                        // already set.
                        if (infoBean.member_invite_binding_type == 2) {
                            tvInvite.setVisibility(View.GONE);
                            llInvite.setVisibility(View.GONE);
                            tvInviteLine.setVisibility(View.GONE);
                        } else {
                            tvInviteLine.setVisibility(View.VISIBLE);
                            tvInvite.setVisibility(View.VISIBLE);
                            llInvite.setVisibility(View.VISIBLE);
                            // With no inviter yet, the arrow is shown and the listener from
                            // initListener stays in place. Once a mobile is present, it is
                            // displayed, the arrow is hidden and the listener is removed.
                            if (TextUtils.isEmpty(infoBean.member_invite_mobile)) {
                                tvInvite.setText("");
                                ivInvite.setVisibility(View.VISIBLE);
                            } else {
                                tvInvite.setText(infoBean.member_invite_mobile);
                                ivInvite.setVisibility(View.GONE);
                                llInvite.setOnClickListener(null);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
                loadingDialog.dismiss();
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("个人中心");
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and from the local broadcast manager, mirroring the
        // registrations made in initData.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mLBM != null) {
            mLBM.unregisterReceiver(DefaultNickNameReceiver);
        }
    }

    /**
     * Starts this screen with no extras; nothing in the screen reads launch extras.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }
}
