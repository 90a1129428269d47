/*
 * Builds a camera screen where the user picks one of four framing templates, takes a photo, and
 * then either saves it to the gallery or hands it back to the host activity. The "flag" argument
 * set by getInstance chooses the mode and is read in onCreate. onCreateView binds every view, then
 * runs initListener (handlers and starting selection), initView (sizes for the screen) and
 * initCamera (capture callbacks). The selected template index checkType is shared by changeType,
 * showBorder and the sample-image card. After a capture the callback stores the bitmap and file
 * and shows the save bar; cancel or a gallery save puts the preview back.
 */
package com.allerex.yjzx2017.controller.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.hjq.toast.ToastUtils;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.auction.PhotoViewActivity;
import com.allerex.yjzx2017.necer.camera.CustomCameraView;
import com.allerex.yjzx2017.necer.camera.listener.FlowCameraListener;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.FileUtils;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.view.MediumTextView;

import java.io.File;

public class CameraTakeFragment extends Fragment {

    private View view;
    private FrameLayout frameLayout;
    private CustomCameraView customCameraView;
    private ImageView ivBack;
    private ImageView ivBorder;
    private ImageView ivBorder1;
    private ImageView ivPhoto;
    private LinearLayout llSave;
    private TextView tvCancel;
    private TextView tvSave;
    /**
     * Host activity, read once in onCreate. It is the context for drawables, colours and screen
     * sizes, and the activity that receives setResult when the photo is returned.
     */
    private Activity mContext;
    /**
     * Mode from the "flag" argument. 0 saves to the gallery and lets the user keep shooting. 1 and
     * 2 return the saved path to the caller. 0 and 1 show the template bar; 2 forces template 3.
     */
    private int mFlag;
    /**
     * Bitmap from the latest successful capture, set in captureSuccess and read by the save
     * handler. It stays set after cancel until the next capture replaces it.
     */
    private Bitmap saveBitmap;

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
    private CardView cardModel;
    private CardView cardHint;
    private ImageView ivModel;
    private LinearLayout llLight;
    private ImageView ivLight;
    private FrameLayout llPhoto;

    /**
     * Selected template, 0 to 3. It maps to the four type buttons, the border images, and the
     * sample image shown by the model card.
     */
    private int checkType = 0;
    /**
     * Flash state toggled between 1 and 2. The same value goes to setFlashRes, with 1 paired with
     * the "off" icon and 2 with the "on" icon.
     */
    private int flashType = 1;

    /**
     * File delivered with the latest capture, stored alongside saveBitmap.
     */
    private File imgFile;

