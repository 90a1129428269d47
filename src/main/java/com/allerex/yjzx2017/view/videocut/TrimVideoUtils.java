/*
 * Copies a time window of a media file into a new MP4 without decoding it. MediaExtractor reads
 * the audio and video samples, and MediaMuxer writes them unchanged with timestamps shifted to
 * start at zero. One shared instance serves every caller, so the callback set by setTrimCallBack
 * is shared state. startTrim reads that callback once on entry, which means it must be set before
 * the call. startTrim runs entirely on the calling thread; interrupting that thread is the only
 * way to stop a cut partway through.
 */
package com.allerex.yjzx2017.view.videocut;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 视频裁剪：不重新编码，把源文件 [start, end) 秒内的音视频帧原样写入新的 MP4。
 * 结果通过 TrimFileCallBack 通知：先 trimCallback()（处理结束），再 trimError(code)，
 * code 为 TRIM_SUCCESS (-12) 表示成功，其余为失败原因。
 */
public class TrimVideoUtils {

    /** The trimming thread was interrupted. */
    public static final int TRIM_STOP = -9;
    /** The source file does not exist. */
    public static final int TRIM_FILE_NOT_EXIST = -10;
    /** Reading or writing failed. */
    public static final int TRIM_FAIL = -11;
    /** The cut was written to the destination file. */
    public static final int TRIM_SUCCESS = -12;

    public interface TrimFileCallBack {
        void trimError(int eType);

        void trimCallback();
    }

    /**
     * Each sample is read whole into one heap buffer of this size, which is reused for every
     * sample of the cut.
     */
    private static final int BUFFER_SIZE = 1024 * 1024;
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * object to other threads.
     */
    private static volatile TrimVideoUtils instance;
    /**
     * Shared by all users of the singleton; a later setTrimCallBack does not redirect a trim that
     * is already running, because startTrim copies this field first.
     */
    private TrimFileCallBack trimCallBack;

    private TrimVideoUtils() {
    }

    public static TrimVideoUtils getInstance() {
        if (instance == null) {
            synchronized (TrimVideoUtils.class) {
                if (instance == null) {
                    instance = new TrimVideoUtils();
                }
            }
        }
        return instance;
    }

    public void setTrimCallBack(TrimFileCallBack callBack) {
        this.trimCallBack = callBack;
    }

    /**
     * Duration of the video in milliseconds, or defaultMs when the file cannot be read.
     */
    public long reckonFrameTime(File file, int defaultMs) {
        if (file == null || !file.exists()) {
            return defaultMs;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // The duration metadata is in milliseconds; a value of 0 or less falls back to
            // defaultMs, just like an unreadable file.
            long duration = ProUtils.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            return duration > 0 ? duration : defaultMs;
        } catch (RuntimeException e) {
            return defaultMs;
        } finally {
            ProUtils.release(retriever);
        }
    }

    /**
     * Copies the part from startSec to endSec of src into dest, on the calling thread.
     *
     * @param fromSyncFrame true: start at the key frame at or before startSec, so the clip opens
     *                      on a complete picture; false: at the key frame nearest to startSec
     */
    public void startTrim(boolean fromSyncFrame, int startSec, int endSec, File src, File dest) throws IOException {
        // The callback is taken once, so the result goes to whichever callback was set when this
        // call began.
        TrimFileCallBack callBack = trimCallBack;
        if (src == null || !src.exists()) {
            finish(callBack, TRIM_FILE_NOT_EXIST);
            return;
        }
        // An empty or reversed window is refused before any file is opened, for example startSec 5
        // with endSec 5.
        if (endSec <= startSec) {
            finish(callBack, TRIM_FAIL);
            return;
        }
        // Multiplying as long avoids int overflow: 3000 s times 1,000,000 is 3e9, which is beyond
        // the int range.
        long startUs = startSec * 1000000L;
        long endUs = endSec * 1000000L;
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean started = false;
        int result = TRIM_SUCCESS;
        try {
            extractor.setDataSource(src.getAbsolutePath());
            int trackCount = extractor.getTrackCount();
            muxer = new MediaMuxer(dest.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Maps each source track to its muxer track, or -1 for skipped tracks such as
            // subtitles. Every track must be added before muxer.start().
            int[] trackIndex = new int[trackCount];
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    trackIndex[i] = muxer.addTrack(format);
                } else {
                    trackIndex[i] = -1;
                }
            }
            // The rotation is copied into the output; setOrientationHint is only accepted before
            // the muxer starts.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(src.getAbsolutePath());
                int rotation = ProUtils.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                muxer.setOrientationHint(rotation);
            } finally {
                ProUtils.release(retriever);
            }
            // With key frames at 0 s and 3 s and startSec 2, true seeks to 0 s, while false seeks
            // to 3 s because it is 1 s away against 2 s.
            extractor.seekTo(startUs, fromSyncFrame ? MediaExtractor.SEEK_TO_PREVIOUS_SYNC : MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            // Holds the timestamp of the first copied sample, so that the output clip starts at
            // time zero.
            long firstSampleUs = -1;
            muxer.start();
            started = true;
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Samples come interleaved in file order across the selected tracks. The loop ends on
            // interrupt, on end of data, on the first sample past endUs, or when a read fails.
            while (true) {
                if (Thread.currentThread().isInterrupted()) {
                    result = TRIM_STOP;
                    break;
                }
                int track = extractor.getSampleTrackIndex();
                if (track < 0) {
                    break;
                }
                long sampleTime = extractor.getSampleTime();
                if (sampleTime > endUs) {
                    break;
                }
                if (firstSampleUs < 0) {
                    firstSampleUs = sampleTime;
                }
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                // For example, with the first sample at 1,900,000 µs, a sample at 2,400,000 µs is
                // written at 500,000. An earlier-stamped sample of another track is clamped to 0.
                info.presentationTimeUs = Math.max(0, sampleTime - firstSampleUs);
                // Only the key-frame flag is carried over, because the muxer needs it to mark sync
                // samples.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                if (trackIndex[track] >= 0) {
                    muxer.writeSampleData(trackIndex[track], buffer, info);
                }
                extractor.advance();
            }
        } catch (IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
            result = TRIM_FAIL;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    // stop is only valid after start. If it throws, for example when no sample was
                    // written, the result becomes TRIM_FAIL.
                    if (started) {
                        muxer.stop();
                    }
                } catch (IllegalStateException e) {
                    result = TRIM_FAIL;
                } finally {
                    muxer.release();
                }
            }
        }
        // Any result other than success, including TRIM_STOP, removes the partly written
        // destination file.
        if (result != TRIM_SUCCESS) {
            dest.delete();
        }
        finish(callBack, result);
    }

    /**
     * A null callback simply means the result is not reported.
     */
    private void finish(TrimFileCallBack callBack, int code) {
        if (callBack != null) {
            callBack.trimCallback();
            callBack.trimError(code);
        }
    }
}
