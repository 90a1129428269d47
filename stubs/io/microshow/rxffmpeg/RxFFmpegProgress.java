/* Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegProgress (not served): how far a command has run. */
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    /** Percent done, 0 to 100. */
    public final int progress;
    /** Milliseconds since the command started. */
    public final long progressTime;

    public RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
