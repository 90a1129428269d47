/*
 * Callbacks RxObserver uses to register requests and show or end loading.
 */
package com.allerex.yjzx2017.necer.base.ui;

/**
 * BaseView LoadingLayout隐藏显示接口，
 */

public interface BaseView {
    void onStartLoading(int loadingType);

    void onEndLoading(int loadingType,String error);

    String getNetTag();

}
