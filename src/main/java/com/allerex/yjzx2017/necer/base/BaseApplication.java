/*
 * Stores the running Application in a static field during onCreate; before that, the field is
 * null.
 */
package com.allerex.yjzx2017.necer.base;

import android.app.Application;

/**
 * 基础 Application：在 onCreate 中保存自身，供没有 Context 的地方（工具类、拦截器）使用。
 */
public class BaseApplication extends Application {

    public static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }
}
