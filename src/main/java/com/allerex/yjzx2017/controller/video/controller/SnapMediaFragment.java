/*
 * Shows a grid of local media and turns a tap on an item into a crop screen. onCreate takes "flag"
 * and "topicName" from the arguments, which getInstance fills. onCreateView inflates the layout
 * and then runs three steps in order. initAssetPath lists filter folders in the cache directory,
 * getData fixes the encode and duration settings (copying the filter list), and init wires
 * MutiMediaView and loads media. Tapping a non-gif item starts VideoCropPreActivity with the file
 * path and all those settings.
 */
package com.allerex.yjzx2017.controller.video.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.svideo.media.MediaInfo;
import com.aliyun.svideo.media.MutiMediaView;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;
import com.allerex.yjzx2017.R;

import java.io.File;

public class SnapMediaFragment extends Fragment {



    /**
     * Several of these defaults are overwritten with the same or fixed values in getData, so
     * getData is where the used values are set.
     */
    private int resolutionMode;
    private int ratioMode;
    private VideoDisplayMode cropMode = VideoDisplayMode.FILL;
    private VideoQuality quality = VideoQuality.SSD;
    private int frameRate;
    private int gop;
    private Activity mContext;
    private MutiMediaView mMutiMediaView;
    private VideoCodecs mVideoCodec = VideoCodecs.H264_HARDWARE;
    private int mFlag;
    private int minCropDuration;

    /**
     * 录制模式
     */
    private int recordMode = 2;
    /**
     * 美颜等级
     */
    private int beautyLevel = 80;
    /**
     * 美颜开关
     */
    private boolean beautyStatus = true;
    /**
     * 摄像头默认方向
     */
    private CameraType cameraType = CameraType.FRONT;
    /**
     * 闪光灯默认状态
     */
    private FlashType flashType = FlashType.ON;

    /**
     * 拍摄最大时长
     */
    private int maxDuration = 30 * 1000;
    /**
     * 拍摄最小时长
     */
    private int minDuration = 2000;
    /**
     * 是否开启视频裁剪功能
     */
    private boolean needClip = true;

    /**
     * Filter folder paths. Slot 0 is null and the folders start at index 1; the array stays null
     * when the folder is missing or empty.
     */
    String[] effectDirs;
    private View view;
    private String[] filterList;
    private int maxVideoDuration;
    private int minVideoDuration;
    private int sortMode = 0;
    private String topicName;

    /**
     * Arguments travel in a Bundle so the fragment can rebuild them after recreation; a null
     * topicName is stored as given.
     */
    public static SnapMediaFragment getInstance(int flag,String topicName) {
        SnapMediaFragment fragment = new SnapMediaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("topicName", topicName);
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            topicName = getArguments().getString("topicName");
            mFlag = getArguments().getInt("flag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.alivc_crop_activity_media, container, false);

        // initAssetPath must run before getData, because getData copies effectDirs into
        // filterList.
        initAssetPath();
        getData();
        init();

        return view;
    }

    private void initAssetPath() {
        String projectPath =
                StorageUtils.getCacheDirectory(mContext)
                        .getAbsolutePath() + File.separator + "AliyunDemo" + File.separator;

        File f = new File(projectPath);
        File res = new File(f, "filter");
        // list() returns null when the directory does not exist, which the check below treats the
        // same as an empty folder.
        String[] fileList = res.list();

        if (fileList != null && fileList.length != 0) {
            // One extra slot is reserved, so three filter folders give an array of length 4 with
            // index 0 null.
            effectDirs = new String[fileList.length + 1];

            effectDirs[0] = null;

            for (int i = 0; i < fileList.length; ++i) {
                effectDirs[i + 1] = res.getPath() + "/" + fileList[i];
            }
        }
    }

    private void getData() {

        resolutionMode = 3;
        frameRate = 30;
        gop = 250;
        ratioMode = 2;
        minVideoDuration = 2000;
        // minVideoDuration and maxVideoDuration are the range later passed to
        // setVideoDurationRange; minCropDuration goes to the crop screen as "min_crop_duration".
        maxVideoDuration = 600000;
        minCropDuration = 2000;
        recordMode = 2;
        filterList = effectDirs;
        beautyLevel = 80;
        beautyStatus = true;
        // These null checks keep any camera or flash value already set, and restore FRONT and ON
        // only when a field is null.
        if (cameraType == null) {
            cameraType = CameraType.FRONT;
        }
        if (flashType == null) {
            flashType = FlashType.ON;
        }
        minDuration = 2000;
        maxDuration = 30000;
        needClip = true;
    }

    private void init() {

        mMutiMediaView = view.findViewById(R.id.crop_mediaview);

        mMutiMediaView.setMediaSortMode(sortMode);


        mMutiMediaView.setVideoDurationRange(minVideoDuration, maxVideoDuration);

        // 素材点击事件
        mMutiMediaView.setOnMediaClickListener(new MutiMediaView.OnMediaClickListener() {
            @Override
            public void onClick(MediaInfo info) {
                String path = info.filePath;

                // Files whose path ends in lowercase "gif" only trigger a toast. Matching is
                // case-sensitive, so an uppercase extension is not caught here.
                if (info.filePath.endsWith("gif")) {
                    Toast.makeText(mContext,
                            R.string.alivc_tip_crop_gif,
                            Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // Passes the topic and flag from the arguments together with resolution, crop
                // mode, quality, GOP, frame rate, ratio, minimum crop length and codec. It also
                // sets action 0 and disables GPU cropping.
                Intent intent = new Intent(mContext, VideoCropPreActivity.class);
                intent.putExtra("url", path);
                intent.putExtra("flag",mFlag);
                intent.putExtra("topicName",topicName);
                intent.putExtra("video_resolution", resolutionMode);
                intent.putExtra("crop_mode", cropMode);
                intent.putExtra("video_quality", quality);
                intent.putExtra("video_gop", gop);
                intent.putExtra("video_framerate", frameRate);
                intent.putExtra("video_ratio", ratioMode);
                intent.putExtra("min_crop_duration", minCropDuration);
                intent.putExtra("action", 0);
                intent.putExtra("video_codec", mVideoCodec);
                intent.putExtra("crop_use_gpu", false);
                mContext.startActivity(intent);

            }
        });

        mMutiMediaView.setOnActionListener(new MutiMediaView.OnActionListener() {
            @Override
            public void onBack() {
                // Back from the media view finishes the whole host activity, not just this page.
                if (mContext != null) {
                    mContext.finish();
                }
            }

            @Override
            public void onNext(boolean isReachedMaxDuration) {
                 }
        });

        // Loading starts only after the sort mode, duration range and listeners are set, so items
        // arrive with the full configuration.
        mMutiMediaView.loadMedia();
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the media view release its resources when the fragment is destroyed; it relies on
        // onCreateView having set mMutiMediaView.
        mMutiMediaView.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
