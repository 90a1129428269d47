/*
 * Lets the user pick a cover frame for a video. Thumbnails are fetched asynchronously with the
 * Aliyun thumbnail fetcher and shown in a horizontal list, and the tapped one is previewed full
 * size. On confirm, that frame is saved as a JPEG and its path is returned to the caller. Arriving
 * frames are appended to dataList, which was handed to the adapter in initData, and currentPos
 * tracks the selection. The output size depends on values read once with NativeParser before the
 * fetcher is created.
 */
package com.allerex.yjzx2017.controller.video.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.svideosdk.common.AliyunIThumbnailFetcher;
import com.aliyun.svideosdk.common.impl.AliyunThumbnailFetcherFactory;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.transcode.NativeParser;
import com.github.chrisbanes.photoview.PhotoView;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.video.adapter.VideoSelectCoverAdapter;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.FileUtils;
import com.allerex.yjzx2017.utils.status.StatusUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class VideoSelectCoverActivity extends BaseActivity {

    @BindView(R.id.title_tv_back)
    TextView ivBack;
    @BindView(R.id.photo_view)
    PhotoView photoView;
    /**
     * Frames are held through soft references, so the system may clear a bitmap under memory
     * pressure, after which get() yields null.
     */
    private List<SoftReference<Bitmap>> dataList = new ArrayList<>();
    @BindView(R.id.cover_recycler)
    RecyclerView recyclerView;
    private VideoSelectCoverAdapter adapter;
    /**
     * Starts at 0, the first frame, which is also the one placed in the preview when it arrives.
     */
    private int currentPos = 0;//当前选中位置
    @BindView(com.aliyun.snap.R.id.tv_confirm)
    TextView tvConfirm;

    private String videoUrl;
    private NativeParser parser;
    private AliyunIThumbnailFetcher mThumbnailFetcher;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_select_cover;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initStatusBar() {
        StatusUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(new ClickProxy(v -> {
            finish();
        }));

        tvConfirm.setOnClickListener(new ClickProxy(v -> {
            Intent intent = new Intent();
            // A timestamp file name gives each saved cover a distinct name.
            String fileName = System.currentTimeMillis() + ".jpg";
            // Saves the frame at currentPos, so at least one thumbnail must have arrived before
            // confirm is pressed.
            final String coverPath = FileUtils.saveImageToGallery(mContext, dataList.get(currentPos).get(), fileName);
            intent.putExtra("coverPath", coverPath);
            // The caller must check for result code 11 to read coverPath from the returned intent.
            setResult(11, intent);
            finish();
        }));
    }

    @Override
    protected void initData() {
        videoUrl = getIntent().getStringExtra("videoUrl");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new VideoSelectCoverAdapter(mContext);
        adapter.setOnItemClickListener(new VideoSelectCoverAdapter.OnItemClickListener() {
            @Override
            public void onClickContent(int position, SoftReference<Bitmap> bean) {
                currentPos = position;
                photoView.setImageBitmap(bean.get());
                adapter.setClickPos(currentPos);
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setData(dataList);
        recyclerView.setAdapter(adapter);

        // The dialog stays up until the first usable thumbnail arrives or the fetcher reports an
        // error.
        loadingDialog.show();
        //解析地址获取视频原始宽高
        parser = new NativeParser();
        parser.init(videoUrl);
        // Both values are parsed as integers. If width <= height the target is 1080x1920,
        // otherwise 1920x1080; for example, 1280 and 720 give 1920x1080.
        String width = parser.getValue(6);
        String height = parser.getValue(7);
        // These defaults stay in place if either value fails to parse, which leaves the 1080x1920
        // size.
        int videoW = 1080;
        int videoH = 1920;
        try {
            if (Integer.parseInt(width) <= Integer.parseInt(height)) {
                videoW = 1080;
                videoH = 1920;
            } else {
                videoW = 1920;
                videoH = 1080;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The parser is released as soon as its values are read, before any thumbnail is
        // requested.
        parser.release();
        Log.d("debuggg", videoW + ".." + videoH);
        requestThumbItemTime(videoW, videoH);
    }

    /**
     * release
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mThumbnailFetcher != null) {
            mThumbnailFetcher.release();
        }
        if (parser != null) {
            parser.release();
        }
    }

    /**
     * Creates a fresh fetcher over the video from 0 to Integer.MAX_VALUE and sets the chosen
     * output size with CropMode.Mediate and fill display mode. It then calls requestThumbnailImage
     * with 10, and results come back through the callback below.
     */
    private void requestThumbItemTime(int videoWidth, int videoHeight) {
        mThumbnailFetcher = AliyunThumbnailFetcherFactory.createThumbnailFetcher();
        mThumbnailFetcher.addVideoSource(videoUrl, 0, Integer.MAX_VALUE, 0);
        mThumbnailFetcher.setParameters(videoWidth, videoHeight, AliyunIThumbnailFetcher.CropMode.Mediate, VideoDisplayMode.FILL, 10);
        mThumbnailFetcher.setFastMode(true);
        mThumbnailFetcher.requestThumbnailImage(10, new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
            @Override
            public void onThumbnailReady(Bitmap frameBitmap, long time, int index) {
                // Null or recycled bitmaps are skipped and never enter the list.
                if (frameBitmap != null && !frameBitmap.isRecycled()) {
                    SoftReference<Bitmap> bitmap = new SoftReference<>(frameBitmap);
                    // The first frame to arrive closes the loading dialog and fills the preview,
                    // which matches the initial currentPos of 0.
                    if (dataList.size() == 0) {
                        loadingDialog.dismiss();
                        photoView.setImageBitmap(frameBitmap);
                    }
                    dataList.add(bitmap);
                    // Only the new row is inserted, rather than the whole list being redrawn.
                    adapter.notifyItemInserted(dataList.size() - 1);
                }
            }

            @Override
            public void onError(int errorCode) {
                // On error the dialog closes and any frames that already arrived stay in the list.
                loadingDialog.dismiss();

            }

        });
    }
}
