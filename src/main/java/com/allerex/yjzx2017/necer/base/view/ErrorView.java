/*
 * Shows an error message with a retry control in a full-size panel inflated from layout_error. The
 * constructor attaches the given listener to the retry text and gives the panel an empty click
 * handler, so taps anywhere else are consumed.
 */
package com.allerex.yjzx2017.necer.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allerex.yjzx2017.R;

public class ErrorView extends FrameLayout {

    private TextView tv_error;
    private TextView tv_again;

    public void setError(String error) {
        tv_error.setText(error);
    }

    public ErrorView(Context context, OnClickListener onClickListener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_error, this);
        tv_error = findViewById(R.id.tv_error);
        tv_again = findViewById(R.id.tv_again);

        tv_again.setOnClickListener(onClickListener);

        //防止点击事件一路传导到dialog层
        setOnClickListener(v -> {

        });
    }

    /**
     * Uses INVISIBLE rather than GONE, so the retry control keeps its layout space.
     */
    public void setAgainGone() {
        tv_again.setVisibility(INVISIBLE);
    }

    public void setAgainVisible() {
        tv_again.setVisibility(VISIBLE);
    }


}
