/*
 * A horizontal row of five star image views, each 32 dp square with 6 dp side margins, built in
 * code. A star's click calls setLevel with its 1-based position; setLevel stores the level,
 * redraws through showLevel and notifies the listener. showLevel lights the stars whose index is
 * below the level, so level 0 shows all five off.
 */
package com.allerex.yjzx2017.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars for an evaluation. Tapping the n-th star lights stars 1..n and reports
 * level n to the ChangeListener.
 */
public class StarLinearLayout extends LinearLayout {
    private static final int COUNT = 5;
    private ChangeListener changeListener;
    private int level = 0;

    public interface ChangeListener {
        void Change(int level);
    }

    public StarLinearLayout(Context context) {
        this(context, null);
    }

    public StarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // density turns dp into px, e.g. a density of 2.0 gives 64 px stars and 12 px margins.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        int margin = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            final int starLevel = i + 1;
            star.setOnClickListener(v -> setLevel(starLevel));
            addView(star, lp);
        }
        showLevel();
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Any int is accepted: values above 5 light all stars and values at or below 0 light none; the
     * listener is called even when the level is unchanged or set from code.
     */
    public void setLevel(int level) {
        this.level = level;
        showLevel();
        if (changeListener != null) {
            changeListener.Change(level);
        }
    }

    public int getLevel() {
        return level;
    }

    private void showLevel() {
        for (int i = 0; i < COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < level
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
