/*
 * Horizontal radio group built from a label-to-value map, with dividers between the buttons.
 * setOptions adds one text-only button per key and checks the button whose value equals select.
 * getCheckOption maps the checked button's label back to its value, or returns -1 when none is
 * checked.
 */
package com.allerex.yjzx2017.necer.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;

import java.util.Map;
import java.util.Set;

public class MyRadioGroup extends RadioGroup {

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setDividerDrawable(getResources().getDrawable(R.drawable.divider_radio));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    private Map<String, Integer> optionMap;

    /**
     * Buttons follow the map's key iteration order. Existing children are not removed, so calling
     * this again appends a second set of buttons. Map values must be non-null, because they are
     * unboxed in the comparison below.
     */
    public MyRadioGroup setOptions(Map<String, Integer> optionMap,int select) {
        this.optionMap=optionMap;
        Set<String> options = optionMap.keySet();
        for (String option : options) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setBackgroundResource(R.drawable.radio_check);
            radioButton.setTextColor(getResources().getColorStateList(R.drawable.radio_text_check));
            radioButton.setText(option);
            // A drawable with a null bitmap hides the radio circle, leaving only the background
            // and text.
            radioButton.setButtonDrawable(new BitmapDrawable((Bitmap) null));
            int left = (int) CommonUtils.dp2px(30);
            int top = (int) CommonUtils.dp2px(8);
            radioButton.setPadding(left, top, left, top);
            addView(radioButton);
            if(select==optionMap.get(option)){
                check(radioButton.getId());
            }
        }
        return this;
    }
    public int getCheckOption(){
        int option=-1;
        for (int i = 0; i <getChildCount(); i++) {
            RadioButton childAt = (RadioButton)getChildAt(i);
            if(childAt.isChecked()){
                // If a map value is -1, that option cannot be told apart from no selection by the
                // caller or by isCheck.
                option=optionMap.get(childAt.getText());
                break;
            }
        }
        return option;
    }

    public boolean isCheck() {
        return getCheckOption()!=-1;
    }

}
