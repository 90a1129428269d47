/*
 * Static helpers that gate actions behind login, a community nickname or a server-checked pay
 * password, route numeric link types to screens, build share sheets from views drawn to bitmaps,
 * keep per-user drafts in one delimited file, and format numbers, counts and dates. Shared state
 * lives in preferences: plain keys such as user_token and name_edit, and per-user keys made by
 * prefixing the stored user_id, which the fingerprint and draft code both read. Network answers
 * arrive through NetCallback and pass only with result code "200". A pay check runs showPassDialog
 * or showFingerCer, then checkPayPass or the stored finger key, then the listener. The fingerprint
 * fallbacks reopen the password sheet with its fingerprint entry hidden.
 */
package com.allerex.yjzx2017.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.biometrics.BiometricPrompt;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jpush.android.api.JPushInterface;

import com.allerex.yjzx2017.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.allerex.yjzx2017.bean.ShareBean;
import com.allerex.yjzx2017.common.AppNetConfig;
import com.allerex.yjzx2017.community.bean.CommunityListBean;
import com.allerex.yjzx2017.community.controller.CommunityInfoActivity;
import com.allerex.yjzx2017.community.controller.CommunityNewFragment;
import com.allerex.yjzx2017.community.controller.CommunityTopicInfoActivity;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.controller.activity.auction.AuctionDetailsActivity;
import com.allerex.yjzx2017.controller.activity.setting.IdentifyCertifyActivity;
import com.allerex.yjzx2017.controller.activity.setting.IdentifyLookActivity;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyInfoActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyMainActivity;
import com.allerex.yjzx2017.controller.baike.controller.BaiKeMainActivity;
import com.allerex.yjzx2017.controller.baike.controller.BaiKeNewInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellUpIngBean;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellMainActivity;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.finance.activity.ModifyPayPasswordActivity;
import com.allerex.yjzx2017.controller.finance.activity.MyCouponActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.bean.OrderRefreshStatusBean;
import com.allerex.yjzx2017.controller.redpacket.adapter.RedPacketRecordAdapter;
import com.allerex.yjzx2017.controller.redpacket.bean.RedPacketBean;
import com.allerex.yjzx2017.controller.redpacket.bean.RedPacketRecordBean;
import com.allerex.yjzx2017.controller.redpacket.bean.RedPacketRecordUseBean;
import com.allerex.yjzx2017.controller.search.activity.SearchResultActivity;
import com.allerex.yjzx2017.necer.SpecialActivity2;
import com.allerex.yjzx2017.necer.base.utils.MyLog;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.necer.shopmall.ShopInfoActivity;
import com.allerex.yjzx2017.necer.shopmall.ShopMallListActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * App-wide helpers: login and pay-password gates, in-app routing (deep links, banners, related
 * prices), share dialogs, drafts, and number/date text.
 */
public class Util {
    /**
     * Handler on the main looper, created when the class loads and shared by every listener from
     * getPlatActionListener, so share-result toasts run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Util() {
    }

    /**
     * Callback for the login and nickname gates. success() runs only once the gate passes. Nothing
     * is queued when it does not, so the user repeats the action after logging in.
     */
    public interface CheckToken {
        void success();
    }

    /**
     * Result of a pay check. success receives the six-digit password the server accepted, or the
     * stored finger key for fingerprint pay. fail runs on cancel, a rejected password, a network
     * error, a fingerprint error or missing fingerprint setup.
     */
    public interface OnCheckPassListener {
        void success(String pass);

        void fail();
    }

    // ---------------------------------------------------------------- login, name, password

    /**
     * Runs success() for a logged-in user (a user_token is stored); otherwise opens login.
     */
    public static void checkClickToken(Context context, CheckToken checkToken) {
        // A missing token and an empty one both count as logged out.
        if (TextUtils.isEmpty(PreferenceUtils.getString(context, "user_token"))) {
            LoginActivity.actionStart(context);
        } else {
            checkToken.success();
        }
    }

    /**
     * Community actions need a logged-in user who has set a community name. Without one, the
     * community tab is opened with its name entry (CommunityNewFragment.showUserDialog).
     */
    public static void checkCommunityName(Context context, CheckToken checkToken) {
        checkClickToken(context, () -> {
            // A name_edit of 1 caches an earlier positive answer, so the server is asked only
            // until one check succeeds. clearPre removes the flag, so the next login asks again.
            if (PreferenceUtils.getInt(context, "name_edit") == 1) {
                checkToken.success();
                return;
            }
            YJZXHttpUtils.getContextData(context, AppNetConfig.GET_NAME_STATUS, new HashMap<>(), new NetCallback() {
                @Override
                public void onSuccess(String data) {
                    // Both conditions must hold: code 200 with is_init 1 means the nickname
                    // exists. Any other code or value falls to the prompt branch.
                    if ("200".equals(JsonUtils.getReturnResultCode(data))
                            && JsonUtils.parseIntFromData(data, "is_init") == 1) {
                        PreferenceUtils.putInt(context, "name_edit", 1);
                        checkToken.success();
                    } else {
                        ToastUtil.showToast("请先设置社区昵称");
                        // CLEAR_TOP with NEW_TASK brings the existing main screen forward instead
                        // of stacking another one, and lets a non-activity context start it.
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        // The static instances are null when the main screen or the community tab
                        // has not been created; the tab switch or the name dialog is then skipped.
                        if (MainActivity.instance != null) {
                            MainActivity.instance.show(1);
                        }
                        if (CommunityNewFragment.instance != null) {
                            CommunityNewFragment.instance.showUserDialog();
                        }
                    }
                }

                @Override
                public void onError(String error, int errorCode) {
                    // On a network error only the message is shown, and checkToken does not run.
                    ToastUtil.showToast(error);
                }
            });
        });
    }

