/*
 * Scans a QR code with a zxing CaptureFragment hosted in this fragment's container and routes the
 * decoded text. Web URLs are dispatched by keyword to DirectSaleDetailActivity,
 * BigSellInfoActivity, ShopInfoActivity, a login screen or a web view; other text is offered for
 * copying, and decode failures show a dialog. Each navigation and each confirmed dialog ends by
 * finishing the host activity when one is attached. The same routing runs for an image returned
 * under REQUEST_IMAGE. A flash toggle keeps its on/off state in isOpen, because CodeUtils is only
 * ever told the new value.
 */
package com.allerex.yjzx2017.controller.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Patterns;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellInfoActivity;
import com.allerex.yjzx2017.controller.direct.activity.DirectSaleDetailActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.login.activity.ScanLoginActivity;
import com.allerex.yjzx2017.necer.shopmall.ShopInfoActivity;
import com.allerex.yjzx2017.utils.ImageUtil;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ToastUtil;

public class ScanLoginFragment extends BaseFragment {

    @BindView(R.id.fl_my_container)
    FrameLayout flMyContainer;
    @BindView(R.id.scan_code_iv_light)
    ImageView ivLight;
    @BindView(R.id.scan_code_tv_light)
    TextView tvLight;
    @BindView(R.id.scan_code_ll_light)
    LinearLayout llLight;

    /**
     * Records whether the flash was last switched on; the toggle decides the next state from this
     * flag alone, and it starts false.
     */
    private boolean isOpen = false;

    /**
     * Request code matched in onActivityResult for a picked image.
     */
    private static final int REQUEST_IMAGE = 101;

    public static ScanLoginFragment getInstance() {
        return new ScanLoginFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void initListener() {
        llLight.setOnClickListener(view -> {
            // Each tap flips the flash; the icon and label then show the action the next tap will
            // take.
            if (!isOpen) {
                // 开启闪光灯
                CodeUtils.isLightEnable(true);

                isOpen = true;
                ivLight.setImageResource(R.mipmap.icon_scan_light_off);
                tvLight.setText("关闭闪光灯");
            } else {
                // 关闭闪光灯
                CodeUtils.isLightEnable(false);

                isOpen = false;
                ivLight.setImageResource(R.mipmap.icon_scan_light);
                tvLight.setText("打开闪光灯");
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);

        // The child fragment manager ties the scanner's lifecycle to this fragment's, and replace
        // leaves at most one fragment in the container.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * A field initializer runs at construction, so the callback already exists when initData
     * attaches it.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {

            // Patterns.WEB_URL decides the route: a full URL match goes to selectedPages, and any
            // other text goes to the copy dialog.
            if (Patterns.WEB_URL.matcher(result).matches()) {
                selectedPages(result);
            } else {
                initCopyDialog(result);
            }
        }

        @Override
        public void onAnalyzeFailed() {
            initFailedDialog();
        }
    };

    /**
     * Keywords are checked in a fixed order, so a URL containing several of them goes to the first
     * match: zhishou, then shop, then jifen, then ApiLogin, and otherwise a web view.
     */
    private void selectedPages(String resultString) {

        // A URL with one of the three product keywords but no parseable id falls back to the web
        // view, so the branches below can call subStringPid without it throwing.
        if ((resultString.contains("zhishou") || resultString.contains("shop") || resultString.contains("jifen")) && !hasPid(resultString)) {
            webViewStart(resultString);
            return;
        }
        if (resultString.contains("zhishou")) {//直售
            DirectSaleDetailActivity.actionStart(mContext, subStringPid(resultString));
            if (getLifecycleActivity() != null) {
                getLifecycleActivity().finish();
            }
        } else if (resultString.contains("shop")) {//大卖
            Intent intent = new Intent(mContext, BigSellInfoActivity.class);
            intent.putExtra("id", String.valueOf(subStringPid(resultString)));
            mContext.startActivity(intent);
            if (getLifecycleActivity() != null) {
                getLifecycleActivity().finish();
            }
        } else if (resultString.contains("jifen")) {//积分商城
            ShopInfoActivity.actionStart(mContext, subStringPid(resultString));
            if (getLifecycleActivity() != null) {
                getLifecycleActivity().finish();
            }
        } else if (resultString.contains("ApiLogin")) {//登录
            // A stored user_zhid above zero counts as logged in and hands the scanned URL to
            // ScanLoginActivity; otherwise LoginActivity opens and the scanned URL is not passed
            // along.
            if (PreferenceUtils.getInt(mContext, "user_zhid") > 0) {
                ScanLoginActivity.actionStart(mContext, resultString);
            } else {
                LoginActivity.actionStart(mContext);
            }
            if (getLifecycleActivity() != null) {
                getLifecycleActivity().finish();
            }
        } else {
            webViewStart(resultString);
        }
    }

    /**
     * Probes subStringPid and maps both of its parse failures to false.
     */
    private boolean hasPid(String resultString) {
        try {
            subStringPid(resultString);
            return true;
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * Takes the text between the last "/" and the last "." and parses it as an int; for
     * ".../551535.html" the slice is "551535". If there is no ".", or the last "." comes before
     * the last "/", the end index is below the start and substring throws. Non-digit text or a
     * value beyond int range throws NumberFormatException.
     */
    private int subStringPid(String resultString) {
        //需要的结果是  551535
        int pid = Integer.parseInt(resultString.substring(resultString.lastIndexOf("/") + 1, resultString.lastIndexOf(".")));
        return pid;
    }

    private void webViewStart(String resultString) {
        // Fallback for URLs that no keyword branch handles; the scanner closes here as it does on
        // every other route.
        WebViewSearchActivity.actionStart(mContext, resultString, "");
        if (getLifecycleActivity() != null) {
            getLifecycleActivity().finish();
        }
    }

    private void initFailedDialog() {
        // Only the confirm button has a callback, and it closes the scanner rather than resuming
        // the scan.
        new MaterialDialog.Builder(mContext)
                .title("提示信息")
                .content("无法识别图中的二维码")
                .positiveText("确认")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (getLifecycleActivity() != null) {
                            getLifecycleActivity().finish();
                        }
                    }
                })
                .show();
    }

    private void initCopyDialog(final String resultString) {
        // Confirm copies the full text to the clipboard as plain text and closes the scanner.
        // Cancel has no callback attached, so the host activity is not finished.
        new MaterialDialog.Builder(mContext)
                .title("是否复制此文本内容？")
                .content(resultString)
                .positiveText("确认")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        //获取剪贴板管理器：
                        ClipboardManager cm = (ClipboardManager) getLifecycleActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData
                        ClipData mClipData = ClipData.newPlainText("Label", resultString);
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(mClipData);
                        ToastUtil.showToast("复制成功");
                        if (getLifecycleActivity() != null) {
                            getLifecycleActivity().finish();
                        }
                    }
                })
                .negativeText("取消")
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Decodes a picked image with the same routing as live scans; a null intent, as when
        // picking is cancelled, is ignored.
        if (requestCode == REQUEST_IMAGE) {
            if (data != null) {
                Uri uri = data.getData();
                try {
                    CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(mContext, uri), new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            if (Patterns.WEB_URL.matcher(result).matches()) {
                                selectedPages(result);
                            } else {
                                initCopyDialog(result);
                            }
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            initFailedDialog();
                        }
                    });
                } catch (Exception e) {
                    // Failures while resolving the path or decoding the image are only logged, and
                    // no failure dialog appears.
                    e.printStackTrace();
                }
            }
        }
    }
}
