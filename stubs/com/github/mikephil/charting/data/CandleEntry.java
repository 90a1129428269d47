// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart), which no registry serves:
// one candle: high (shadowH), low (shadowL), open and close; its y is the middle of high and low.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private float mShadowHigh;
    private float mShadowLow;
    private float mOpen;
    private float mClose;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        mShadowHigh = shadowH;
        mShadowLow = shadowL;
        mOpen = open;
        mClose = close;
    }

    public float getHigh() {
        return mShadowHigh;
    }

    public float getLow() {
        return mShadowLow;
    }

    public float getOpen() {
        return mOpen;
    }

    public float getClose() {
        return mClose;
    }

    @Override
    public String toString() {
        return "CandleEntry, x: " + getX() + " high: " + mShadowHigh + " low: " + mShadowLow
                + " open: " + mOpen + " close: " + mClose;
    }
}