    /**
     * Logs out locally: drops the login and the per-login profile values. user_id and again_token
     * stay, so the fingerprint keys stored under that id, and the fingerprint login, work again.
     */
    public static void clearPre(Context context) {
        // String values are overwritten with empty text, which checkClickToken's TextUtils.isEmpty
        // test treats as absent.
        String[] strings = {"user_token", "user_mobile", "user_avator", "user_name",
                "user_zhid", "user_card_no", "userInfo", "can_add_post_toast", "pass_save_key"};
        for (String key : strings) {
            PreferenceUtils.putString(context, key, "");
        }
        // Integer flags are removed rather than zeroed, so later reads fall back to their
        // defaults. Dropping name_edit makes checkCommunityName ask the server again.
        String[] ints = {"name_edit", "is_certify", "vip2comm", "can_vote", "can_video", "can_dodo",
                "can_add_post", "my_coin_look"};
        for (String key : ints) {
            PreferenceUtils.removeInt(context, key);
        }
    }

    /**
     * Real-name prompt for replies that need identity verification. status is id_auth_status:
     * -1 none, 0 under review, 1 done, 2 refused.
     */
    public static void showIdentifyDialog(Context context, String message, int status) {
        Dialog dialog = confirmDialog(context, "实名认证", message, "去认证", true, () -> {
            Intent intent;
            // 0 (under review) and 1 (done) both open the read-only view. 2 opens the form with
            // flag 1. -1 and any other value open a fresh form.
            switch (status) {
                case 0:
                case 1:
                    intent = new Intent(context, IdentifyLookActivity.class);
                    break;
                case 2:
                    intent = new Intent(context, IdentifyCertifyActivity.class);
                    intent.putExtra("flag", 1);
                    break;
                default:
                    intent = new Intent(context, IdentifyCertifyActivity.class);
                    break;
            }
            context.startActivity(intent);
        });
        dialog.show();
    }

    /**
     * Asks for the 6-digit pay password and checks it with the server; listener.success gets the
     * password only when the server accepts it. type 2 (turning fingerprint pay on) must use the
     * password; other types also offer fingerprint once it is turned on.
     */
    public static void showNormalPassDialog(Context context, Dialog loadingDialog, int type, OnCheckPassListener listener) {
        showPassDialog(context, loadingDialog, type, type != 2, listener);
    }

    /**
     * The same password dialog; showFinger says whether the fingerprint entry may be offered.
     */
    public static void showNewPassDialog(Context context, boolean showFinger, Dialog loadingDialog, int type, OnCheckPassListener listener) {
        showPassDialog(context, loadingDialog, type, showFinger, listener);
    }

