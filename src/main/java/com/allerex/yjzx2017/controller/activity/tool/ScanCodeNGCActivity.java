/*
 * Runs a barcode and QR scanning screen: initData places a capture fragment in the container and
 * hands it analyzeCallback, and an image picked from the gallery is analyzed and fed to the same
 * callback in onActivityResult. The callback derives a code from the scanned text by its length,
 * then either hands it back to the caller or opens a result screen, depending on the flag extra.
 * The light button toggles the torch through CodeUtils and the static isOpen, and a failed
 * analysis shows a dialog whose confirm button closes the screen.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.utils.ImageUtil;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.ToastUtil;

public class ScanCodeNGCActivity extends BaseActivity {
    @BindView(R.id.fl_my_container_ngc)
    FrameLayout flMyContainerNGC;
    @BindView(R.id.iv_back_ngc)
    ImageView ivBackNGC;
    @BindView(R.id.iv_category_ngc)
    ImageView ivCategoryNGC;
    @BindView(R.id.iv_light_ngc)
    ImageView ivLightNGC;
    /**
     * Read from the "flag" extra; 1 means the code is handed back to the caller, while any other
     * value (default 0) opens a result screen.
     */
    private int mFlag;
    /**
     * Also passed as the result code to setResult, so a caller waiting for the scanned code sees
     * 101 there.
     */
    private static final int REQUEST_IMAGE = 101;
    /**
     * Static, so the torch state is shared by every instance; it is reset when the screen starts,
     * as the torch is then off. The icon shows what the next tap will do.
     */
    public static boolean isOpen = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_code_ngc;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {

        ivLightNGC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon switches to the opposite action after each tap, so icon and torch stay
                // in step only while isOpen changes here and in initData.
                if (!isOpen) {
                    CodeUtils.isLightEnable(true);
                    isOpen = true;
                    ivLightNGC.setImageDrawable(ContextCompat.getDrawable(ScanCodeNGCActivity.this,R.drawable.close_light));
                } else {
                    CodeUtils.isLightEnable(false);
                    isOpen = false;
                    ivLightNGC.setImageDrawable(ContextCompat.getDrawable(ScanCodeNGCActivity.this,R.drawable.open_light));
                }
            }
        });
        ivBackNGC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivCategoryNGC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is launched only from the callback handed to the permission request,
                // never directly from the click.
                PermissionUtils.requestPhotoPer(ScanCodeNGCActivity.this,
                        "用于拍照、访问相册、以及将拍摄图片存储到相册中，根据图片进行内容搜索",() -> {
                            chosePic();
                        });

            }
        });

    }

    private void chosePic() {
        // GET_CONTENT with the openable category and image type lets the user pick any image; the
        // chosen Uri returns in onActivityResult under REQUEST_IMAGE.
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        innerIntent.setType("image/*");
        startActivityForResult(innerIntent, REQUEST_IMAGE);
    }

    @Override
    protected void initData() {
        mFlag = getIntent().getIntExtra("flag", 0);
        isOpen = false;
        // Layout arguments and the callback are set before the transaction commits, so the
        // fragment starts with the my_camera layout and reports scans to analyzeCallback.
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.fl_my_container_ngc, captureFragment);
        fragmentTransaction.commit();
    }

    /**
     * A field initializer, so it exists from construction and is ready when initData hands it to
     * the fragment.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Log.e("TAG", "ScanCodeNGCActivity onAnalyzeSuccess() result == " + result);
            // Example: a 20-character result ABCDEFGHIJ1234567XYZ gives 1234567-XYZ, that is
            // characters 10 to 16, a dash, then 17 to 19.
            if (result.length() == 20) {
                String code = result.substring(10, 17) + "-" + result.substring(17);

                if (mFlag == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("code", code);
                    setResult(REQUEST_IMAGE, intent);
                    finish();
                } else {
                    // The scanner is not finished here, so it stays open beneath the result
                    // screen.
                    NGCSearchResultActivity.actionStart(ScanCodeNGCActivity.this, code);
                }
            } else if (result.length() > 20){
                // Longer results keep everything from index 14 on; a 22-character result yields
                // its last 8 characters.
                String code = result.substring(14);
                if (mFlag == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("code", code);
                    setResult(REQUEST_IMAGE, intent);
                    finish();
                } else {
                    String codeUrl = "https://www.pcgs.com.cn/Cert/" + code + "/";
                    WebViewSearchActivity.actionStart(mContext,codeUrl, "PCGS查验");
                }

            } else {
                // Shorter results go back unchanged when the flag is 1, otherwise only a toast is
                // shown; either way this branch closes the screen.
                if (mFlag == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("code",  result);
                    setResult(REQUEST_IMAGE, intent);
                } else {
                    ToastUtil.showToast("扫码失败，请用更清晰的条码");
                }
                finish();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            initFailedDialog();
        }
    };

    /**
     * Shared by camera and picked-image failures; confirming the dialog finishes the activity.
     */
    private void initFailedDialog() {
        new MaterialDialog.Builder(this)
                .title("提示信息")
                .content("无法识别图中的二维码")
                .positiveText("确认")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs only for the picker's request code and when an intent came back.
        if (requestCode == REQUEST_IMAGE && data != null) {

            Uri uri = data.getData();
            try {
                CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(this, uri), new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                        Log.e("TAG", "ScanCodeNGCActivity onAnalyzeSuccess() result == " + result);
                        // A picked picture follows the same rules as the camera, including mFlag.
                        analyzeCallback.onAnalyzeSuccess(mBitmap, result);
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        initFailedDialog();
                    }
                });
            } catch (Exception e) {
                // An exception while resolving the path or analyzing is only printed, so no dialog
                // appears and the scan screen stays open.
                e.printStackTrace();
            }

        }
    }
}
