/*
 * Shows a just-taken photo as a centered square, rotated by its EXIF orientation, and lets the
 * user discard it or keep it. initData reads the file and the flag from the intent, crops and then
 * rotates the image, and keeps the result in saveBitmap for the save button. Back and cancel
 * delete the source file and close the screen. With flag 0, save writes the bitmap to the gallery.
 * With flag 1 or 2, it writes a timestamp-named JPEG, hands its path to the camera screen's static
 * instance as result 11, and closes both screens.
 */
package com.allerex.yjzx2017.controller.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.FileUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.status.StatusUtils;

import java.io.File;
import java.io.IOException;

/**
 * 拍照预览页面
 */
public class CameraTakeShowActivity extends BaseActivity {

    @BindView(R.id.image_photo_new)
    PhotoView photoView;

    @BindView(R.id.camera_take_content)
    FrameLayout frameLayout;

    @BindView(R.id.camera_take_tv_cancel)
    TextView tvCancel;

    @BindView(R.id.camera_take_tv_save)
    TextView tvSave;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Source photo from the "file" extra; it is deleted on back, on cancel and on both save paths,
     * so only the re-encoded saveBitmap survives.
     */
    private File photoFile;
    //0：保存到相册；1、2：返回给相机页面
    private int mFlag;

    /**
     * Cropped and rotated bitmap shown in photoView; the save handler writes this bitmap, not
     * photoFile.
     */
    private Bitmap saveBitmap;

    @Override
    protected void initStatusBar() {
        //沉浸式状态栏
        StatusUtils.setTranslucentStatus(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_take_show;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {

        ivBack.setOnClickListener(new ClickProxy(view -> {
            if (photoFile != null) {
                FileUtils.deleteFile(photoFile.getAbsolutePath());
            }
            finish();
        }));

        tvCancel.setOnClickListener(new ClickProxy(view -> {
            if (photoFile != null) {
                FileUtils.deleteFile(photoFile.getAbsolutePath());
            }
            finish();
        }));

        // Only flags 0, 1 and 2 have a branch, so any other flag makes the save button do nothing.
        tvSave.setOnClickListener(new ClickProxy(view -> {
            switch (mFlag) {
                case 0:
                    //删除原数据
                    try {
                        if (photoFile != null) {
                            FileUtils.deleteFile(photoFile.getAbsolutePath());
                        }
                        // If this throws, the screen stays open and saveBitmap is still set, so
                        // tapping save again retries from memory even though photoFile is already
                        // deleted.
                        FileUtils.saveImageByBitmap(mContext, saveBitmap);
                        ToastUtil.showToast("图片已保存至相册，您可以继续拍照");
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast("图片保存失败，请重新尝试");
                    }
                    break;
                case 1:
                case 2:
                    if (photoFile != null) {
                        FileUtils.deleteFile(photoFile.getAbsolutePath());
                    }
                    //以时间戳命名存储
                    String url = FileUtils.saveImageToPath(mContext, saveBitmap, System.currentTimeMillis() + ".jpg");
                    //返回给上个界面
                    Intent intent = new Intent();
                    intent.putExtra("path", url);
                    // The result (code 11, extra "path") is set on the camera screen, so it
                    // reaches whoever started that screen; if instance is null, the path is
                    // dropped and only this screen closes.
                    if (CameraNewActivity.instance != null) {
                        CameraNewActivity.instance.setResult(11, intent);
                        CameraNewActivity.instance.finish();
                    }
                    finish();

                    break;
            }
        }));
    }

    @Override
    protected void initData() {
        photoFile = (File) getIntent().getSerializableExtra("file");
        mFlag = getIntent().getIntExtra("flag", 0);
        // Cropping comes first, so rotation works on a square and the shown image is square
        // whatever the orientation; the EXIF tag is read from the file because a decoded Bitmap
        // carries none.
        Bitmap oldBitmap = ImageCrop(photoFile);
        Bitmap bitmap = rotateImageIfRequired(oldBitmap, photoFile.getAbsolutePath());
        photoView.setImageBitmap(bitmap);
        saveBitmap = bitmap;
        // Flags 1 and 2 mean the image goes back to the camera screen, so the button reads "use
        // image" instead of save.
        if (mFlag == 1 || mFlag == 2) {
            tvSave.setText("使用图片");
        }
        initView();
    }

    private void initView() {
        // Screens taller than 2100 px get a full-width square; others get a square 60dp narrower,
        // e.g. width 1080 at density 3 gives 1080 − 180 = 900 px per side.
        if (ScreenUtils.getScreenHeight(mContext) > 2100) {
            ViewGroup.LayoutParams ll = frameLayout.getLayoutParams();
            ll.width = ScreenUtils.getScreenWidth(mContext);
            ll.height = ScreenUtils.getScreenWidth(mContext);
            frameLayout.setLayoutParams(ll);
        } else {
            ViewGroup.LayoutParams ll = frameLayout.getLayoutParams();
            ll.width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 60);
            ll.height = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 60);
            frameLayout.setLayoutParams(ll);
        }
    }

    /**
     * Returns the largest centered square, or null if decoding fails; e.g. 4000×3000 gives retX =
     * 500, retY = 0, wh = 3000, and 3000×4000 gives retX = 0, retY = 500.
     */
    private Bitmap ImageCrop(File photoFile) {
        Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());

        if (bitmap == null)
            return null;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int retX = w > h ? (w - h) / 2 : 0;
        int retY = w > h ? 0 : (h - w) / 2;
        int wh = w > h ? h : w;
        // No matrix and no filtering, so this copies the sub-rectangle pixel for pixel.
        return Bitmap.createBitmap(bitmap, retX, retY, wh, wh, null, false);
    }

    /**
     * Only the 90, 180 and 270 tags rotate; normal, mirrored or missing tags, and any IOException
     * while reading, return img unchanged.
     */
    private Bitmap rotateImageIfRequired(Bitmap img, String imagePath) {

        try {
            ExifInterface ei = new ExifInterface(imagePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.d("debuggg", orientation + "...");
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return rotateImage(img, 90);
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return rotateImage(img, 180);
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return rotateImage(img, 270);
                default:
                    return img;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return img;
    }

    private Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        // The input is recycled, so callers must not use img after this; initData never touches
        // oldBitmap again.
        img.recycle();
        return rotatedImg;
    }
}
