/*
 * Header view that inflates view_special_top into itself and shows a title and a number in colors
 * the caller supplies.
 */
package com.allerex.yjzx2017.necer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allerex.yjzx2017.R;

public class SpecialTopView extends FrameLayout {

    private TextView tv_special_name_soon;
    private TextView tv_number;

    public SpecialTopView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_special_top, this);
        tv_special_name_soon = findViewById(R.id.tv_special_name);
        tv_number = findViewById(R.id.tv_number);
    }

    public void setSpecialinfo(String namber, String title, String color,String titleColor) {

        tv_special_name_soon.setText(title);

        // The font is read from assets again on every call to setSpecialinfo.
        Typeface type = Typeface.createFromAsset(getContext().getAssets(), "fonts/special_font.ttf");
        tv_special_name_soon.setTypeface(type);
        tv_number.setText(namber);
        // Despite the names, color tints the title and titleColor tints the number. Both must be
        // strings that Color.parseColor accepts.
        tv_special_name_soon.setTextColor(Color.parseColor(color));
        tv_number.setTextColor(Color.parseColor(titleColor));

    }
}
