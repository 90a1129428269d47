/*
 * Hosts a QR-code scanner and hands a short code back to the calling activity. initData places a
 * CaptureFragment with a custom camera layout into the container and registers analyzeCallback.
 * The callback reshapes the decoded text into the returned code, or shows a toast or a dialog when
 * the text cannot be used. The light button toggles the torch, with isOpen keeping the icon and
 * the next click in step, and the cancel button closes the screen without a result.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.status.StatusUtils;

public class SelfAuctionScanCodeActivity extends BaseActivity {


    @BindView(R.id.scan_iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.scan_iv_light)
    ImageView ivLight;

    private boolean isOpen = false; //true: 打开  false:关闭

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initStatusBar() {
        StatusUtils.setTranslucentStatus(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_auction_scan_code;
    }

    @Override
    protected void initListener() {
        ivCancel.setOnClickListener(new ClickProxy(view -> finish()));
        ivLight.setOnClickListener(view -> {
            // isOpen is the only record of the torch state, and the early return keeps the
            // switch-off branch from running in the same click.
            if (isOpen == false) {
                CodeUtils.isLightEnable(true);
                isOpen = true;
                ivLight.setImageResource(R.mipmap.icon_light_on_small);
                return;
            }

            CodeUtils.isLightEnable(false);
            isOpen = false;
            ivLight.setImageResource(R.mipmap.icon_light_off_small);
        });
    }

    @Override
    protected void initData() {
        CaptureFragment captureFragment = new CaptureFragment();
// 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.self_auction_camera);

        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * 二维码解析结果回调
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            StringBuilder builder = new StringBuilder();
            // Only results longer than 15 characters are used: the first 10 are dropped, the rest
            // minus its last 3 goes before a dash and those 3 after it. A 20-character result
            // gives its characters 10 to 16, a dash, then 17 to 19.
            if (result.length() > 15) {
                builder.append(result.substring(10, result.length() - 3));
                builder.append("-");
                builder.append(result.substring(result.length() - 3, result.length()));
            }
            // Shorter results leave the builder empty, so the scanner stays open behind a toast; a
            // usable code goes back under result code 11 in the extra "code".
            if (!TextUtils.isEmpty(builder)) {
                Intent intent = new Intent();
                intent.putExtra("code", builder.toString());
                setResult(11, intent);
                finish();
            } else {
                ToastUtil.showToast("无法识别图中的二维码，请校准后重试");
            }
        }

        @Override
        public void onAnalyzeFailed() {
            // The dialog's confirm button closes the activity, so a failed decode also returns no
            // code.
            initFailedDialog();
        }
    };

    /**
     * 获取产品ID
     */
    private int subStringPid(String result) {
        return Integer.parseInt(result.substring(result.lastIndexOf("/") + 1, result.lastIndexOf(".")));
    }

    /**
     * 识别失败提示框
     */
    private void initFailedDialog() {
        //扫码识别失败提示框
        new MaterialDialog.Builder(mContext)
                .title("提示信息")
                .content("无法识别图中的二维码")
                .positiveText("确认")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                })
                .show();
    }
}
