/*
 * Title bar inflated from layout_navigation, with chainable setters for the back icon, title,
 * right text, right icon and light or dark styling. When the context is an Activity, a top spacer
 * is sized to the status bar height. The view's full height includes that spacer, while
 * getNavigationHeight does not. LoadingLayout measures this view to offset its panels below it.
 */
package com.allerex.yjzx2017.necer.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.allerex.yjzx2017.R;

public class Navigation extends FrameLayout {

    private LinearLayout ll_navigation_content;

    private TextView tv_navigation_title;

    private TextView tv_navigation_right;
    private ImageView iv_navigation_left;
    private ImageView iv_navigation_right;

    private FrameLayout fl_navigation;

    public Navigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_navigation, this);
        View view_navigation_height = findViewById(R.id.view_navigation_height);
        ll_navigation_content = findViewById(R.id.ll_navigation_content);
        tv_navigation_title = findViewById(R.id.tv_navigation_title);
        tv_navigation_right = findViewById(R.id.tv_navigation_right);
        iv_navigation_left = findViewById(R.id.iv_navigation_left);
        iv_navigation_right = findViewById(R.id.iv_navigation_right);
        fl_navigation = findViewById(R.id.fl_navigation);


        // With any other context, the spacer keeps the height set in the layout XML.
        if (context instanceof Activity) {
            int statusBarHeight = ImmersionBar.getStatusBarHeight((Activity) context);
            view_navigation_height.getLayoutParams().height = statusBarHeight;
        }

        ll_navigation_content.setBackgroundColor(Color.parseColor("#ffffff"));

    }


    /**
     * The default back handler finishes the hosting Activity and does nothing for other contexts.
     * Hiding uses INVISIBLE, so the title keeps its position.
     */
    public Navigation left(boolean isLeft) {
        iv_navigation_left.setVisibility(isLeft ? VISIBLE : INVISIBLE);
        iv_navigation_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getContext() instanceof Activity) {
                    ((Activity) v.getContext()).finish();
                }
            }
        });
        return this;

    }


    public Navigation left(boolean isLeft, OnClickListener onClickListener) {
        iv_navigation_left.setVisibility(isLeft ? VISIBLE : INVISIBLE);
        iv_navigation_left.setOnClickListener(onClickListener);
        return this;
    }
    public Navigation title(String title) {
        tv_navigation_title.setVisibility(VISIBLE);
        tv_navigation_title.setText(title);
        tv_navigation_title.setSelected(true);
        return this;
    }


    public Navigation rightText(String rightText, OnClickListener onClickListener) {
        tv_navigation_right.setVisibility(VISIBLE);
        tv_navigation_right.setText(rightText);
        tv_navigation_right.setOnClickListener(onClickListener);
        return this;
    }
    /**
     * color is a resolved color int, not a resource id. backgroundColor and background overwrite
     * it, so call them first.
     */
    public Navigation rightText(String rightText,int color, OnClickListener onClickListener) {
        tv_navigation_right.setVisibility(VISIBLE);
        tv_navigation_right.setText(rightText);
        tv_navigation_right.setTextColor(color);
        tv_navigation_right.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Null or empty text hides the right text with GONE. Otherwise it is shown, and any earlier
     * click listener is cleared.
     */
    public Navigation rightText(String rightText) {
        if (TextUtils.isEmpty(rightText)) {
            tv_navigation_right.setVisibility(GONE);
        } else {
            tv_navigation_right.setVisibility(VISIBLE);
            tv_navigation_right.setText(rightText);
            tv_navigation_right.setOnClickListener(null);
        }
        return this;
    }


    public Navigation rightImg(int imgDrawable, OnClickListener onClickListener) {
        iv_navigation_right.setVisibility(VISIBLE);
        iv_navigation_right.setImageResource(imgDrawable);
        iv_navigation_right.setOnClickListener(onClickListener);
        return this;
    }


    /**
     * Despite its name, colorId goes to setBackgroundColor, so it must be a color int. whitestyle
     * true gives white text and the white back arrow; false gives #333333 text and the default
     * arrow.
     */
    public Navigation backgroundColor(int colorId, boolean whitestyle) {
        tv_navigation_title.setTextColor(whitestyle ? Color.parseColor("#ffffff") : Color.parseColor("#333333"));
        tv_navigation_right.setTextColor(whitestyle ? Color.parseColor("#ffffff") : Color.parseColor("#333333"));
        iv_navigation_left.setImageResource(whitestyle ? R.drawable.left_white : R.drawable.navigation_left);
        ll_navigation_content.setBackgroundColor(colorId);
        return this;
    }


    /**
     * Same styling as backgroundColor, but bg is a drawable resource id used as the background.
     */
    public Navigation background(int bg, boolean whitestyle) {
        tv_navigation_title.setTextColor(whitestyle ? Color.parseColor("#ffffff") : Color.parseColor("#333333"));
        tv_navigation_right.setTextColor(whitestyle ? Color.parseColor("#ffffff") : Color.parseColor("#333333"));
        iv_navigation_left.setImageResource(whitestyle ? R.drawable.left_white : R.drawable.navigation_left);
        ll_navigation_content.setBackgroundResource(bg);
        return this;
    }

    /**
     * Height of the content row only, without the status-bar spacer. It is 0 before the first
     * measure.
     */
    public int getNavigationHeight(){
       return ll_navigation_content.getMeasuredHeight();
    }
}
