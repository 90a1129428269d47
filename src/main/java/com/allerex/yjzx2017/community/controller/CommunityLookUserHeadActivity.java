/*
 * Shows a user's avatar full screen from the "imageUrl" extra and, when the "flag" extra is 1,
 * lets the user replace it with a new photo from the camera or the gallery. A chosen image that
 * already has a crop path is previewed and uploaded at once. Otherwise it goes to UCrop for a
 * square crop, and the result comes back through onActivityResult. postImage uploads the file at
 * photoUrl, so photoUrl must be set first. Every exit that reports back uses result code 11, so
 * callers must check for 11 rather than RESULT_OK.
 */
package com.allerex.yjzx2017.community.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.yalantis.ucrop.UCrop;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.UserInfoRefreshBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.common.Constant;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.FileUtils;
import com.allerex.yjzx2017.utils.GlideEngine;
import com.allerex.yjzx2017.utils.GlideUtils;
import com.allerex.yjzx2017.utils.ImageCropEngine;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.LuBanEngine;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.NetWork;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.utils.status.StatusUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CommunityLookUserHeadActivity extends BaseActivity {

    @BindView(R.id.community_look_user_head_photo_view)
    PhotoView photoView;
    @BindView(R.id.community_look_user_head_tv_operate)
    TextView tvOperate;
    @BindView(R.id.community_look_user_head_iv_back)
    ImageView ivBack;
    @BindView(R.id.community_look_user_head_loading)
    ProgressBar progressBar;

    /**
     * Address of the avatar to display, read once in initData and handed to Glide.
     */
    private String imageUrl;
    /**
     * Read from the "flag" extra with a default of 0; only the value 1 shows the change-avatar
     * button, so any other value makes the screen view-only.
     */
    private int flag;
    /**
     * Local file path to upload, set either from the picker's crop path or from the UCrop output
     * path; postImage reads it without a null check.
     */
    String photoUrl;
    /**
     * Set only after an upload answers with code "200"; goBack reads it to decide whether to
     * report a change.
     */
    private boolean isChange = false;
    Context mContext;

    /**
     * Replaced by a new dialog on each showPhotoView call, so the field always points at the most
     * recent sheet.
     */
    private BottomSheetDialog operateDialog;

    /**
     * Folder where the fallback UCrop step writes "crop.jpg"; each crop overwrites that same file
     * name.
     */
    File saveDir;

    @Override
    protected void initStatusBar() {
        StatusUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(view -> goBack()));

        // Tapping on the photo or outside it also leaves, so the image doubles as a close control.
        photoView.setOnPhotoTapListener((view, x, y) -> goBack());
        photoView.setOnOutsidePhotoTapListener(view -> goBack());
        tvOperate.setOnClickListener(new ClickProxy(view -> showPhotoView()));
    }

    @Override
    public void onBackPressed() {
        // Routing the system back press through goBack keeps the change result from being skipped.
        goBack();
    }

    private void goBack() {
        // When nothing was uploaded, no result is set and the caller gets the platform default
        // result.
        if (isChange) {
            Intent intent = new Intent();
            // 把返回数据存入Intent
            intent.putExtra("isChange", true);
            // Code 11 is a custom value, not RESULT_OK.
            setResult(11, intent);
        }
        finish();
    }

    @Override
    protected void initData() {
        imageUrl = getIntent().getStringExtra("imageUrl");
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1) {
            tvOperate.setVisibility(View.VISIBLE);
        }
        // Depends on mContext, which initTitle assigns, so initTitle must have run before
        // initData.
        saveDir = new File(FileUtils.getImagePath(mContext));
        // The spinner stays visible until Glide reports either success or failure; both listener
        // methods hide it.
        progressBar.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions()
                .centerInside()//以最短的边为标准进行显示
                .priority(Priority.HIGH)//优先
                .placeholder(R.color.color_f6)//占位图
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存原图和转换后的图
        //Glide加载图片简单用法
        Glide.with(this).load(imageUrl).apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ToastUtil.showToast("图片加载失败");
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its normal handling of the target
                        // instead of marking the event consumed.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(photoView);
    }

    @Override
    protected void initTitle() {
        mContext = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_look_user_head;
    }


    /**
     * Builds a fresh bottom sheet offering camera, gallery and cancel; the two photo options first
     * close the sheet and then ask for permission before opening the picker.
     */
    private void showPhotoView() {
        operateDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.community_operate_dialog_layout, null);
        TextView takePhoto = view.findViewById(R.id.community_operate_take_photo);
        TextView takePhotoFromSD = view.findViewById(R.id.community_operate_take_photo_from_sd);
        TextView cancel = view.findViewById(R.id.community_operate_cancel);
        operateDialog.setContentView(view);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        // Measuring with 0,0 asks for the unconstrained content size, and the peek height set from
        // it lets the sheet open showing all its rows.
        view.measure(0, 0);
        behavior.setPeekHeight(view.getMeasuredHeight());
        takePhoto.setOnClickListener(new ClickProxy(view1 -> {
            operateDialog.dismiss();
            PermissionUtils.requestPhotoPer(this, "用于拍照、访问相册、以及将拍摄图片存储到相册中，更换头像内容", () -> {
                PictureSelector.create(this)
                        .openCamera(SelectMimeType.ofImage())
                        .setCompressEngine(LuBanEngine.createLuBanEngine())
                        .setCropEngine(new ImageCropEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // An empty result list does nothing; otherwise only the first item
                                // is used.
                                if (result.size() != 0) {
                                    // An empty crop path means the picker's crop engine produced
                                    // no file, so the raw photo is cropped again with UCrop at 1:1
                                    // into saveDir. That result arrives later in onActivityResult
                                    // with UCrop.REQUEST_CROP.
                                    if (TextUtils.isEmpty(result.get(0).getCutPath())) {
                                        // The folder is created on demand, so UCrop has somewhere
                                        // to write crop.jpg.
                                        if (!saveDir.exists()) {
                                            saveDir.mkdirs();
                                        }
                                        Uri source = Uri.fromFile(new File(result.get(0).getPath()));
                                        Uri destination = Uri.fromFile(new File(saveDir.getPath(), "crop.jpg"));
                                        UCrop.Options options = new UCrop.Options();
                                        options.setCompressionQuality(100);
                                        UCrop.of(source, destination)
                                                .withAspectRatio(1, 1)
                                                .withOptions(options)
                                                .start(CommunityLookUserHeadActivity.this);
                                    } else {
                                        // With a crop path present, the image is previewed in
                                        // place and uploaded without a further crop step.
                                        photoUrl = result.get(0).getCutPath();
                                        GlideUtils.loadImage(mContext, photoUrl, photoView);
                                        if (!TextUtils.isEmpty(photoUrl)) {
                                            postImage();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            });
        }));
        cancel.setOnClickListener(new ClickProxy(view1 -> operateDialog.dismiss()));
        takePhotoFromSD.setOnClickListener(new ClickProxy(view1 -> {
            operateDialog.dismiss();
            UCrop.Options options = new UCrop.Options();
            options.setCompressionQuality(100);
            PermissionUtils.requestPhotoPer(this, "用于拍照、访问相册、以及将拍摄图片存储到相册中，更换头像内容", () -> {
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setSelectionMode(1)
                        .setCropEngine(new ImageCropEngine())
                        .setCompressEngine(LuBanEngine.createLuBanEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // Same handling as the camera branch: the first item's crop path
                                // is used when present, otherwise UCrop is used.
                                if (result.size() != 0) {
                                    if (TextUtils.isEmpty(result.get(0).getCutPath())) {
                                        if (!saveDir.exists()) {
                                            saveDir.mkdirs();
                                        }
                                        Uri source = Uri.fromFile(new File(result.get(0).getPath()));
                                        Uri destination = Uri.fromFile(new File(saveDir.getPath(), "crop.jpg"));
                                        UCrop.Options options = new UCrop.Options();
                                        options.setCompressionQuality(100);
                                        UCrop.of(source, destination)
                                                .withAspectRatio(1, 1)
                                                .withOptions(options)
                                                .start(CommunityLookUserHeadActivity.this);
                                    } else {
                                        photoUrl = result.get(0).getCutPath();
                                        GlideUtils.loadImage(mContext, photoUrl, photoView);
                                        if (!TextUtils.isEmpty(photoUrl)) {
                                            postImage();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            });

        }));
        operateDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful UCrop crop is handled here; a cancelled crop matches neither branch
        // and is ignored.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    // getPath on the file Uri gives the local path, and it is uploaded only when
                    // non-empty.
                    photoUrl = resultUri.getPath();
                    if (!TextUtils.isEmpty(photoUrl)) {
                        postImage();
                    }
                } else {
                    // A crop that succeeds but returns no output Uri is reported as a failed
                    // avatar upload.
                    ToastUtil.showToast("头像上传失败，请重新尝试");
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            ToastUtil.showToast("头像上传失败，请重新尝试");
        }
    }

    /**
     * Uploads the image at photoUrl with the shared loading dialog shown, then closes the screen
     * on success or on most errors. Without network it only shows a toast and leaves photoUrl as
     * it is.
     */
    final void postImage() {
        if (NetWork.isNetworkAvailable(mContext)) {
            String url = "https://community.example/api/user/edit";
            // The map stays empty, so the request carries only the file.
            HashMap<String, String> params = new HashMap<>();
            loadingDialog.show();
            File files = new File(photoUrl);
            YJZXHttpUtils.postFileData(this, url, params, files, new NetCallback() {
                @Override
                public void onSuccess(String json) {
                    loadingDialog.dismiss();
                    String result = JsonUtils.getReturnResultCode(json);
                    // Only the code "200" counts as success; any other code just hides the dialog
                    // and keeps the screen open with no message.
                    if ("200".equals(result)) {

                        // The EventBus event lets other screens refresh user info; this result
                        // carries a "message" extra, not the "isChange" extra set in goBack.
                        EventBus.getDefault().post(new UserInfoRefreshBean(1));
                        isChange = true;
                        Intent intent = new Intent();
                        intent.putExtra("message", JsonUtils.getReturnResultMessage(json));
                        setResult(11, intent);
                        finish();
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    loadingDialog.dismiss();
                    // Code 999 opens the login screen for a result and keeps this screen open, so
                    // the user can retry after signing in.
                    if (code == 999) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(intent, Constant.REQUESTCODE_LOGIN);
                    } else {
                        // Any other error also closes with code 11, so the caller must read the
                        // "message" extra to tell failure from success.
                        Intent intent = new Intent();
                        intent.putExtra("message", msg);
                        setResult(11, intent);
                        finish();
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext.getString(R.string.net_no_work));
        }
    }
}
