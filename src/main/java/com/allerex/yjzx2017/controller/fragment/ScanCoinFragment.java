/*
 * Turns a camera shot into a picture search. The bound camera view captures a photo, and
 * captureSuccess crops a fixed square region from it, saves the crop and hands its path to up. up
 * uploads the file and opens OcrResultActivity with the parsed list. The loadingDialog inherited
 * from BaseFragment is shown when a capture arrives and dismissed on every branch of up.
 * customCameraView.resetState returns the camera to its capture state on resume and after a failed
 * request.
 */
package com.allerex.yjzx2017.controller.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import butterknife.BindView;

import com.hjq.toast.ToastUtils;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseFragment;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.OcrResultActivity;
import com.allerex.yjzx2017.necer.base.ui.BaseView;
import com.allerex.yjzx2017.necer.bean.OcrCion;
import com.allerex.yjzx2017.necer.camera.CustomCameraNewView;
import com.allerex.yjzx2017.necer.camera.listener.FlowCameraListener;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.FileUtils;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.view.videocut.ScreenUtils;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ScanCoinFragment extends BaseFragment implements BaseView {

    @BindView(R.id.camera_search_iv_take_photo)
    ImageView ivTakePhoto;    // 拍照
    @BindView(R.id.camera_search_iv_album)
    ImageView ivAlbum;        // 相册
    @BindView(R.id.custom_camera_view)
    CustomCameraNewView customCameraView;

    /**
     * Returns a fresh instance on each call; no arguments bundle is attached.
     */
    public static ScanCoinFragment getInstance() {
        return new ScanCoinFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_search;
    }

    @Override
    protected void initListener() {

        // The shutter only triggers a shot; the photo comes back asynchronously through the
        // FlowCameraListener registered in initCamera.
        ivTakePhoto.setOnClickListener(new ClickProxy(view -> customCameraView.takeShot()));
    }

    @Override
    public void initData() {
        super.initData();
        // initCamera dereferences customCameraView, so it has to run after the views are bound.
        initCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the camera back into its capture state each time the fragment returns, for example
        // after OcrResultActivity or LoginActivity closes.
        customCameraView.resetState();
    }

    private void initCamera() {
        // Passes this fragment as the lifecycle owner the camera view binds to.
        customCameraView.setBindToLifecycle(this);
        customCameraView.setFlowCameraListener(new FlowCameraListener() {

            @Override
            public void captureSuccess(File file, Bitmap previewBitmap) {

                // Shown before decoding and cropping so the wait covers both; up only shows it
                // again if it is not already showing.
                loadingDialog.show();

                try {
                    // Cuts a 250dp square that is centered horizontally on the screen width and
                    // starts 90dp from the top. If 250dp converts to 750 px on a 1080 px wide
                    // screen, x is (1080 - 750) / 2 = 165. The offsets are computed in screen
                    // pixels and applied directly to the decoded photo's pixel grid.
                    Bitmap bitmap = Bitmap.createBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()),
                            (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dipConvertPx(mContext, 250)) / 2,
                            ScreenUtils.dipConvertPx(mContext, 90),
                            ScreenUtils.dipConvertPx(mContext, 250),
                            ScreenUtils.dipConvertPx(mContext, 250));

                    // A millisecond timestamp names the saved crop, so shots taken in different
                    // milliseconds get distinct files.
                    String temp = System.currentTimeMillis() + ".jpg";

                    String saveFilePath = FileUtils.saveImageToGallery1(mContext, bitmap, temp);

                    up(saveFilePath);
                } catch (Exception e) {
                    // If decoding, cropping or saving throws, the uncropped original is uploaded
                    // instead. One such case is a crop rectangle that extends past the decoded
                    // bitmap, which createBitmap rejects.
                    up(file.getAbsolutePath());
                }

            }

            @Override
            public void recordSuccess(File file) {
                // A video recording result is only reported by showing its file path in a toast.
                ToastUtils.show(file.getAbsolutePath());
            }

            @Override
            public void onError(int videoCaptureError, String message, Throwable cause) {
                ToastUtils.show("拍照出错");
            }
        });
    }

    /**
     * Uploads the image at the given path to the picture search endpoint with no extra form fields
     * and routes the reply. The network check comes first, so offline use ends with a toast
     * instead of a request.
     */
    private void up(String url) {
        if (NetWork.isNetworkAvailable(mContext)) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            HashMap<String, String> map = new HashMap<>();

            File file = new File(url);
            if (file.exists()) {
                YJZXHttpUtils.postFileData(getLifecycleActivity(), "https://api.example/api2020/ai/picture/search", map, file, new NetCallback() {
                    @Override
                    public void onSuccess(String value) {
                        loadingDialog.dismiss();
                        // Only a result code of "200" is acted on. The array under the "list" key
                        // becomes OcrCion objects; a non-empty list opens the results screen,
                        // while an empty list or a parse exception shows the no-result toast.
                        if ("200".equals(JsonUtils.getReturnResultCode(value))) {
                            try {
                                List<OcrCion> ocrCionList = JsonUtils.stringToNormalListWithData(value, "list", OcrCion.class);
                                if (ocrCionList.size() > 0) {
                                    Intent intent = new Intent(mContext, OcrResultActivity.class);

                                    // The list travels as a Serializable extra, so both its
                                    // runtime list class and OcrCion have to be serializable for
                                    // the intent to carry it.
                                    intent.putExtra("ocrCionList", (Serializable) ocrCionList);

                                    startActivity(intent);
                                } else {
                                    ToastUtils.show("没有识别结果");
                                }
                            } catch (Exception e) {
                                ToastUtils.show("没有识别结果");
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(String error, int erroCode) {
                        loadingDialog.dismiss();
                        // Re-enables capturing so the user can shoot again after the failed
                        // request.
                        customCameraView.resetState();
                        // Error code 999 opens LoginActivity for a result under
                        // Constant.REQUESTCODE_LOGIN; any other code shows the error text.
                        if (erroCode == 999) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                        } else {
                            ToastUtil.showToast(error);
                        }
                    }
                });
            } else {
                // A path that no longer exists ends the flow the same way as an empty result.
                loadingDialog.dismiss();
                ToastUtil.showToast("没有识别结果");
            }
        } else {
            loadingDialog.dismiss();
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }

    @Override
    public void onStartLoading(int loadingType) {
        // The BaseView loading hooks only show and dismiss the shared loadingDialog; loadingType
        // and errorMessage are ignored.
        loadingDialog.show();
    }

    @Override
    public void onEndLoading(int loadingType, String errorMessage) {
        loadingDialog.dismiss();
    }

    @Override
    public String getNetTag() {
        // The fully qualified class name serves as this view's network tag.
        return ScanCoinFragment.class.getName();
    }

}
