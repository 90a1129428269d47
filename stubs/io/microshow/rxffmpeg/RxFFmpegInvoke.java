/*
 * Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegInvoke (not served; the real one runs a native
 * ffmpeg). No ffmpeg is present, so a command is run as a plain copy of its input ("-i <file>") to its
 * output (the last argument); the other options (codec, scale, bit rate) are not applied. "-y" allows
 * overwriting the output, as in ffmpeg. Progress (percent of bytes copied) and the end come on the main
 * thread; a missing input, an existing output without -y, or a read/write failure end with an error.
 */
package io.microshow.rxffmpeg;

import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
                    try {
                        run(command, emitter);
                    } catch (Exception e) {
                        emitter.tryOnError(e);
                    }
                }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void run(String[] command, FlowableEmitter<RxFFmpegProgress> emitter) throws IOException {
        String input = null;
        boolean overwrite = false;
        for (int i = 0; i < command.length; i++) {
            if ("-i".equals(command[i]) && i + 1 < command.length) {
                input = command[i + 1];
            } else if ("-y".equals(command[i])) {
                overwrite = true;
            }
        }
        String output = command.length > 0 ? command[command.length - 1] : null;
        if (input == null || output == null || output.startsWith("-") || output.equals(input)) {
            throw new IllegalArgumentException("no input (-i) or no separate output file in the command");
        }
        File in = new File(input);
        File out = new File(output);
        if (!in.isFile()) {
            throw new FileNotFoundException(input + ": No such file or directory");
        }
        if (in.getCanonicalPath().equals(out.getCanonicalPath())) {
            throw new IllegalArgumentException("output file is the same as the input file");
        }
        if (out.exists() && !overwrite) {
            throw new IOException("File '" + output + "' already exists");
        }
        File dir = out.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long total = in.length();
        long started = SystemClock.elapsedRealtime();
        long done = 0;
        int lastPercent = -1;
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[256 * 1024];
            int n;
            while ((n = is.read(buf)) != -1) {
                if (emitter.isCancelled()) {
                    break;
                }
                os.write(buf, 0, n);
                done += n;
                int percent = (int) (done * 100 / Math.max(1, total));
                if (percent != lastPercent) {
                    lastPercent = percent;
                    emitter.onNext(new RxFFmpegProgress(percent, SystemClock.elapsedRealtime() - started));
                }
            }
        }
        if (emitter.isCancelled()) {
            out.delete();
            return;
        }
        emitter.onComplete();
    }
}
