/*
 * Warms the video cache by streaming a URL through the HttpProxyCacheServer proxy on an executor
 * thread. executeOn submits the task at most once until run finishes. cancel sets a flag that the
 * read loop checks after each chunk. run resets both flags at the end, so the same object can be
 * submitted again.
 */
package com.allerex.yjzx2017.controller.video.view;

import android.util.Log;

import com.danikula.videocache.HttpProxyCacheServer;
import com.allerex.yjzx2017.YJZXApplication;
import com.allerex.yjzx2017.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

public class PreloadTask implements Runnable {
    private volatile boolean mIsExecuted;
    private volatile boolean mIsCanceled;
    public String mRawUrl;
    public HttpProxyCacheServer mCacheServer;
    public int mPosition;

    @Override
    public void run() {
        if (!mIsCanceled) {
            start();
        }
        synchronized (this) {
            mIsExecuted = false;
            mIsCanceled = false;
        }
    }

    private void start() {
        HttpURLConnection connection = null;
        try {
            Log.d("debuggg",mRawUrl);
            Log.d("debugggg","开始预加载：" + mPosition);
            String proxyUrl = mCacheServer.getProxyUrl(mRawUrl);
            Log.d("debuggg",proxyUrl);
            URL url = new URL(proxyUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(5 * 1000);
            BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
            // Starting at -1 means count stays -1 only when the first read reports end of stream;
            // after 8192 bytes it is 8191, so the 20 MB check breaks once 20971521 bytes have been
            // read.
            int count = -1;
            int read;
            byte[] bufferBytes = new byte[8 * 1024];
            // read through the proxy until cancelled or 20 MB are cached
            while ((read = in.read(bufferBytes)) != -1) {
                count += read;
                if(mIsCanceled || count >= 20*1024*1024){
                    Log.d("debugggg","结束预加载：" + mPosition);
                    break;
                }
            }
            // An empty response removes any file with the generated name from the video cache
            // directory; exceptions, including timeouts, are only logged.
            if(count == -1){
                Log.d("debugggg","预加载失败：" + mPosition);
                File videoCacheFile = FileUtils.getVideoCacheFile(YJZXApplication.getContext());
                String fileName = new MyFileNameGenerator().generate(mRawUrl);
                File file = new File(videoCacheFile, fileName);
                if(file.exists()){
                    file.delete();
                }
            }
        } catch (Exception e) {
            Log.d("debugggg",e.toString());
            Log.d("debugggg","异常结束预加载：" + mPosition);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public synchronized void executeOn(ExecutorService exnecutor) {
        if (mIsExecuted) {
            return;
        }
        mIsExecuted = true;
        exnecutor.submit(this);
    }

    /**
     * Has no effect unless the task was submitted, so a cancel before executeOn does not stop the
     * next run.
     */
    public synchronized void cancel() {
        if (!mIsExecuted) {
            return;
        }
        mIsCanceled = true;
    }
}