    /**
     * Stores the mode under "flag" in the arguments bundle rather than a field, so Fragment can
     * restore it when the fragment is recreated.
     */
    public static CameraTakeFragment getInstance(int position) {
        CameraTakeFragment fragment = new CameraTakeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed here, so any use before onCreate or after detach would see a stale or null
        // activity.
        mContext = getActivity();
        if (getArguments() != null) {
            // A missing "flag" falls back to 0, the gallery-save mode.
            mFlag = getArguments().getInt("flag", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_camera_take, container, false);
        frameLayout = view.findViewById(R.id.camera_take_content);
        customCameraView = view.findViewById(R.id.custom_camera_view);
        ivBack = view.findViewById(R.id.toolbar_iv_back);
        ivBorder = view.findViewById(R.id.custom_camera_border);
        ivBorder1 = view.findViewById(R.id.custom_camera_border1);
        ivPhoto = view.findViewById(R.id.camera_search_iv_take_photo);
        llSave = view.findViewById(R.id.camera_take_ll_save);
        tvCancel = view.findViewById(R.id.camera_take_tv_cancel);
        tvSave = view.findViewById(R.id.camera_take_tv_save);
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
        cardModel = view.findViewById(R.id.camera_take_card_model);
        cardHint = view.findViewById(R.id.camera_take_hint);
        ivModel = view.findViewById(R.id.camera_take_iv_model);
        llLight = view.findViewById(R.id.camera_take_ll_light);
        ivLight = view.findViewById(R.id.camera_take_iv_light);
        llPhoto = view.findViewById(R.id.camera_take_ll_photo);

        // initListener runs before initView because it sets the starting selection through
        // changeType, which only needs mContext and the bound views, not their final sizes.
        initListener();
        // Layout sizing failures are caught and printed, so the camera is still set up with the
        // layout's default sizes.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initCamera();
        return view;
    }

    private void initListener() {
        // Results come back asynchronously through the FlowCameraListener registered in
        // initCamera, not from this call.
        ivPhoto.setOnClickListener(new ClickProxy(view -> {
            customCameraView.takePicture();
        }));
        ivBack.setOnClickListener(new ClickProxy(view -> {
            // Closes the camera activity through its static instance, and does nothing if that
            // reference is null.
            if (CameraNewActivity.instance != null) {
                CameraNewActivity.instance.finish();
            }
        }));
        // Undoes what captureSuccess hid. It resets the camera view, hides the save bar, and shows
        // the hint, shutter area and border again.
        tvCancel.setOnClickListener(new ClickProxy(view -> {
            customCameraView.resetState();
            llSave.setVisibility(View.GONE);
            cardHint.setVisibility(View.VISIBLE);
            llPhoto.setVisibility(View.VISIBLE);
            showBorder();
            // Same visibility rule as the initial setup: the template bar is shown only for modes
            // 0 and 1. Mode 2 gets INVISIBLE, which keeps its space in the layout.
            if (mFlag == 0 || mFlag == 1) {
                llType.setVisibility(View.VISIBLE);
            } else {
                llType.setVisibility(View.INVISIBLE);
            }
        }));
        // Opens a full-size view of the sample image for the current template. Each case uses the
        // same image changeType put into ivModel.
        cardModel.setOnClickListener(new ClickProxy(view -> {
            switch (checkType) {
                case 0:
                    PhotoViewActivity.actionStart(mContext, R.mipmap.icon_small_img);
                    break;
                case 1:
                    PhotoViewActivity.actionStart(mContext, R.mipmap.icon_middle_img);
                    break;
                case 2:
                    PhotoViewActivity.actionStart(mContext, R.mipmap.icon_large_img);
                    break;
                case 3:
                    PhotoViewActivity.actionStart(mContext, R.mipmap.icon_other_img);
                    break;
            }
        }));
        // The button's behaviour depends on mode. Mode 0 saves and resets for another shot. Modes
        // 1 and 2 write a file and finish with a result.
        tvSave.setOnClickListener(new ClickProxy(view -> {
            if (mFlag == 0) {
                // The reset steps sit inside the try, so if saving throws, the save bar stays up
                // and the user can try again or cancel.
                try {
                    FileUtils.saveImageByBitmap(mContext, saveBitmap);
                    customCameraView.resetState();
                    llSave.setVisibility(View.GONE);
                    cardHint.setVisibility(View.VISIBLE);
                    llPhoto.setVisibility(View.VISIBLE);
                    showBorder();
                    if (mFlag == 0 || mFlag == 1) {
                        llType.setVisibility(View.VISIBLE);
                    } else {
                        llType.setVisibility(View.INVISIBLE);
                    }
                    // The success toast is shown only after the save and the full reset have
                    // completed without throwing.
                    ToastUtil.showToast("图片已保存至相册，您可以继续拍照");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast("图片保存失败，请重新尝试");
                }
            } else if (mFlag == 1 || mFlag == 2) {
                // Hand the saved image path back to the calling activity
                String path = FileUtils.saveImageToPath(mContext, saveBitmap, System.currentTimeMillis() + ".jpg");
                imgFile.getAbsolutePath();
                // The caller reads the file location from the "path" extra. The file is named with
                // the current epoch milliseconds plus ".jpg", so repeated shots get distinct names
                // unless two fall in the same millisecond.
                Intent intent = new Intent();
                intent.putExtra("path", path);
                // Result code 11 is set on the host activity before the camera activity is
                // finished, so the caller receives it when the activity closes.
                mContext.setResult(11, intent);
                if (CameraNewActivity.instance != null) {
                    CameraNewActivity.instance.finish();
                }
            }
        }));
        // Each type button reselects only when its index differs, so tapping the current template
        // does not redo changeType.
        flType1.setOnClickListener(new ClickProxy(view -> {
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
        // Each tap flips between the two flash states and keeps the icon and the camera view in
        // step.
        llLight.setOnClickListener(new ClickProxy(view -> {
            if (flashType == 1) {
                flashType = 2;
                ivLight.setImageResource(R.mipmap.icon_light_on);
                customCameraView.setFlashRes(2);
            } else {
                flashType = 1;
                ivLight.setImageResource(R.mipmap.icon_light_off);
                customCameraView.setFlashRes(1);
            }
        }));

        // Initial mode setup. Modes 0 and 1 show the template bar. Mode 2 leaves the bar at its
        // layout visibility and locks the template to 3, the single-border variant.
        if (mFlag == 0 || mFlag == 1) {
            llType.setVisibility(View.VISIBLE);
        } else {
            checkType = 3;
        }
        // The save button gets the return-mode label, since in modes 1 and 2 it sends the photo
        // back instead of saving it to the gallery.
        if (mFlag == 1 || mFlag == 2) {
            tvSave.setText("使用图片");
        }
        // Applies the starting selection: template 0 by default, or 3 in mode 2.
        changeType();
    }

    /**
     * Shows the right border overlay after a capture had hidden both. Templates 0 to 2 share
     * ivBorder and template 3 uses ivBorder1. Images are not reset here because changeType already
     * set them.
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
     * Redraws the whole template bar for checkType. The chosen button gets the check background,
     * the check icon, the check colour and bold text, and the other three get normal ones. The
     * matching border and sample image are also set. Any value outside 0 to 3 changes nothing.
     */
    private void changeType() {
        switch (checkType) {
            case 0:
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
                // Templates 0 to 2 differ only in the image on ivBorder. The ivBorder1 overlay is
                // hidden for them.
                ivBorder.setImageResource(R.mipmap.icon_camera_small_show);
                ivBorder.setVisibility(View.VISIBLE);
                ivBorder1.setVisibility(View.GONE);
                ivModel.setImageResource(R.mipmap.icon_small_img);
                break;
            case 1:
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
            // Template 3 is the only one that uses the second overlay, ivBorder1, with its own
            // image.
            case 3:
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
                // For template 3, ivBorder's image is left unchanged but the view is hidden.
                ivBorder1.setImageResource(R.mipmap.icon_camera_other_show);
                ivBorder1.setVisibility(View.VISIBLE);
                ivBorder.setVisibility(View.GONE);
                ivModel.setImageResource(R.mipmap.icon_other_img);
                break;
        }
    }

    /**
     * Sizes the preview square and the four template buttons from the screen width. There are two
     * sets of constants, chosen by screen height.
     */
    private void initView() {
        // Screens taller than 2100 get a preview as wide as the screen, larger gaps, bigger icons
        // and bigger text. Other screens get a preview inset by 60dp.
        if (ScreenUtils.getScreenHeight(mContext) > 2100) {
            ViewGroup.LayoutParams frameParams = frameLayout.getLayoutParams();
            frameParams.width = ScreenUtils.getScreenWidth(mContext);
            frameParams.height = ScreenUtils.getScreenWidth(mContext);
            frameLayout.setLayoutParams(frameParams);

            llType.setPadding(ScreenUtils.dp2px(mContext, 16), ScreenUtils.dp2px(mContext, 30),
                    ScreenUtils.dp2px(mContext, 16), 0);
            // Usable width for the row is the screen width minus 16dp of padding on each side.
            // This matches the horizontal padding on llType just above.
            int totalWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 32);
            // 129 equals three separator widths of 43 set below, so the four buttons and the three
            // gaps fill totalWidth.
            int padding = 129;
            // Integer division truncates. For example, if totalWidth is 984, then (984 - 129) / 4
            // = 855 / 4 = 213, and three pixels are left over.
            int itemWidth = (totalWidth - padding) / 4;
            ViewGroup.LayoutParams type1Params = flType1.getLayoutParams();
            type1Params.width = itemWidth;
            type1Params.height = itemWidth;
            flType1.setLayoutParams(type1Params);
            ViewGroup.LayoutParams type2Params = flType2.getLayoutParams();
            type2Params.width = itemWidth;
            type2Params.height = itemWidth;
            flType2.setLayoutParams(type2Params);
            ViewGroup.LayoutParams type3Params = flType3.getLayoutParams();
            type3Params.width = itemWidth;
            type3Params.height = itemWidth;
            flType3.setLayoutParams(type3Params);
            ViewGroup.LayoutParams type4Params = flType4.getLayoutParams();
            type4Params.width = itemWidth;
            type4Params.height = itemWidth;
            flType4.setLayoutParams(type4Params);

            // Separators sit before buttons 2, 3 and 4, so the three 43-pixel widths here must
            // stay equal to the padding constant above.
            ViewGroup.LayoutParams type2LineParams = tvTypeLine2.getLayoutParams();
            type2LineParams.width = 43;
            tvTypeLine2.setLayoutParams(type2LineParams);
            ViewGroup.LayoutParams type3LineParams = tvTypeLine3.getLayoutParams();
            type3LineParams.width = 43;
            tvTypeLine3.setLayoutParams(type3LineParams);
            ViewGroup.LayoutParams type4LineParams = tvTypeLine4.getLayoutParams();
            type4LineParams.width = 43;
            tvTypeLine4.setLayoutParams(type4LineParams);

            // Raw pixel heights for the template icons. Only the height is changed; the width
            // stays as in the layout.
            ViewGroup.LayoutParams img1Params = ivType1.getLayoutParams();
            img1Params.height = 138;
            ivType1.setLayoutParams(img1Params);
            ViewGroup.LayoutParams img2Params = ivType2.getLayoutParams();
            img2Params.height = 138;
            ivType2.setLayoutParams(img2Params);
            ViewGroup.LayoutParams img3Params = ivType3.getLayoutParams();
            img3Params.height = 138;
            ivType3.setLayoutParams(img3Params);
            ViewGroup.LayoutParams img4Params = ivType4.getLayoutParams();
            img4Params.height = 138;
            ivType4.setLayoutParams(img4Params);

            // setTextSize with one argument uses sp units, so the labels scale with the user's
            // font setting.
            tvType1.setTextSize(11);
            tvType2.setTextSize(11);
            tvType3.setTextSize(11);
            tvType4.setTextSize(11);

            // Adds space above and below the shutter area on tall screens. The other branch adds
            // only top space.
            llPhoto.setPadding(0, ScreenUtils.dp2px(mContext, 28), 0, ScreenUtils.dp2px(mContext, 20));
        } else {
            // The preview square is the screen width minus 60dp, so its width and height are
            // equal.
            ViewGroup.LayoutParams frameParams = frameLayout.getLayoutParams();
            frameParams.width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 60);
            frameParams.height = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 60);
            frameLayout.setLayoutParams(frameParams);

            llType.setPadding(ScreenUtils.dp2px(mContext, 30), ScreenUtils.dp2px(mContext, 15),
                    ScreenUtils.dp2px(mContext, 30), 0);
            // Row width minus 30dp on each side, the same horizontal padding set on llType above.
            int totalWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 60);
            // 87 equals three separators of 29 pixels, mirroring the 129 = 3 × 43 relation in the
            // tall-screen branch.
            int padding = 87;
            // For example, if totalWidth is 600, then (600 - 87) / 4 = 513 / 4 = 128, truncated
            // from 128.25.
            int itemWidth = (totalWidth - padding) / 4;
            ViewGroup.LayoutParams type1Params = flType1.getLayoutParams();
            type1Params.width = itemWidth;
            type1Params.height = itemWidth;
            flType1.setLayoutParams(type1Params);
            ViewGroup.LayoutParams type2Params = flType2.getLayoutParams();
            type2Params.width = itemWidth;
            type2Params.height = itemWidth;
            flType2.setLayoutParams(type2Params);
            ViewGroup.LayoutParams type3Params = flType3.getLayoutParams();
            type3Params.width = itemWidth;
            type3Params.height = itemWidth;
            flType3.setLayoutParams(type3Params);
            ViewGroup.LayoutParams type4Params = flType4.getLayoutParams();
            type4Params.width = itemWidth;
            type4Params.height = itemWidth;
            flType4.setLayoutParams(type4Params);

            ViewGroup.LayoutParams type2LineParams = tvTypeLine2.getLayoutParams();
            type2LineParams.width = 29;
            tvTypeLine2.setLayoutParams(type2LineParams);
            ViewGroup.LayoutParams type3LineParams = tvTypeLine3.getLayoutParams();
            type3LineParams.width = 29;
            tvTypeLine3.setLayoutParams(type3LineParams);
            ViewGroup.LayoutParams type4LineParams = tvTypeLine4.getLayoutParams();
            type4LineParams.width = 29;
            tvTypeLine4.setLayoutParams(type4LineParams);

            ViewGroup.LayoutParams img1Params = ivType1.getLayoutParams();
            img1Params.height = 132;
            ivType1.setLayoutParams(img1Params);
            ViewGroup.LayoutParams img2Params = ivType2.getLayoutParams();
            img2Params.height = 132;
            ivType2.setLayoutParams(img2Params);
            ViewGroup.LayoutParams img3Params = ivType3.getLayoutParams();
            img3Params.height = 132;
            ivType3.setLayoutParams(img3Params);
            ViewGroup.LayoutParams img4Params = ivType4.getLayoutParams();
            img4Params.height = 132;
            ivType4.setLayoutParams(img4Params);

            tvType1.setTextSize(10);
            tvType2.setTextSize(10);
            tvType3.setTextSize(10);
            tvType4.setTextSize(10);

            // Only the top padding is set, and the bottom padding is cleared to 0.
            llPhoto.setPadding(0, ScreenUtils.dp2px(mContext, 11), 0, 0);
        }
    }

    /**
     * Ties the camera view to this fragment's lifecycle and routes capture results to UI updates.
     */
    private void initCamera() {
        // The fragment itself is passed as the lifecycle owner the camera view binds to.
        customCameraView.setBindToLifecycle(CameraTakeFragment.this);
        customCameraView.setFlowCameraListener(new FlowCameraListener() {
            @Override
            public void captureSuccess(@NonNull File file, @NonNull Bitmap bitmap) {
                llSave.setVisibility(View.VISIBLE);
                cardHint.setVisibility(View.GONE);
                llPhoto.setVisibility(View.GONE);
                llType.setVisibility(View.GONE);
                ivBorder.setVisibility(View.GONE);
                ivBorder1.setVisibility(View.GONE);
                // Both results are kept for the save handler. A later capture overwrites them.
                saveBitmap = bitmap;
                imgFile = file;
            }

            @Override
            public void recordSuccess(@NonNull File file) {
                ToastUtils.show(file.getAbsolutePath());
            }

            @Override
            public void onError(int videoCaptureError, @NonNull String message, @Nullable Throwable cause) {
                ToastUtils.show("拍照出错");
            }
        });
    }
}
