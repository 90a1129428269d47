// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart), which no registry serves:
// a set of candles (unset colours are the set's colour): colours and fill of rising/falling/neutral candles, shadow (high-low line), gaps.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> implements ICandleDataSet {

    private float mShadowWidth = Utils.convertDpToPixel(3f);
    private float mBarSpace = 0.1f;
    private Integer mShadowColor;
    private boolean mShadowColorSameAsCandle;
    private Integer mIncreasingColor;
    private Integer mDecreasingColor;
    private Integer mNeutralColor;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected float low(CandleEntry e) {
        return e.getLow();
    }

    @Override
    protected float high(CandleEntry e) {
        return e.getHigh();
    }

    /** @param width in dp */
    public void setShadowWidth(float width) {
        mShadowWidth = Utils.convertDpToPixel(width);
    }

    @Override
    public float getShadowWidth() {
        return mShadowWidth;
    }

    /** @param space share of the room of one x step left empty on each side, 0 to 0.45 */
    public void setBarSpace(float space) {
        mBarSpace = Math.max(0f, Math.min(space, 0.45f));
    }

    @Override
    public float getBarSpace() {
        return mBarSpace;
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
    }

    @Override
    public int getShadowColor() {
        // When unset, this stub and the three candle colour getters below return the set's first
        // colour. The library's getters return a marker constant instead, and its candle renderer
        // falls back to the set's colour itself.
        return mShadowColor == null ? getColor() : mShadowColor;
    }

    public void setShadowColorSameAsCandle(boolean same) {
        mShadowColorSameAsCandle = same;
    }

    @Override
    public boolean getShadowColorSameAsCandle() {
        return mShadowColorSameAsCandle;
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    @Override
    public int getIncreasingColor() {
        return mIncreasingColor == null ? getColor() : mIncreasingColor;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    @Override
    public int getDecreasingColor() {
        return mDecreasingColor == null ? getColor() : mDecreasingColor;
    }

    public void setNeutralColor(int color) {
        mNeutralColor = color;
    }

    @Override
    public int getNeutralColor() {
        return mNeutralColor == null ? getColor() : mNeutralColor;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingPaintStyle = style;
    }

    @Override
    public Paint.Style getIncreasingPaintStyle() {
        return mIncreasingPaintStyle;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingPaintStyle = style;
    }

    @Override
    public Paint.Style getDecreasingPaintStyle() {
        return mDecreasingPaintStyle;
    }
}
