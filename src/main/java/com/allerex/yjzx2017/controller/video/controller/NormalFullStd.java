package com.allerex.yjzx2017.controller.video.controller;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * JzvdStd for pages that already fill the screen with one video and have their own back button:
 * the player's back, full-screen toggle and battery/time bar stay hidden in every screen mode, so
 * it never tries to move itself into or out of a full-screen container.
 */
public class NormalFullStd extends JzvdStd {

    public NormalFullStd(Context context) {
        super(context);
    }

    public NormalFullStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        hideScreenControls();
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        hideScreenControls();
    }

    private void hideScreenControls() {
        backButton.setVisibility(GONE);
        fullscreenButton.setVisibility(GONE);
        batteryTimeLayout.setVisibility(GONE);
    }
}
