/*
 * Makes a request observable subscribe and unsubscribe on the io scheduler and deliver its results
 * on the Android main thread.
 */
package com.allerex.yjzx2017.necer.base.network;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求线程切换：在 io 线程请求，在主线程回调。
 */
public class Requestt {

    public static <T> Observable<T> requestHttpResult(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
