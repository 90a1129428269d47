/*
 * Application object that the rest of the app reaches through static helpers. onCreate stores the
 * application context and installs one OkHttp client for OkHttpUtils. It also starts push and
 * tells the deep-link library to wait. getUserAgent builds its string once and caches it. getProxy
 * creates the video cache proxy on the first call. getContext returns null until onCreate has run.
 */
package com.allerex.yjzx2017;

import android.content.Context;
import android.os.Build;

import com.allerex.yjzx2017.controller.video.view.MyFileNameGenerator;
import com.allerex.yjzx2017.necer.base.BaseApplication;
import com.allerex.yjzx2017.utils.FileUtils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.microquation.linkedme.android.LinkedME;
import com.zhy.http.okhttp.OkHttpUtils;

import cn.jpush.android.api.JPushInterface;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 应用入口：保存全局 Context，初始化网络请求客户端，提供请求头里的 User-Agent 和视频缓存代理。
 */
public class YJZXApplication extends BaseApplication {

    /**
     * Set once in onCreate and static, so code without a Context of its own can use getContext.
     */
    private static Context context;
    /**
     * Filled on the first getUserAgent call; every later call returns this string, whatever
     * context it passes.
     */
    private static String userAgent;
    /**
     * Stays null until the first getProxy call; one instance per application object after that.
     */
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Both timeouts are 10,000 ms, that is 10 s. Requests made through OkHttpUtils after
        // initClient use this client.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
        JPushInterface.init(this);
        // 深度链接先等着，主界面 onResume 时再处理，免得开屏页上就打开链接页面
        LinkedME.getInstance().setImmediate(false);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 请求头 User-Agent：应用名/版本 + 系统与机型
     */
    public static String getUserAgent(Context context) {
        if (userAgent == null) {
            // Kept when the package lookup throws, so the result then reads "yjzx/1.0 (Android
            // <release>; <model>)".
            String version = "1.0";
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception ignored) {
            }
            userAgent = "yjzx/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        return userAgent;
    }

    /**
     * 视频边下边播的缓存代理，每个进程一个
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast throws ClassCastException unless the application object is a YJZXApplication.
        YJZXApplication app = (YJZXApplication) context.getApplicationContext();
        if (app.proxy == null) {
            // Cache files go under the directory from FileUtils.getVideoCacheFile and are named by
            // MyFileNameGenerator.
            app.proxy = new HttpProxyCacheServer.Builder(app)
                    .cacheDirectory(FileUtils.getVideoCacheFile(app))
                    .fileNameGenerator(new MyFileNameGenerator())
                    .build();
        }
        return app.proxy;
    }
}
