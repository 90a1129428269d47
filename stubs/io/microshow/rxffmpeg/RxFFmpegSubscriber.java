/*
 * Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegSubscriber (not served): subscribes to
 * RxFFmpegInvoke.runCommandRxJava and turns its events into onProgress, onFinish and onError(message);
 * dispose() stops the command and reports onCancel.
 */
package io.microshow.rxffmpeg;

import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;

public abstract class RxFFmpegSubscriber implements FlowableSubscriber<RxFFmpegProgress>, Disposable {
    private Subscription upstream;
    private boolean disposed;

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public final void onSubscribe(Subscription s) {
        boolean cancel;
        synchronized (this) {
            cancel = disposed || upstream != null;
            if (!cancel) {
                upstream = s;
            }
        }
        if (cancel) {
            s.cancel();
        } else {
            s.request(Long.MAX_VALUE);
        }
    }

    @Override
    public final void onNext(RxFFmpegProgress p) {
        onProgress(p.progress, p.progressTime);
    }

    @Override
    public final void onError(Throwable t) {
        onError(t.getMessage() != null ? t.getMessage() : t.toString());
    }

    @Override
    public final void onComplete() {
        onFinish();
    }

    @Override
    public final void dispose() {
        Subscription s;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            s = upstream;
        }
        if (s != null) {
            s.cancel();
        }
        onCancel();
    }

    @Override
    public final synchronized boolean isDisposed() {
        return disposed;
    }
}