    /**
     * Builds the bottom pay-password sheet. Each button closes it before acting, so one tap leads
     * to only one path: fingerprint, reset, cancel or server check.
     */
    private static void showPassDialog(Context context, Dialog loadingDialog, int type, boolean showFinger, OnCheckPassListener listener) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
        View view = LayoutInflater.from(context).inflate(R.layout.own1_dialog_pay_pass, null);
        dialog.setContentView(view);
        // Touches outside do not close it, so leaving normally goes through cancel, which reports
        // fail().
        dialog.setCanceledOnTouchOutside(false);
        TextView title = view.findViewById(R.id.own1_pass_title);
        title.setText(type == 2 ? "请验证支付密码" : "请输入支付密码");
        EditText input = view.findViewById(R.id.own1_pass_input);
        TextView finger = view.findViewById(R.id.own1_pass_finger);
        // Both must hold: the caller allows fingerprint, and the current user's stored flag is on
        // (see isPayFingerOpen).
        if (showFinger && isPayFingerOpen(context)) {
            finger.setVisibility(View.VISIBLE);
            finger.setOnClickListener(new ClickProxy(v -> {
                dialog.dismiss();
                // Control moves to the fingerprint flow with the same type and listener, so its
                // fallbacks can reopen this sheet for the same purpose.
                showFingerCer(context, loadingDialog, type, listener);
            }));
        }
        view.findViewById(R.id.own1_pass_forget).setOnClickListener(new ClickProxy(v -> {
            dialog.dismiss();
            // Reset opens with no callback, so the listener hears nothing on this path.
            context.startActivity(new Intent(context, ModifyPayPasswordActivity.class));
        }));
        view.findViewById(R.id.own1_pass_cancel).setOnClickListener(new ClickProxy(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.fail();
            }
        }));
        view.findViewById(R.id.own1_pass_ok).setOnClickListener(new ClickProxy(v -> {
            String pass = input.getText().toString().trim();
            // The trimmed text must be exactly six characters. Otherwise the sheet stays open with
            // a hint, and no request is sent.
            if (pass.length() != 6) {
                ToastUtil.showToast("请输入6位支付密码");
                return;
            }
            dialog.dismiss();
            // The sheet closes before the request. A rejected password shows the error dialog
            // rather than reopening this sheet.
            checkPayPass(context, loadingDialog, pass, listener);
        }));
        dialog.show();
    }

    /**
     * Posts pay_password to the check endpoint: code "200" passes it on, anything else shows the
     * error dialog and reports fail().
     */
    static void checkPayPass(Context context, Dialog loadingDialog, String pass, OnCheckPassListener listener) {
        // loadingDialog is optional. When given, it is shown for the request and dismissed first
        // in both callbacks.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_password", pass);
        YJZXHttpUtils.postDataErrorMessage(context, AppNetConfig.MY_COIN_CHECK_PASS, params, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Only code "200" passes. For any other code, the server's message goes to
                // showPassErrorDialog and fail() follows.
                if ("200".equals(JsonUtils.getReturnResultCode(data))) {
                    if (listener != null) {
                        listener.success(pass);
                    }
                } else {
                    showPassErrorDialog(context, JsonUtils.getReturnResultMessage(data));
                    if (listener != null) {
                        listener.fail();
                    }
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // The error text may be a raw JSON body. Text starting with "{" has its result
                // message read out by JsonUtils; anything else, including null, is shown as it is.
                String message = error != null && error.trim().startsWith("{")
                        ? JsonUtils.getReturnResultMessage(error) : error;
                showPassErrorDialog(context, message);
                if (listener != null) {
                    listener.fail();
                }
            }
        });
    }

    private static boolean isPayFingerOpen(Context context) {
        // The flag key is the user id followed by the suffix, so user 42 reads "42is_pay_finger".
        // Only 1 counts as on, and a missing key reads the default 0.
        return PreferenceUtils.getInt(context, PreferenceUtils.getInt(context, "user_id") + "is_pay_finger", 0) == 1;
    }

    /**
     * Fingerprint pay: after the system fingerprint check, the key stored when fingerprint pay
     * was turned on (OpenFingerActivity) stands in for the password.
     */
    public static void showFingerCer(Context context, Dialog loadingDialog, int type, OnCheckPassListener listener) {
        // The finger key uses the same per-user prefix, so user 42 reads "42finger_key".
        String key = PreferenceUtils.getString(context, PreferenceUtils.getInt(context, "user_id") + "finger_key");
        // The flag and a non-empty key are both needed. With either missing, the flow ends in
        // fail() and no prompt is shown.
        if (!isPayFingerOpen(context) || TextUtils.isEmpty(key)) {
            ToastUtil.showToast("请先在设置中开通指纹支付");
            if (listener != null) {
                listener.fail();
            }
            return;
        }
        // BiometricPrompt and Context.getMainExecutor need API 28 (P). Older systems go straight
        // to the password sheet.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            ToastUtil.showToast("当前系统不支持指纹支付，请使用密码");
            // showFinger is false here and in the prompt's negative button, so the password sheet
            // never offers fingerprint again and the two flows cannot bounce back and forth.
            showPassDialog(context, loadingDialog, type, false, listener);
            return;
        }
        BiometricPrompt prompt = new BiometricPrompt.Builder(context)
                .setTitle("指纹验证")
                .setNegativeButton("使用密码", context.getMainExecutor(),
                        (d, which) -> showPassDialog(context, loadingDialog, type, false, listener))
                .build();
        // The main executor delivers callbacks on the UI thread. onAuthenticationFailed is not
        // overridden: a finger that does not match leaves the system prompt open for another try,
        // and only an error reports fail().
        prompt.authenticate(new CancellationSignal(), context.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                if (listener != null) {
                    listener.success(key);
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (listener != null) {
                    listener.fail();
                }
            }
        });
    }

    /**
     * Wrong pay password: retry, or go and reset it.
     */
    public static void showPassErrorDialog(Context context, String message) {
        // Built from confirmDialog with a null action, so its confirm button only closes the
        // dialog. Entering the password again needs the caller to reopen the password sheet.
        Dialog dialog = confirmDialog(context, "支付密码错误", message, "重新输入", true, null);
        // The cancel button is relabelled and its close-only listener replaced before the dialog
        // shows, so it opens the reset screen instead.
        TextView cancel = dialog.findViewById(R.id.own1_confirm_cancel);
        cancel.setText("忘记密码");
        cancel.setOnClickListener(new ClickProxy(v -> {
            dialog.dismiss();
            context.startActivity(new Intent(context, ModifyPayPasswordActivity.class));
        }));
        dialog.show();
    }

    // ---------------------------------------------------------------- small dialogs

    /**
     * A centred dialog with title, text, cancel and confirm; onOk runs after it closes.
     */
    private static Dialog confirmDialog(Context context, String title, String content, String ok, boolean showCancel, Runnable onOk) {
        // Returned unshown, so callers can adjust its views first, as showPassErrorDialog does.
        Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
        View view = LayoutInflater.from(context).inflate(R.layout.own1_dialog_confirm, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.own1_confirm_title)).setText(title);
        ((TextView) view.findViewById(R.id.own1_confirm_content)).setText(content);
        TextView okView = view.findViewById(R.id.own1_confirm_ok);
        okView.setText(ok);
        okView.setOnClickListener(new ClickProxy(v -> {
            dialog.dismiss();
            if (onOk != null) {
                onOk.run();
            }
        }));
        TextView cancel = view.findViewById(R.id.own1_confirm_cancel);
        // With showCancel false a single button remains, as in showNotDealDialog.
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new ClickProxy(v -> dialog.dismiss()));
        return dialog;
    }

    /**
     * Leaving an edit page: asks before throwing the input away.
     */
    public static void showGoBackDialog(Activity activity) {
        // Confirming finishes the activity. Cancel only closes the dialog and keeps the input.
        confirmDialog(activity, "提示", "退出后编辑的内容将不会保存，确定退出吗？", "退出", true, activity::finish).show();
    }

    /**
     * After a share (type 1) or a listing (type 2): invites a rating in the app market.
     */
    public static void showGoScoreDialog(Context context, int type) {
        // Any type other than 2 gets the share title.
        String title = type == 2 ? "发布成功" : "分享成功";
        confirmDialog(context, title, "喜欢我们的应用吗？去应用市场给个好评吧", "去好评", true,
                () -> goAppMarket(context)).show();
    }

    /**
     * Opens this app's page in an app market.
     */
    public static void goAppMarket(Context context) {
        try {
            // The market scheme with the package name lets whichever market app handles it open
            // this app's page. NEW_TASK allows starting it from a non-activity context.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast("未找到应用市场");
        }
    }

    /**
     * Why an item did not sell (the deal record's description).
     */
    public static void showNotDealDialog(Context context, String description) {
        // A null or empty description falls back to a default line. showCancel false leaves a
        // single acknowledge button.
        confirmDialog(context, "流拍说明", TextUtils.isEmpty(description) ? "该拍品未成交" : description,
                "知道了", false, null).show();
    }

    // ---------------------------------------------------------------- red packets

    /**
     * The packet was already emptied; offers its receive record.
     */
    public static void showRedPacketEmptyDialog(Context context, String id) {
        // Reuses the shared packet layout, so the record link still works. The amount row is
        // hidden because nothing was received.
        Dialog dialog = redPacketDialog(context, id);
        ((TextView) dialog.findViewById(R.id.own1_rp_title)).setText("手慢了，红包派完了");
        dialog.findViewById(R.id.own1_rp_amount).setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * What the user just received from the packet.
     */
    public static void showRedPacketDataDialog(Context context, String amount, RedPacketBean bean) {
        // The packet id comes from the bean, so the record link posts the right packet.
        Dialog dialog = redPacketDialog(context, bean.id);
        ImageView avatar = dialog.findViewById(R.id.own1_rp_avatar);
        GlideUtils.loadImage(context, bean.user_headimage, avatar);
        ((TextView) dialog.findViewById(R.id.own1_rp_name)).setText(bean.user_nickname);
        ((TextView) dialog.findViewById(R.id.own1_rp_title)).setText(bean.packet_title);
        ((TextView) dialog.findViewById(R.id.own1_rp_amount)).setText(amount + "元");
        dialog.show();
    }

    /**
     * Shared setup for both packet dialogs. The close button only dismisses. The detail link
     * dismisses, then posts an OrderRefreshStatusBean on EventBus instead of starting a screen
     * itself.
     */
    private static Dialog redPacketDialog(Context context, String id) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.own1_dialog_red_packet);
        dialog.findViewById(R.id.own1_rp_close).setOnClickListener(new ClickProxy(v -> dialog.dismiss()));
        // RedPacketMainActivity shows the record on event 9.
        dialog.findViewById(R.id.own1_rp_detail).setOnClickListener(new ClickProxy(v -> {
            dialog.dismiss();
            OrderRefreshStatusBean event = new OrderRefreshStatusBean(9);
            // packet_id tells the receiver which packet's record to load.
            event.packet_id = id;
            EventBus.getDefault().post(event);
        }));
        return dialog;
    }

    /**
     * Who received how much from a packet, with the totals.
     */
    public static void showRedPacketRecordDialog(Context context, List<RedPacketRecordBean> list, RedPacketRecordUseBean bean) {
        // The summary shows used/total for both count and amount. For 3 of 10 packets worth 5.5 of
        // 20 yuan it reads "已领取3/10个，共5.5/20元".
        Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.own1_dialog_red_packet_record);
        dialog.findViewById(R.id.own1_rpr_close).setOnClickListener(new ClickProxy(v -> dialog.dismiss()));
        ((TextView) dialog.findViewById(R.id.own1_rpr_summary)).setText("已领取" + bean.use_numbers + "/"
                + bean.total_numbers + "个，共" + bean.use_amount + "/" + bean.total_amount + "元");
        RecyclerView recyclerView = dialog.findViewById(R.id.own1_rpr_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RedPacketRecordAdapter adapter = new RedPacketRecordAdapter(context);
        // A null list becomes an empty one, so the adapter always gets a list.
        adapter.setDataList(list == null ? new ArrayList<>() : list);
        recyclerView.setAdapter(adapter);
        dialog.show();
    }

    // ---------------------------------------------------------------- routing

    /**
     * In-app link router (deep links, push, web pages, banners): link type 1..16 and its id.
     */
    public static void goToAppInfo(Activity activity, int type, String info) {
        // Calls route directly. Types 4 and 6 parse info with Integer.parseInt, so a non-numeric
        // id throws NumberFormatException out of here; BannerClick catches it instead.
        route(activity, type, info);
    }

    /**
     * Maps a link type to a screen. Ids travel as String "id" extras, except for 4 and 6, which
     * are parsed to int, and 12, whose value is a topic name. Types 3, 4, 6 and 8 do nothing on an
     * empty id. Types 1, 5, 7, 9, 13, 14 and 15 ignore the id. Unknown types do nothing.
     */
    static void route(Context context, int type, String id) {
        Intent intent;
        switch (type) {
            case 1:
                context.startActivity(new Intent(context, BigSellMainActivity.class));
                break;
            case 2:
                intent = new Intent(context, BigSellInfoActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
                break;
            case 3:
                if (!TextUtils.isEmpty(id)) {
                    SpecialActivity2.startActivity(context, id);
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(id)) {
                    AuctionDetailsActivity.actionStart(context, Integer.parseInt(id));
                }
                break;
            case 5:
                context.startActivity(new Intent(context, ShopMallListActivity.class));
                break;
            case 6:
                if (!TextUtils.isEmpty(id)) {
                    ShopInfoActivity.actionStart(context, Integer.parseInt(id));
                }
                break;
            case 7:
                context.startActivity(new Intent(context, BaiKeMainActivity.class));
                break;
            case 8:
                if (!TextUtils.isEmpty(id)) {
                    intent = new Intent(context, BaiKeNewInfoActivity.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
                break;
            case 9:
                intent = new Intent(context, MainActivity.class);
                // Type 9 returns to the existing main screen with flag 1, and CLEAR_TOP drops the
                // screens above it.
                intent.putExtra("flag", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 10:
            // 10 and 11 open the same post detail screen, both with flag 1.
            case 11:
                intent = new Intent(context, CommunityInfoActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("flag", 1);
                context.startActivity(intent);
                break;
            case 12:
                intent = new Intent(context, CommunityTopicInfoActivity.class);
                intent.putExtra("topicName", id);
                context.startActivity(intent);
                break;
            case 13:
                context.startActivity(new Intent(context, BailRechargeActivity.class));
                break;
            case 14:
                context.startActivity(new Intent(context, MyCouponActivity.class));
                break;
            case 15:
                context.startActivity(new Intent(context, AskBuyMainActivity.class));
                break;
            case 16:
                intent = new Intent(context, AskBuyInfoActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Banner tap: type 0 opens info as a web page, types 1..16 go through the in-app router.
     */
    public static void BannerClick(Context context, int position, List<HomeNewDataBean.BannerList> list) {
        // A null list or an out-of-range position is ignored.
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        HomeNewDataBean.BannerList bean = list.get(position);
        // Type 0 is an external page. Only info starting with "http" (so http or https) is opened;
        // anything else is ignored.
        if (bean.type == 0) {
            if (!TextUtils.isEmpty(bean.info) && bean.info.startsWith("http")) {
                WebViewSearchActivity.actionStart(context, bean.info, "");
            }
        } else {
            try {
                route(context, bean.type, bean.info);
            } catch (NumberFormatException e) {
                MyLog.d(e.toString());
            }
        }
    }

    /**
     * Opens the online customer service (Sobot H5 chat).
     */
    public static void openCustomerService(Context context) {
        // CALL_CENTER is the chat address, and the last argument is the screen title.
        SobotClient.getInstance().startSobotMainActivity(context, AppNetConfig.CALL_CENTER, "在线客服");
    }

    /**
     * "Related prices" of an item: the server maps the item (kind auction / history /
     * batch_mall_coin / batch_mall / baike, and its id) to its BaiKe entry, whose price page is
     * opened. Without a match the BaiKe search for the item's name is shown.
     */
    public static void clickRelationPrice(Context context, String name, String kind, String id) {
        // kind and id identify the item. The name is sent too, with null replaced by empty text.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", kind);
        params.put("id", id);
        params.put("name", name == null ? "" : name);
        YJZXHttpUtils.getContextData(context, AppNetConfig.SEARCH_JUDGE_BAIKE, params, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                // A missing id and an id of "0" both mean no BaiKe match. For a match, the pid
                // from the same response is passed along with the id.
                String baikeId = "200".equals(JsonUtils.getReturnResultCode(data))
                        ? JsonUtils.parseStringFromData(data, "id") : "";
                if (!TextUtils.isEmpty(baikeId) && !"0".equals(baikeId)) {
                    Intent intent = new Intent(context, BaiKeNewInfoActivity.class);
                    intent.putExtra("id", baikeId);
                    intent.putExtra("pid", JsonUtils.parseStringFromData(data, "pid"));
                    context.startActivity(intent);
                } else {
                    // The fallback search uses the name as given, which may be null here even
                    // though the request sent empty text.
                    Intent intent = new Intent(context, SearchResultActivity.class);
                    intent.putExtra("searchContent", name);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                // On a network error only a toast shows, and no screen opens.
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * A deal record's item: the mall item (special id -1), the wanted request (-9), otherwise the
     * auction deal record. from is the caller's list kind (1 = history deals).
     */
    public static void productClick(Context context, int specialId, String productId, int from, String recordId, int sellType) {
        Intent intent;
        // -1 and -9 are marker special ids that carry the product id. Any other value opens the
        // deal record by recordId instead of productId.
        if (specialId == -1) {
            intent = new Intent(context, BigSellInfoActivity.class);
            intent.putExtra("id", productId);
        } else if (specialId == -9) {
            intent = new Intent(context, AskBuyInfoActivity.class);
            intent.putExtra("id", productId);
        } else {
            intent = new Intent(context, HistoryDealInfoActivity.class);
            intent.putExtra("id", recordId);
        }
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- sharing

    /**
     * Reports the share result on the main thread (JShare calls back on its own thread).
     */
    public static PlatActionListener getPlatActionListener() {
        // A new listener on each call. All three results only post a toast through MAIN, so no
        // caller state is touched.
        return new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                MAIN.post(() -> ToastUtil.showToast("分享成功"));
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                MAIN.post(() -> ToastUtil.showToast("分享失败"));
            }

            @Override
            public void onCancel(Platform platform, int action) {
                MAIN.post(() -> ToastUtil.showToast("分享已取消"));
            }
        };
    }

    public static void goWxShareMini(Context context, int type, ShareBean shareBean, String title, String url,
                                     FragmentManager fragmentManager, PlatActionListener listener) {
        goWxShareMini(context, type, shareBean, title, url, fragmentManager, listener, null);
    }

    /**
     * WeChat share of an item as a mini-program card (thumbnail drawn from a card view), plus a
     * poster to save. type says what is shared (0 lot, 1 mall item, 5 community post ...); a
     * community post also gets complaint/manage entries, and delete for the user's own post.
     */
    public static void goWxShareMini(Context context, int type, ShareBean shareBean, String title, String url,
                                     FragmentManager fragmentManager, PlatActionListener listener,
                                     ShareCommunityBottomDialog.OnItemClickListener onItemClickListener) {
        // Two separate inflations of the same card layout, so the mini-program card and the poster
        // are distinct view objects that can each be measured and drawn on their own.
        View card = shareCard(context, shareBean, title);
        View poster = shareCard(context, shareBean, title);
        // miniPath carries type and id as query values. A mall item (type 1) with id 88 gives
        // "pages/index/index?type=1&id=88".
        ShareCommunityBottomDialog.ShareBottomDialogBuilder builder = new ShareCommunityBottomDialog.ShareBottomDialogBuilder(url)
                .title(title)
                .summary(shareBean.remark)
                .view(card)
                .view1(poster)
                .picPath(shareBean.pic)
                .miniPath("pages/index/index?type=" + type + "&id=" + shareBean.id)
                .platListener(listener)
                .onItemClickListener(onItemClickListener);
        // Only a community post (type 5) sets the builder's community mode (type 1), the ownership
        // flag from postShareBean (1 for the user's own post) and the post id.
        if (type == 5) {
            builder.type(1).flag(shareBean.flag).postId(shareBean.postId);
        }
        builder.build(context).show(fragmentManager);
    }

    private static View shareCard(Context context, ShareBean shareBean, String title) {
        // Fills the card's title, description and price. The price gets a yuan sign and thousands
        // separators, so "12000" shows "¥12,000"; an empty price leaves the field blank.
        View view = LayoutInflater.from(context).inflate(R.layout.own1_share_card, null);
        ((TextView) view.findViewById(R.id.own1_share_title)).setText(title);
        ((TextView) view.findViewById(R.id.own1_share_desc)).setText(shareBean.remark);
        ((TextView) view.findViewById(R.id.own1_share_price)).setText(
                TextUtils.isEmpty(shareBean.price) ? "" : "¥" + addComma(shareBean.price));
        // The picture is loaded only when a URL is set; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(shareBean.pic)) {
            GlideUtils.loadImage(context, shareBean.pic, (ImageView) view.findViewById(R.id.own1_share_pic));
        }
        return view;
    }

    /**
     * Share of a community post.
     */
    public static void showShareDialog(CommunityListBean bean, Context context, FragmentManager fragmentManager, PlatActionListener listener) {
        // Post types 1 and 4 use the body text as the share title; other types use the post title.
        String text = bean.post_type == 1 || bean.post_type == 4 ? bean.content : bean.title;
        goWxShareMini(context, 5, postShareBean(context, bean), text,
                AppNetConfig.COMMUNITY_HOST + "/post/item?id=" + bean.id, fragmentManager, listener, null);
    }

    /**
     * Share of a vote post (its question is the title).
     */
    public static void showVoteShareDialog(CommunityListBean bean, Context context, FragmentManager fragmentManager, PlatActionListener listener) {
        // Both post shares link to COMMUNITY_HOST + "/post/item?id=" + the post id.
        goWxShareMini(context, 5, postShareBean(context, bean), bean.content,
                AppNetConfig.COMMUNITY_HOST + "/post/item?id=" + bean.id, fragmentManager, listener, null);
    }

    /**
     * Copies the post into a ShareBean. id and postId are both the post id, so the mini-program
     * path and the community entries refer to the same post.
     */
    private static ShareBean postShareBean(Context context, CommunityListBean bean) {
        ShareBean shareBean = new ShareBean();
        shareBean.id = bean.id;
        shareBean.postId = bean.id;
        shareBean.type = 1;
        shareBean.postType = bean.post_type;
        shareBean.time = bean.created_at_str;
        shareBean.remark = bean.description;
        if (bean.resources != null && !bean.resources.isEmpty()) {
            // The first resource supplies the picture: type 1 uses its src directly, and any other
            // type uses its config's cover_url, or empty text when config is null. Without
            // resources pic stays unset, and shareCard skips the image.
            shareBean.pic = bean.resources.get(0).type == 1 ? bean.resources.get(0).src : (bean.resources.get(0).config == null ? "" : bean.resources.get(0).config.cover_url);
            shareBean.resourceSize = bean.resources.size();
        }
        if (bean.user != null) {
            shareBean.title = bean.user.name;
            shareBean.avatar = bean.user.head_image;
            // flag is 1 only when the author id string equals the stored user_id turned into text,
            // e.g. "42" against 42. A null author id gives 0.
            shareBean.flag = bean.user.id != null
                    && bean.user.id.equals(String.valueOf(PreferenceUtils.getInt(context, "user_id"))) ? 1 : 0;
        }
        return shareBean;
    }

    /**
     * Web-page share (title, description, link) with the page's thumbnail; no poster entry.
     */
    public static void showNormalShareDialog(Context context, String title, String description, String thumbnail, String url,
                                             FragmentManager fragmentManager, PlatActionListener listener) {
        // The thumbnail is loaded as a bitmap first. The sheet is shown only from a Glide
        // callback, so nothing appears until loading succeeds or fails.
        Glide.with(context).asBitmap().load(thumbnail).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                show(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load falls back to the app's loading logo, so the sheet still opens.
                show(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_loading));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            private void show(Bitmap bitmap) {
                Bitmap thumb = bitmap;
                // WeChat refuses a link thumbnail over 32 KB.
                if (thumb != null && isOverSize(thumb, 32)) {
                    thumb = imageZoom(thumb, 32);
                }
                new ShareCommunityBottomDialog.ShareBottomDialogBuilder(url)
                        .title(title)
                        .summary(description)
                        .mBitmap(thumb)
                        .flag(2)
                        .platListener(listener)
                        .build(context)
                        .show(fragmentManager);
            }
        });
    }

    // ---------------------------------------------------------------- bitmaps

    /**
     * Draws a view that is not on screen as a 5:4 card (the WeChat mini-program image).
     */
    public static Bitmap view2Bitmap(Context context, View view) {
        // With density 3, 250dp gives 750 px, so the card is 750 x 600 px.
        int width = dp(context, 250);
        return drawView(view, width, width * 4 / 5);
    }

    /**
     * Draws a view that is not on screen 375dp wide and height px high (posters).
     */
    public static Bitmap view2Bitmap2(Context context, View view, int height) {
        // Only the width is converted from dp; height is used as pixels.
        return drawView(view, dp(context, 375), height);
    }

    /**
     * Draws a view that is not on screen at width x height dp.
     */
    public static Bitmap view2Bitmap3(Context context, View view, int width, int height) {
        // Both sides are converted, so 100 x 50 at density 2 gives 200 x 100 px.
        return drawView(view, dp(context, width), dp(context, height));
    }

    /**
     * A null view or a size of zero or less returns null instead of a bitmap.
     */
    private static Bitmap drawView(View view, int width, int height) {
        if (view == null || width <= 0 || height <= 0) {
            return null;
        }
        // A view never attached to a window has no size, so it is measured and laid out at exactly
        // the target size before drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB bitmap starts transparent. Filling it white gives a solid background wherever
        // the view draws nothing.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    private static int dp(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 250dp at density 2.75 gives
        // 687.5 + 0.5, cast to 688.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Whether the bitmap as a JPEG (quality 100) is larger than kb kilobytes.
     */
    public static boolean isOverSize(Bitmap bitmap, int kb) {
        // A null bitmap never counts as too large.
        if (bitmap == null) {
            return false;
        }
        // kb is multiplied by 1024, so 32 means 32768 bytes.
        return jpegSize(bitmap) > kb * 1024;
    }

    /**
     * Scales the bitmap down until its JPEG fits in 128 KB (WeChat's limit for a mini-program image).
     */
    public static Bitmap imageZoom(Bitmap bitmap) {
        return imageZoom(bitmap, 128);
    }

    /**
     * Each pass scales both sides by the square root of the wanted size ratio, because JPEG size
     * roughly follows pixel count, then by 0.95 to aim a little under. From 512 KB toward 128 KB,
     * sqrt(0.25) = 0.5, and 0.5 x 0.95 = 0.475 per side. Passes repeat until the JPEG fits, and
     * each pass creates a new bitmap.
     */
    private static Bitmap imageZoom(Bitmap bitmap, int maxKb) {
        Bitmap result = bitmap;
        int size = jpegSize(result);
        // The 1-pixel floor ends the loop even when the limit cannot be reached.
        while (size > maxKb * 1024 && result.getWidth() > 1 && result.getHeight() > 1) {
            double scale = Math.sqrt((double) maxKb * 1024 / size) * 0.95;
            Matrix matrix = new Matrix();
            matrix.postScale((float) scale, (float) scale);
            result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
            size = jpegSize(result);
        }
        return result;
    }

    /**
     * Measures by encoding at quality 100 into memory, so each call's cost grows with the bitmap's
     * size.
     */
    private static int jpegSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.size();
    }

    // ---------------------------------------------------------------- drafts

    /**
     * The user's drafts, oldest first. They live in one file per user id, joined by "!!!!"
     * (the format CommunityDraftsFragment rewrites after a delete).
     */
    public static List<String> getDraftsList(Context context) {
        // The file is named by the user id, so each account sees only its own drafts. With no
        // stored id, drafts go under "0".
        List<String> list = new ArrayList<>();
        String data = MyLog.readDraftsData(context, draftsUser(context));
        if (!TextUtils.isEmpty(data)) {
            // Empty pieces from leading, trailing or doubled separators are dropped.
            for (String item : data.split("!!!!")) {
                if (!TextUtils.isEmpty(item)) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Saves a draft under draftsId, replacing an earlier version of it. An empty object only
     * removes the earlier version.
     */
    public static void saveToDrafts(Context context, JSONObject jsonObject, String draftsId) {
        // The earlier version is removed first and the new one appended, so saving moves the draft
        // to the end: with drafts A, B, saving A again gives B, A.
        List<String> list = withoutDraft(context, draftsId);
        // A null object adds nothing, just like an empty one.
        if (jsonObject != null && jsonObject.length() > 0) {
            list.add(jsonObject.toString());
        }
        // The whole list is rewritten; nothing is appended to the file.
        writeDrafts(context, list);
    }

    /**
     * Removes the draft with this draftsId (after it was published).
     */
    public static void deleteToDrafts(Context context, String draftsId) {
        // Drafts that are not valid JSON are kept, because withoutDraft cannot read their
        // draftsId.
        writeDrafts(context, withoutDraft(context, draftsId));
    }

    /**
     * Leaving a publish screen without saving: its autosaved draft is removed, or a reopened draft
     * (storedDraft, as the drafts list handed it on) is written back as it was stored.
     */
    public static void discardDraftEdits(Context context, String draftsId, String storedDraft) {
        // A null storedDraft means the screen was not opened from a draft, so only the autosave
        // under draftsId is removed.
        if (storedDraft == null) {
            deleteToDrafts(context, draftsId);
            return;
        }
        try {
            // The stored text replaces the autosaved version under draftsId and moves to the end
            // of the list. If storedDraft is not valid JSON, nothing is written and the autosaved
            // version stays.
            saveToDrafts(context, new JSONObject(storedDraft), draftsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static List<String> withoutDraft(Context context, String draftsId) {
        List<String> list = getDraftsList(context);
        // An empty draftsId matches nothing, so every draft is kept.
        if (TextUtils.isEmpty(draftsId)) {
            return list;
        }
        List<String> kept = new ArrayList<>();
        for (String item : list) {
            try {
                // A draft with no draftsId field reads as empty text here and is kept.
                if (draftsId.equals(new JSONObject(item).optString("draftsId"))) {
                    continue;
                }
            } catch (Exception e) {
                // Unreadable drafts are logged and still kept.
                MyLog.d(e.toString());
            }
            kept.add(item);
        }
        return kept;
    }

    private static void writeDrafts(Context context, List<String> list) {
        String user = draftsUser(context);
        // The file is deleted before writing, and an empty list writes nothing. Removing the last
        // draft therefore leaves no file, and getDraftsList returns an empty list.
        MyLog.deleteDraftsData(context, user);
        if (!list.isEmpty()) {
            MyLog.saveDraftsData(context, user, TextUtils.join("!!!!", list));
        }
    }

    private static String draftsUser(Context context) {
        return String.valueOf(PreferenceUtils.getInt(context, "user_id", 0));
    }

    // ---------------------------------------------------------------- text and numbers

    /**
     * Thousands separators: "1234567.5" → "1,234,567.5". Text that is not a number is returned as is.
     */
    public static String addComma(String number) {
        // Null or empty input gives empty text, not the input.
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        String value = number.trim();
        // A leading minus is set aside and put back at the end: "-1234" becomes "-1,234".
        boolean negative = value.startsWith("-");
        if (negative) {
            value = value.substring(1);
        }
        int dot = value.indexOf('.');
        String integer = dot >= 0 ? value.substring(0, dot) : value;
        // The fraction and its dot are copied as they are; only the whole part gets separators.
        String decimal = dot >= 0 ? value.substring(dot) : "";
        // When the whole part is empty (as in ".5") or not all digits, the original text comes
        // back untrimmed.
        if (integer.isEmpty() || !TextUtils.isDigitsOnly(integer)) {
            return number;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < integer.length(); i++) {
            // A comma goes before each digit that has a multiple of three digits from it to the
            // end. For "1234567" (7 digits) that is before index 1 (6 left) and index 4 (3 left).
            if (i > 0 && (integer.length() - i) % 3 == 0) {
                sb.append(',');
            }
            sb.append(integer.charAt(i));
        }
        return (negative ? "-" : "") + sb + decimal;
    }

    /**
     * Fees are charged in whole tens of yuan, rounded up: 15 → 20, 100 → 100.
     */
    public static int setNewPrice(int price) {
        // Zero and negative prices come back unchanged.
        if (price <= 0) {
            return price;
        }
        // Adding 9 before the integer division rounds up: (15 + 9) / 10 * 10 = 20, and (100 + 9) /
        // 10 * 10 = 100.
        return (price + 9) / 10 * 10;
    }

    /**
     * Material-price amounts are listed in whole tens of yuan, rounded down: 855 → 850.
     */
    public static int setNewPrice1(int price) {
        if (price <= 0) {
            return price;
        }
        // Integer division drops the units: 855 / 10 * 10 = 850, and 9 becomes 0.
        return price / 10 * 10;
    }

    /**
     * Channel and other values from the manifest's meta-data ("" when missing).
     */
    public static String getAppMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            // GET_META_DATA is needed for metaData to be filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf also turns non-text meta-data into text, so an integer value 123
                // comes back as "123".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            MyLog.d(e.toString());
        }
        return "";
    }

    /**
     * The text under an item: its grade score (for a graded item), description and box, as far
     * as each is filled in.
     */
    public static String getDescription(Context context, BigSellUpIngBean bean) {
        StringBuilder sb = new StringBuilder();
        // The score is included only for a graded item (rating type not 0) whose score is neither
        // empty nor "0". It goes first, with no leading space.
        if (bean.product_goods_rating_type != 0 && !TextUtils.isEmpty(bean.product_goods_rating_score)
                && !"0".equals(bean.product_goods_rating_score)) {
            sb.append(bean.product_goods_rating_score);
        }
        appendPart(sb, bean.product_goods_description);
        appendPart(sb, bean.product_goods_box_description);
        return sb.toString();
    }

    /**
     * Description and box description of an item the user sells.
     */
    public static String getSelfDescription(Context context, String description, String boxDescription) {
        StringBuilder sb = new StringBuilder();
        appendPart(sb, description);
        appendPart(sb, boxDescription);
        return sb.toString();
    }

    /**
     * Skips empty parts, trims the others and puts one space between parts. Score "9.5",
     * description " mint " and an empty box give "9.5 mint".
     */
    private static void appendPart(StringBuilder sb, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(part.trim());
        }
    }

    public static String getAssistStr(int num) {
        return countText(num, "赞");
    }

    public static String getCommentStr(int num) {
        return countText(num, "评论");
    }

    public static String getSaveStr(int num) {
        return countText(num, "收藏");
    }

    /**
     * 0 shows the label, from 10000 on "1.2w", otherwise the number.
     */
    private static String countText(int num, String zero) {
        // Zero and negative counts show the label instead of a number.
        if (num <= 0) {
            return zero;
        }
        if (num >= 10000) {
            // The value is divided by 10000 and cut down to one decimal: 12345 becomes 1.2, shown
            // as "1.2w". stripTrailingZeros turns 10000 into "1w", and toPlainString keeps 100000
            // as "10w" instead of scientific notation.
            return new BigDecimal(num / 10000.0).setScale(1, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString() + "w";
        }
        return String.valueOf(num);
    }

    /**
     * Stops the flicker of a changed item: no change animation.
     */
    public static void setRecyclerViewSplash(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Only a SimpleItemAnimator has this switch; a null or other animator is left as it is.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    public static String getJPushId(Context context) {
        // Returns the registration id that JPush holds for this device.
        return JPushInterface.getRegistrationID(context);
    }

    // ---------------------------------------------------------------- dates

    public static String getStringYMDDate(long time) {
        // Formats in the device's default time zone; Locale.CHINA affects only the formatting
        // symbols.
        return longToString(time, "yyyy-MM-dd");
    }

    public static String getStringYMDHMDate(long time) {
        return longToString(time, "yyyy-MM-dd HH:mm");
    }

    public static String getStringYMDHMSDate(long time) {
        return longToString(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String longToString(long time, String pattern) {
        // A new formatter on each call, because SimpleDateFormat keeps internal state and is not
        // safe to share across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static int nowYear() {
        // The year in the device's default time zone and calendar.
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String now() {
        return getStringYMDHMSDate(System.currentTimeMillis());
    }

    /**
     * Whole days from startTime to endTime (both read by their "yyyy-MM-dd" part); negative when
     * endTime is the earlier day, 0 when either cannot be read.
     */
    public static long getTimeInterval(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date start = format.parse(startTime);
            Date end = format.parse(endTime);
            // Both strings are parsed as midnight in the default time zone, and the millisecond
            // gap is divided by one day, truncating toward zero. parse ignores text after the date
            // part, such as a time. A null or unreadable string is caught and gives 0.
            return (end.getTime() - start.getTime()) / (24L * 60 * 60 * 1000);
        } catch (Exception e) {
            return 0;
        }
    }
}
