/*
 * Shows a live back-camera preview with a guide frame, lets the user pick one of four photo types
 * and toggle the torch, and captures a JPEG that is handed to a preview screen. Creating the view
 * binds the widgets, wires the click handlers and applies the current type, sizes the layout by
 * screen height, and then starts the camera asynchronously. The selected type lives in checkType
 * and drives the frame image, the sample image and the tile highlighting. mImageCapture and
 * cameraX stay null until the camera provider is ready, so photo and torch actions do nothing with
 * the camera before then. The capture executor is created with the camera and shut down in
 * onDestroy.
 */
package com.allerex.yjzx2017.controller.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.common.util.concurrent.ListenableFuture;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.auction.PhotoViewNewActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.view.MediumTextView;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraTakNewFragment extends Fragment {
    /**
     * Host activity taken in onCreate; every resource lookup, screen measurement and activity
     * launch below goes through it.
     */
    private Activity mContext;
    /**
     * Mode read from the arguments: 0 or 1 shows the type row with the default small type, any
     * other value forces the "other" type.
     */
    private int mFlag;
    private View view;
    private PreviewView preView;
    /**
     * Null until the camera provider future completes and binding runs, so takeStaticPhoto ignores
     * taps that come earlier.
     */
    private ImageCapture mImageCapture;
    /**
     * Target file of the most recent capture; each new capture replaces it.
     */
    private File photoFile;
    /**
     * Bound camera, used only to switch the torch; null until binding succeeds.
     */
    private Camera cameraX;
    /**
     * Single-thread executor on which capture results are delivered; created in initCamera and
     * shut down in onDestroy.
     */
    private ExecutorService cameraExecutor;
    private ImageView ivBack;
    private ImageView ivGuide;
    private ImageView ivBorder;
    private ImageView ivBorder1;
    private ImageView ivPhoto;
    private LinearLayout llType;
    private LinearLayout flType1;
    private ImageView ivType1;
    private MediumTextView tvType1;
    private LinearLayout flType2;
    private ImageView ivType2;
    private MediumTextView tvType2;
    private LinearLayout flType3;
    private ImageView ivType3;
    private MediumTextView tvType3;
    private LinearLayout flType4;
    private ImageView ivType4;
    private MediumTextView tvType4;
    private TextView tvTypeLine2;
    private TextView tvTypeLine3;
    private TextView tvTypeLine4;
    private RelativeLayout relModel;
    private CardView cardHint;
    private ImageView ivModel;
    private LinearLayout llLight;
    private ImageView ivLight;
    private FrameLayout frameLayout;
    private FrameLayout llPhoto;
    //0-小 1-中 2-大 3-拍照其他
    private int checkType = 0;
    //1-关闭 2-打开闪光灯
    private int flashType = 1;

    /**
     * Stores the flag in the arguments bundle rather than a field, so that onCreate can read it
     * again when the system recreates the fragment.
     */
    public static CameraTakNewFragment getInstance(int flag) {
        CameraTakNewFragment fragment = new CameraTakNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            // A missing key falls back to 0, which behaves like mode 0: the type row is shown and
            // the small type is selected.
            mFlag = getArguments().getInt("flag", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_camera_take_new, container, false);
        frameLayout = view.findViewById(R.id.camera_take_content);
        preView = view.findViewById(R.id.custom_camera_view);
        ivBack = view.findViewById(R.id.camera_search_iv_back);
        ivGuide = view.findViewById(R.id.camera_take_iv_guide);
        ivBorder = view.findViewById(R.id.custom_camera_border);
        ivBorder1 = view.findViewById(R.id.custom_camera_border1);
        ivPhoto = view.findViewById(R.id.camera_search_iv_take_photo);
        llType = view.findViewById(R.id.camera_take_ll_type);
        flType1 = view.findViewById(R.id.camera_take_ll_type1);
        ivType1 = view.findViewById(R.id.camera_take_iv_type1);
        tvType1 = view.findViewById(R.id.camera_take_tv_type1);
        flType2 = view.findViewById(R.id.camera_take_ll_type2);
        ivType2 = view.findViewById(R.id.camera_take_iv_type2);
        tvType2 = view.findViewById(R.id.camera_take_tv_type2);
        flType3 = view.findViewById(R.id.camera_take_ll_type3);
        ivType3 = view.findViewById(R.id.camera_take_iv_type3);
        tvType3 = view.findViewById(R.id.camera_take_tv_type3);
        flType4 = view.findViewById(R.id.camera_take_ll_type4);
        ivType4 = view.findViewById(R.id.camera_take_iv_type4);
        tvType4 = view.findViewById(R.id.camera_take_tv_type4);
        tvTypeLine2 = view.findViewById(R.id.camera_take_tv_type2_line);
        tvTypeLine3 = view.findViewById(R.id.camera_take_tv_type3_line);
        tvTypeLine4 = view.findViewById(R.id.camera_take_tv_type4_line);
        relModel = view.findViewById(R.id.camera_take_rel_model);
        cardHint = view.findViewById(R.id.camera_take_hint);
        ivModel = view.findViewById(R.id.camera_take_iv_model);
        llLight = view.findViewById(R.id.camera_take_ll_light);
        ivLight = view.findViewById(R.id.camera_take_iv_light);
        llPhoto = view.findViewById(R.id.camera_take_ll_photo);

        // initListener must run after all findViewById calls, because it ends with changeType,
        // which restyles the tiles and frame views found above.
        initListener();
        try {
            // A failure while resizing is printed and the XML sizes are kept, so the camera still
            // starts.
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Camera setup runs last, and its binding completes later on the main thread, after this
        // view has been returned.
        initCamera();
        return view;
    }

    private void initListener() {
        ivPhoto.setOnClickListener(new ClickProxy(view -> {
            takeStaticPhoto();
        }));
        //返回
        ivBack.setOnClickListener(new ClickProxy(view -> {
            if (CameraNewActivity.instance != null) {
                CameraNewActivity.instance.finish();
            }
        }));
        //拍照指南
        ivGuide.setOnClickListener(new ClickProxy(view -> {
            // Opens the photo guide page in the in-app web view with its title.
            WebViewActivity.actionStart(mContext, "https://app.example/api2020/photo/rules.html", "拍照指南");
        }));
        //查看示例图
        relModel.setOnClickListener(new ClickProxy(view -> {
            // Shows the full sample image for the selected type, the same image that changeType
            // sets on ivModel; a value outside 0 to 3 opens nothing.
            switch (checkType) {
                case 0:
                    PhotoViewNewActivity.actionStart(mContext, R.mipmap.icon_small_img);
                    break;
                case 1:
                    PhotoViewNewActivity.actionStart(mContext, R.mipmap.icon_middle_img);
                    break;
                case 2:
                    PhotoViewNewActivity.actionStart(mContext, R.mipmap.icon_large_img);
                    break;
                case 3:
                    PhotoViewNewActivity.actionStart(mContext, R.mipmap.icon_other_img);
                    break;
            }
        }));
        flType1.setOnClickListener(new ClickProxy(view -> {
            // Each tile restyles only when the type actually changes, so tapping the tile that is
            // already selected does nothing.
            if (checkType != 0) {
                checkType = 0;
                changeType();
            }
        }));
        flType2.setOnClickListener(new ClickProxy(view -> {
            if (checkType != 1) {
                checkType = 1;
                changeType();
            }
        }));
        flType3.setOnClickListener(new ClickProxy(view -> {
            if (checkType != 2) {
                checkType = 2;
                changeType();
            }
        }));
        flType4.setOnClickListener(new ClickProxy(view -> {
            if (checkType != 3) {
                checkType = 3;
                changeType();
            }
        }));
        //闪光灯
        llLight.setOnClickListener(new ClickProxy(view -> {
            // Torch on and off flips flashType and its icon; the camera torch is switched only
            // once cameraX is bound, because the capture itself is built with flash off.
            if (flashType == 1) {
                flashType = 2;
                ivLight.setImageResource(R.mipmap.icon_light_on);
                if (cameraX != null) {
                    cameraX.getCameraControl().enableTorch(true);
                }
            } else {
                flashType = 1;
                ivLight.setImageResource(R.mipmap.icon_light_off);
                if (cameraX != null) {
                    cameraX.getCameraControl().enableTorch(false);
                }
            }
        }));
        //设置拍照类型
        if (mFlag == 0 || mFlag == 1) {
            llType.setVisibility(View.VISIBLE);
        } else {
            //其他类型
            checkType = 3;
        }
        // Applies the starting type to the tiles, frame and sample views so that they match
        // checkType before the first frame.
        changeType();
    }

    private void resetState() {
        preView.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses between the two frame views for the current type without changing their images;
     * types 0 to 2 share ivBorder and type 3 uses ivBorder1.
     */
    private void showBorder() {
        switch (checkType) {
            case 0:
            case 1:
            case 2:
                ivBorder.setVisibility(View.VISIBLE);
                ivBorder1.setVisibility(View.GONE);
                break;
            case 3:
                ivBorder1.setVisibility(View.VISIBLE);
                ivBorder.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Every branch restyles all four tiles (background, icon, text color and weight) so exactly
     * one is highlighted, then sets the frame image and visibility and the small sample image; a
     * value outside 0 to 3 leaves everything unchanged.
     */
    private void changeType() {
        switch (checkType) {
            case 0:
                //小
                flType1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_camera_take_type_check));
                flType2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.community_vote_normal_shape));
                flType3.setBackground(ContextCompat.getDrawable(mContext, R.drawable.community_vote_normal_shape));
                flType4.setBackground(ContextCompat.getDrawable(mContext, R.drawable.community_vote_normal_shape));
                ivType1.setImageResource(R.mipmap.icon_camera_take_small_check);
                ivType2.setImageResource(R.mipmap.icon_camera_take_middle_normal);
                ivType3.setImageResource(R.mipmap.icon_camera_take_large_normal);
                ivType4.setImageResource(R.mipmap.icon_camera_take_other_normal);
                tvType1.setTextColor(ContextCompat.getColor(mContext, R.color.camera_type_check_color));
                tvType2.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvType3.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvType4.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvType1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvType2.setTypeface(null);
                tvType3.setTypeface(null);
                tvType4.setTypeface(null);
                ivBorder.setImageResource(R.mipmap.icon_camera_small_show);
                ivBorder.setVisibility(View.VISIBLE);
                ivBorder1.setVisibility(View.GONE);
                ivModel.setImageResource(R.mipmap.icon_small_img);
                break;
            case 1:
                //中
                flType1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.community_vote_normal_shape));
                flType2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_camera_take_type_check));
                flType3.setBackground(ContextCompat.getDrawable(mContext, R.drawable.community_vote_normal_shape));
                flType4.setBackground(ContextCompat.getDrawable(mContext, R.drawable.community_vote_normal_shape));
                ivType1.setImageResource(R.mipmap.icon_camera_take_small_normal);
                ivType2.setImageResource(R.mipmap.icon_camera_take_middle_check);
                ivType3.setImageResource(R.mipmap.icon_camera_take_large_normal);
                ivType4.setImageResource(R.mipmap.icon_camera_take_other_normal);
                tvType1.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvType2.setTextColor(ContextCompat.getColor(mContext, R.color.camera_type_check_color));
                tvType3.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvType4.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvType1.setTypeface(null);
                tvType2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvType3.setTypeface(null);
                tvType4.setTypeface(null);
                ivBorder.setImageResource(R.mipmap.icon_camera_middle_show);
                ivBorder.setVisibility(View.VISIBLE);
                ivBorder1.setVisibility(View.GONE);
                ivModel.setImageResource(R.mipmap.icon_middle_img);
                break;
            case 2:
                //大
                flType1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.community_vote_normal_shape));
                flType2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.community_vote_normal_shape));
                flType3.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_camera_take_type_check));
                flType4.setBackground(ContextCompat.getDrawable(mContext, R.drawable.community_vote_normal_shape));
                ivType1.setImageResource(R.mipmap.icon_camera_take_small_normal);
                ivType2.setImageResource(R.mipmap.icon_camera_take_middle_normal);
                ivType3.setImageResource(R.mipmap.icon_camera_take_large_check);
                ivType4.setImageResource(R.mipmap.icon_camera_take_other_normal);
                tvType1.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvType2.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvType3.setTextColor(ContextCompat.getColor(mContext, R.color.camera_type_check_color));
                tvType4.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvType1.setTypeface(null);
                tvType2.setTypeface(null);
                tvType3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvType4.setTypeface(null);
                ivBorder.setImageResource(R.mipmap.icon_camera_large_show);
                ivBorder.setVisibility(View.VISIBLE);
                ivBorder1.setVisibility(View.GONE);
                ivModel.setImageResource(R.mipmap.icon_large_img);
                break;
            case 3:
                //其他
                flType1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.community_vote_normal_shape));
                flType2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.community_vote_normal_shape));
                flType3.setBackground(ContextCompat.getDrawable(mContext, R.drawable.community_vote_normal_shape));
                flType4.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_camera_take_type_check));
                ivType1.setImageResource(R.mipmap.icon_camera_take_small_normal);
                ivType2.setImageResource(R.mipmap.icon_camera_take_middle_normal);
                ivType3.setImageResource(R.mipmap.icon_camera_take_large_normal);
                ivType4.setImageResource(R.mipmap.icon_camera_take_other_check);
                tvType1.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvType2.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvType3.setTextColor(ContextCompat.getColor(mContext, R.color.colorText));
                tvType4.setTextColor(ContextCompat.getColor(mContext, R.color.camera_type_check_color));
                tvType1.setTypeface(null);
                tvType2.setTypeface(null);
                tvType3.setTypeface(null);
                tvType4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Type 3 is the only one that uses ivBorder1, and it hides ivBorder, mirroring the
                // other three branches.
                ivBorder1.setImageResource(R.mipmap.icon_camera_other_show);
                ivBorder1.setVisibility(View.VISIBLE);
                ivBorder.setVisibility(View.GONE);
                ivModel.setImageResource(R.mipmap.icon_other_img);
                break;
        }
    }

    /**
     * Screens taller than 2100 pixels get a square preview as wide as the screen and larger tiles;
     * other screens get a square 60dp narrower than the screen and smaller tiles.
     */
    private void initView() {
        if (ScreenUtils.getScreenHeight(mContext) > 2100) {
            ViewGroup.LayoutParams lp = frameLayout.getLayoutParams();
            lp.width = ScreenUtils.getScreenWidth(mContext);
            lp.height = ScreenUtils.getScreenWidth(mContext);
            frameLayout.setLayoutParams(lp);

            //内边距
            llType.setPadding(ScreenUtils.dp2px(mContext, 16), ScreenUtils.dp2px(mContext, 30), ScreenUtils.dp2px(mContext, 16), 0);
            //控制宽高
            int size = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 32) - 43 * 3) / 4;
            ViewGroup.LayoutParams lp1 = flType1.getLayoutParams();
            lp1.width = size;
            lp1.height = size;
            flType1.setLayoutParams(lp1);
            ViewGroup.LayoutParams lp2 = flType2.getLayoutParams();
            lp2.width = size;
            lp2.height = size;
            flType2.setLayoutParams(lp2);
            ViewGroup.LayoutParams lp3 = flType3.getLayoutParams();
            lp3.width = size;
            lp3.height = size;
            flType3.setLayoutParams(lp3);
            ViewGroup.LayoutParams lp4 = flType4.getLayoutParams();
            lp4.width = size;
            lp4.height = size;
            flType4.setLayoutParams(lp4);
            ViewGroup.LayoutParams lp22 = tvTypeLine2.getLayoutParams();
            // Separator width in raw pixels, matching the 43 subtracted three times in size above.
            lp22.width = 43;
            tvTypeLine2.setLayoutParams(lp22);
            ViewGroup.LayoutParams lp32 = tvTypeLine3.getLayoutParams();
            lp32.width = 43;
            tvTypeLine3.setLayoutParams(lp32);
            ViewGroup.LayoutParams lp42 = tvTypeLine4.getLayoutParams();
            lp42.width = 43;
            tvTypeLine4.setLayoutParams(lp42);

            ViewGroup.LayoutParams lp5 = ivType1.getLayoutParams();
            // Tile icon heights are set in raw pixels, not dp.
            lp5.height = 138;
            ivType1.setLayoutParams(lp5);
            ViewGroup.LayoutParams lp6 = ivType2.getLayoutParams();
            lp6.height = 138;
            ivType2.setLayoutParams(lp6);
            ViewGroup.LayoutParams lp7 = ivType3.getLayoutParams();
            lp7.height = 138;
            ivType3.setLayoutParams(lp7);
            ViewGroup.LayoutParams lp8 = ivType4.getLayoutParams();
            lp8.height = 138;
            ivType4.setLayoutParams(lp8);

            tvType1.setTextSize(11);
            tvType2.setTextSize(11);
            tvType3.setTextSize(11);
            tvType4.setTextSize(11);

            llPhoto.setPadding(0, ScreenUtils.dp2px(mContext, 28), 0, ScreenUtils.dp2px(mContext, 20));
        } else {
            ViewGroup.LayoutParams lp = frameLayout.getLayoutParams();
            lp.width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 60);
            lp.height = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 60);
            frameLayout.setLayoutParams(lp);

            //内边距
            llType.setPadding(ScreenUtils.dp2px(mContext, 30), ScreenUtils.dp2px(mContext, 15), ScreenUtils.dp2px(mContext, 30), 0);
            //控制宽高
            int size = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 60) - 29 * 3) / 4;
            ViewGroup.LayoutParams lp1 = flType1.getLayoutParams();
            lp1.width = size;
            lp1.height = size;
            flType1.setLayoutParams(lp1);
            ViewGroup.LayoutParams lp2 = flType2.getLayoutParams();
            lp2.width = size;
            lp2.height = size;
            flType2.setLayoutParams(lp2);
            ViewGroup.LayoutParams lp3 = flType3.getLayoutParams();
            lp3.width = size;
            lp3.height = size;
            flType3.setLayoutParams(lp3);
            ViewGroup.LayoutParams lp4 = flType4.getLayoutParams();
            lp4.width = size;
            lp4.height = size;
            flType4.setLayoutParams(lp4);
            ViewGroup.LayoutParams lp22 = tvTypeLine2.getLayoutParams();
            lp22.width = 29;
            tvTypeLine2.setLayoutParams(lp22);
            ViewGroup.LayoutParams lp32 = tvTypeLine3.getLayoutParams();
            lp32.width = 29;
            tvTypeLine3.setLayoutParams(lp32);
            ViewGroup.LayoutParams lp42 = tvTypeLine4.getLayoutParams();
            lp42.width = 29;
            tvTypeLine4.setLayoutParams(lp42);

            ViewGroup.LayoutParams lp5 = ivType1.getLayoutParams();
            // Smaller raw-pixel icon height for the shorter-screen layout.
            lp5.height = 132;
            ivType1.setLayoutParams(lp5);
            ViewGroup.LayoutParams lp6 = ivType2.getLayoutParams();
            lp6.height = 132;
            ivType2.setLayoutParams(lp6);
            ViewGroup.LayoutParams lp7 = ivType3.getLayoutParams();
            lp7.height = 132;
            ivType3.setLayoutParams(lp7);
            ViewGroup.LayoutParams lp8 = ivType4.getLayoutParams();
            lp8.height = 132;
            ivType4.setLayoutParams(lp8);

            tvType1.setTextSize(10);
            tvType2.setTextSize(10);
            tvType3.setTextSize(10);
            tvType4.setTextSize(10);

            llPhoto.setPadding(0, ScreenUtils.dp2px(mContext, 11), 0, 0);
        }
    }

    private void initCamera() {
        // Created before the provider request, so takeStaticPhoto always has an executor once
        // mImageCapture exists.
        cameraExecutor = Executors.newSingleThreadExecutor();
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(mContext);
        // The listener runs on the main executor because CameraX binding and attaching the preview
        // surface are done on the main thread.
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    // Used to bind the lifecycle of cameras to the lifecycle owner
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();

                    // Preview
                    Preview preview = new Preview.Builder().build();

                    //闪光配置
                    mImageCapture = new ImageCapture.Builder()
                            .setFlashMode(ImageCapture.FLASH_MODE_OFF)
                            .setJpegQuality(100)
                            .build();

                    // Select back camera as a default
                    CameraSelector cameraSelector = new CameraSelector.Builder()
                            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                            .build();

                    // The preview frames are drawn into the PreviewView from the layout.
                    preview.setSurfaceProvider(preView.getSurfaceProvider());

                    // Must unbind the use-cases before rebinding them
                    cameraProvider.unbindAll();

                    // A variable number of use-cases can be passed here -
                    // camera provides access to CameraControl & CameraInfo
                    cameraX = cameraProvider.bindToLifecycle(getActivity(), cameraSelector, preview, mImageCapture);
                } catch (ExecutionException e) {
                    // Binding failures are only printed; the preview stays blank and taps on the
                    // photo button are ignored.
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, ContextCompat.getMainExecutor(mContext));
    }

    /**
     * Saves the photo as a timestamp-named JPEG in the app's external files directory, then opens
     * the show screen with that file and the mode.
     */
    public void takeStaticPhoto() {
        if (mImageCapture != null) {
            // The name is the current time in milliseconds plus ".jpg".
            String fileName = System.currentTimeMillis() + ".jpg";
            photoFile = new File(mContext.getExternalFilesDir(null), fileName);
            final File savedFile = photoFile;

            ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(photoFile).build();
            // Results arrive on cameraExecutor, not the main thread, so the callbacks below must
            // not touch this fragment's views.
            mImageCapture.takePicture(outputFileOptions, cameraExecutor, new ImageCapture.OnImageSavedCallback() {
                @Override
                public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                    // savedFile is the file written by this capture, even if a second capture
                    // has since replaced photoFile.
                    Intent intent = new Intent(mContext, CameraTakeShowActivity.class);
                    intent.putExtra("file", savedFile);
                    // The mode is passed on so that the next screen knows which flow the photo
                    // belongs to.
                    intent.putExtra("flag", mFlag);
                    mContext.startActivity(intent);
                }

                @Override
                public void onError(@NonNull ImageCaptureException exception) {
                    // A failed capture is only logged, and no screen is opened.
                    Log.d("debuggg", "Photo capture failed: ${exc.message}", exception);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the capture executor thread that initCamera created.
        cameraExecutor.shutdown();
    }
}
