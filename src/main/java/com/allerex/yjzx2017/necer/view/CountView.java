/*
 * Counter widget: the minus and plus icons change an integer that is stored only as text in an
 * editable field, and getCount reads that value back. Each click parses the text, with empty text
 * counting as 0, then adjusts the number, writes it back and recolours it. A count of 0 is shown
 * grey (#cccccc) and any other value dark (#333333).
 */
package com.allerex.yjzx2017.necer.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.allerex.yjzx2017.R;

public class CountView extends FrameLayout {
    private ImageView iv_min, iv_plus;
    private EditText et_count;

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_count, this);
        iv_min = findViewById(R.id.iv_min);
        iv_plus = findViewById(R.id.iv_plus);
        et_count = findViewById(R.id.et_count);

        iv_min.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_count.getText().toString();
                int count = Integer.parseInt(TextUtils.isEmpty(s) ? "0" : s);
                // Minus stops at 0. For example, 1 becomes 0, and a further tap leaves 0. An empty
                // field stays empty, but the colour line below still runs and turns it grey.
                if (count > 0) {
                    count--;
                    et_count.setText(String.valueOf(count));
                }
                et_count.setTextColor(Color.parseColor(count == 0 ? "#cccccc" : "#333333"));
            }
        });


        iv_plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_count.getText().toString();
                int count = Integer.parseInt(TextUtils.isEmpty(s) ? "0" : s);
                // Plus has no upper bound. Empty text counts as 0, so the first tap shows 1.
                count++;
                et_count.setText(String.valueOf(count));
                et_count.setTextColor(Color.parseColor(count == 0 ? "#cccccc" : "#333333"));
            }
        });
    }

    /**
     * Parses the text the same way as the click handlers, so an empty field reads as 0.
     */
    public int getCount() {
        String s = et_count.getText().toString();
        return Integer.parseInt(TextUtils.isEmpty(s) ? "0" : s);
    }
}
