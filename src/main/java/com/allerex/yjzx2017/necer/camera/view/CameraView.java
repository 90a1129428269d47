package com.allerex.yjzx2017.necer.camera.view;

import android.graphics.Bitmap;

/**
 * 相机视图，和具体的实现无关
 */

public interface CameraView {

    /**
     * 显示图片
     */
    void showPicture(Bitmap bitmap, boolean isVertical);

    /**
     * 调节焦点
     */
    boolean handlerFoucs(float x, float y);



    /**
     * 重置状态
     */
    void resetState(int type);

    /**
     * 确认状态
     */
    void confirmState(int type);

    /**
     * 提示语
     */
    void setTip(String tip);

    /**
     * 开启预览回调
     */
    void startPreviewCallback();


    /**
     * 播放视频
     */
    void playVideo(Bitmap firstFrame, String url);

    /**
     * 停止播放
     */
    void stopVideo();




}
