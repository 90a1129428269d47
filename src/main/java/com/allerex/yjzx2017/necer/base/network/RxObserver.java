/*
 * Base RxJava observer that ties a request to a BaseView. On subscribe it registers the disposable
 * under the view's net tag and starts the chosen loading style; it forwards each item to onSuccess
 * and ends loading on completion. On error it maps the throwable to a user-facing message and
 * passes it to onEndLoading, so a layout-style load can show it. It then hands the message to
 * onErrorr, which by default logs it and shows a toast. With a null view, subscribe and complete
 * skip their work and errors are dropped.
 */
package com.allerex.yjzx2017.necer.base.network;

import com.google.gson.JsonParseException;
import com.hjq.toast.ToastUtils;
import com.allerex.yjzx2017.necer.base.ui.BaseView;
import com.allerex.yjzx2017.necer.base.utils.MyLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class RxObserver<T> implements Observer<T> {

    private BaseView mBaseView;
    /**
     * Defaults to 0, which is DIALOG_LOADING, when the one-argument constructor is used.
     */
    private int mLoadingType;
    public final static int DIALOG_LOADING = 0;
    public final static int LAYOUT_LOADING = -100;

    public RxObserver(BaseView baseView) {
        mBaseView = baseView;
    }
    public RxObserver(BaseView baseView, int loadingType) {
        this(baseView);
        mLoadingType = loadingType;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        if (mBaseView != null) {
            RxManager.getInstance().add(mBaseView.getNetTag(), d);
           mBaseView.onStartLoading(mLoadingType);
        }
    }

    @Override
    public final void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    @Override
    public void onComplete() {
        if (mBaseView != null) {
            mBaseView.onEndLoading(mLoadingType,null);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        if (mBaseView != null) {
            String error;
            // Checks run in order, so the IOException subclasses ConnectException and
            // SocketTimeoutException match their own branches before the general IOException one.
            if (throwable instanceof ApiException) {
                ApiException baseException = ((ApiException) throwable);
                error = baseException.getApiMessage();

            } else if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                // Both 401 and 403 map to a re-login prompt; any other code, for example 500,
                // becomes the error-code text ending in 500.
                if (httpException.code() == 401 || httpException.code() == 403) {
                    error = "请重新登录";
                } else {
                    error = "HTTP错误代码：" + httpException.code();
                }
            } else if (throwable instanceof JsonParseException || throwable instanceof JSONException) {
                error = "json解析错误！";
            } else if (throwable instanceof ConnectException) {
                error = "连接失败！";
            } else if (throwable instanceof SocketTimeoutException) {
                error = "连接超时!";
            } else if(throwable instanceof IOException){
                error = throwable.getMessage();
            } else {
                error = throwable.toString();
            }
            // Loading ends before onErrorr runs, so an override sees the view already out of its
            // loading state.
            mBaseView.onEndLoading(mLoadingType,error);
            onErrorr(throwable, error);
        }
    }

    public void onErrorr(Throwable throwable, String error) {
        //如果是加载数据(LAYOUT_LOADING),多数情况下，就显示:”点击重新加载“就行
        //如果是加载更多数据(DIALOG_LOADING),多数情况下，就只弹出:请求失败就行。
        MyLog.d("RxObserver:error::" + error);
        MyLog.d("RxObserver:throwable::" + throwable.getMessage());
        MyLog.d("RxObserver:throwable::" + throwable.toString());
        ToastUtils.show(error);

    }
}
