// Stand-in for MPAndroidChart v3.0.x (com.github.PhilJay:MPAndroidChart), which no registry serves:
// a data set holding its entries.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Minimum and maximum are computed afresh over the entries on every call in this stub, whereas
 * MPAndroidChart's DataSet caches them and updates them only in calcMinMax.
 */
public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {

    protected List<T> mValues;

    public DataSet(List<T> values, String label) {
        super(label);
        mValues = values == null ? new ArrayList<>() : values;
    }

    public List<T> getValues() {
        return mValues;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public void clear() {
        mValues.clear();
    }

    protected float low(T e) {
        return e.getY();
    }

    protected float high(T e) {
        return e.getY();
    }

    @Override
    public float getXMin() {
        float v = Float.MAX_VALUE;
        for (T e : mValues) {
            v = Math.min(v, e.getX());
        }
        return v;
    }

    @Override
    public float getXMax() {
        float v = -Float.MAX_VALUE;
        for (T e : mValues) {
            v = Math.max(v, e.getX());
        }
        return v;
    }

    @Override
    public float getYMin() {
        float v = Float.MAX_VALUE;
        for (T e : mValues) {
            v = Math.min(v, low(e));
        }
        return v;
    }

    @Override
    public float getYMax() {
        float v = -Float.MAX_VALUE;
        for (T e : mValues) {
            v = Math.max(v, high(e));
        }
        return v;
    }

    /** The lowest and highest value of the entries whose x lies in [fromX, toX]; null if none. */
    public float[] getYRange(float fromX, float toX) {
        float[] r = null;
        for (T e : mValues) {
            if (e.getX() >= fromX && e.getX() <= toX) {
                if (r == null) {
                    r = new float[]{low(e), high(e)};
                } else {
                    r[0] = Math.min(r[0], low(e));
                    r[1] = Math.max(r[1], high(e));
                }
            }
        }
        return r;
    }
}
