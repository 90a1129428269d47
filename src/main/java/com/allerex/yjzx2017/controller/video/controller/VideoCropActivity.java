package com.allerex.yjzx2017.controller.video.controller;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.community.controller.CommunityAddVideoActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.status.StatusUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Trim step of "post a video": the picked clip ("video_path") plays in a loop between a start and
 * an end chosen with two sliders (at least "min_crop_duration" ms apart). "Next" copies that part
 * of the file into a new MP4 without re-encoding (it starts at the key frame at or before the
 * chosen start) and hands it to CommunityAddVideoActivity as "crop_path" with the "flag" and
 * "topicName" it was given. The encoder settings VideoCropPreActivity passes along do not apply
 * to a stream copy, so they are not read.
 */
public class VideoCropActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvNext;
    private VideoView videoView;
    private SeekBar sbStart;
    private SeekBar sbEnd;
    private TextView tvRange;

    private String videoPath;
    private String topicName;
    private int mFlag;
    private int minCropMs;
    private int durationMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loopCheck = new Runnable() {
        @Override
        public void run() {
            // Playback stays inside the chosen range.
            if (videoView.isPlaying() && videoView.getCurrentPosition() >= sbEnd.getProgress()) {
                videoView.seekTo(sbStart.getProgress());
            }
            handler.postDelayed(this, 100);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_crop;
    }

    @Override
    protected void initStatusBar() {
        StatusUtils.setTranslucentStatus(this);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initListener() {
        ivBack = findViewById(R.id.video_crop_iv_back);
        tvNext = findViewById(R.id.video_crop_tv_next);
        videoView = findViewById(R.id.video_crop_video);
        sbStart = findViewById(R.id.video_crop_sb_start);
        sbEnd = findViewById(R.id.video_crop_sb_end);
        tvRange = findViewById(R.id.video_crop_tv_range);

        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        tvNext.setOnClickListener(new ClickProxy(v -> cropVideo()));
        sbStart.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && progress > sbEnd.getProgress() - minCropMs) {
                    seekBar.setProgress(Math.max(0, sbEnd.getProgress() - minCropMs));
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoView.seekTo(seekBar.getProgress());
            }
        });
        sbEnd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && progress < sbStart.getProgress() + minCropMs) {
                    seekBar.setProgress(Math.min(durationMs, sbStart.getProgress() + minCropMs));
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoView.seekTo(sbStart.getProgress());
            }
        });
    }

    @Override
    protected void initData() {
        videoPath = getIntent().getStringExtra("video_path");
        topicName = getIntent().getStringExtra("topicName");
        mFlag = getIntent().getIntExtra("flag", 0);
        minCropMs = getIntent().getIntExtra("min_crop_duration", 2000);

        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(false);
            durationMs = mp.getDuration();
            sbStart.setMax(durationMs);
            sbEnd.setMax(durationMs);
            sbStart.setProgress(0);
            sbEnd.setProgress(durationMs);
            showRange();
            videoView.start();
        });
        videoView.setOnCompletionListener(mp -> {
            videoView.seekTo(sbStart.getProgress());
            videoView.start();
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            ToastUtil.showToast("视频无法播放");
            return true;
        });
        videoView.setVideoPath(videoPath);
        handler.post(loopCheck);
    }

    private void showRange() {
        int length = sbEnd.getProgress() - sbStart.getProgress();
        tvRange.setText(String.format(Locale.getDefault(), "%s - %s  已选 %.1f 秒",
                formatTime(sbStart.getProgress()), formatTime(sbEnd.getProgress()), length / 1000f));
    }

    private static String formatTime(int ms) {
        int sec = ms / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", sec / 60, sec % 60);
    }

    private void cropVideo() {
        if (durationMs <= 0) {
            return;
        }
        final long startUs = sbStart.getProgress() * 1000L;
        final long endUs = sbEnd.getProgress() * 1000L;
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        final File out = new File(dir, "crop_" + System.currentTimeMillis() + ".mp4");
        videoView.pause();
        loadingDialog.show();
        new Thread(() -> {
            boolean ok;
            try {
                trim(videoPath, out.getAbsolutePath(), startUs, endUs);
                ok = true;
            } catch (Exception e) {
                e.printStackTrace();
                out.delete();
                ok = false;
            }
            final boolean success = ok;
            handler.post(() -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                loadingDialog.dismiss();
                if (success) {
                    Intent intent = new Intent(mContext, CommunityAddVideoActivity.class);
                    intent.putExtra("crop_path", out.getAbsolutePath());
                    intent.putExtra("flag", mFlag);
                    intent.putExtra("topicName", topicName);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToast("视频裁剪失败，请重试");
                    videoView.start();
                }
            });
        }).start();
    }

    /**
     * Copies the audio and video samples between startUs and endUs of src into dst, shifting
     * their times so the new file starts at 0. Video starts at the last key frame at or before
     * startUs so the first frame can be decoded.
     */
    static void trim(String src, String dst, long startUs, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(src);
            muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] outTrack = new int[trackCount];
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                outTrack[i] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    outTrack[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(src);
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if (rotation != null) {
                    muxer.setOrientationHint(Integer.parseInt(rotation));
                }
            } finally {
                retriever.release();
            }
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) {
                    break;
                }
                long timeUs = extractor.getSampleTime();
                if (timeUs > endUs) {
                    break;
                }
                int track = extractor.getSampleTrackIndex();
                if (firstUs < 0) {
                    firstUs = timeUs;
                }
                if (outTrack[track] >= 0 && timeUs >= firstUs) {
                    info.offset = 0;
                    info.size = size;
                    info.presentationTimeUs = timeUs - firstUs;
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(outTrack[track], buffer, info);
                }
                extractor.advance();
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
        super.onDestroy();
    }
}
