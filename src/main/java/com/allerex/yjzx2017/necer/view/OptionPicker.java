/*
 * Bottom dialog holding a title and a wheel picker, sized to the screen width. Callers chain
 * setItems and setOnSelectListener. Tapping the complete button hands the wheel's current item to
 * the listener and closes the dialog. The listener is untyped here, so the value arrives as
 * whatever element type the item list held.
 */
package com.allerex.yjzx2017.necer.view;

import android.content.Context;
import android.widget.TextView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.necer.base.utils.CommonUtils;
import com.allerex.yjzx2017.necer.base.view.NDialog;
import com.allerex.yjzx2017.necer.base.view.WheelPicker;

import java.util.List;

public class OptionPicker extends NDialog {

    private WheelPicker wheel_picker;

    public OptionPicker(Context context, String title) {
        super(context);
        isFromBottom(true);
        setDialogCornersRadius(15, 0);
        setDialogWidth(CommonUtils.getScreenWith());
        wheel_picker = findViewById(R.id.wheel_picker);

        TextView tv_complete = findViewById(R.id.tv_complete);

        TextView tv_title = findViewById(com.sobot.chat.R.id.tv_title);
        tv_title.setText(title);
        // The selection is read only when the complete button is tapped, not while the wheel
        // scrolls. The listener is called before dismiss and must already be set.
        tv_complete.setOnClickListener(v -> {
            Object currentItem = wheel_picker.getCurrentItem();
            onSelectListener.onSelect(currentItem);
            dismiss();
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_option;
    }

    /**
     * Replaces the wheel's data and returns this, so calls can be chained, e.g. new
     * OptionPicker(ctx, title).setItems(list).setOnSelectListener(l).
     */
    public OptionPicker setItems(List segment) {
        wheel_picker.replaceData(segment);
        return this;
    }


    public OptionPicker setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    private OnSelectListener onSelectListener;

    public interface OnSelectListener<T> {
        void onSelect(T data);
    }
}
