/*
 * Wraps a DatePicker in an AlertDialog, starting at the day of the given millis in the default
 * time zone. The positive button reads the picker and passes that day's local midnight to the
 * listener; the negative button only dismisses, without calling it.
 */
package com.allerex.yjzx2017.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 年月日选择对话框。确定时以所选日期 00:00:00（本地时间）的毫秒数回调。
 */
public class YMDDatePickerDialog extends AlertDialog {

    public interface OnDateTimeSetListener {
        void onDateTimeSet(AlertDialog dialog, long date);
    }

    private final DatePicker datePicker;
    private OnDateTimeSetListener onDateTimeSetListener;

    public YMDDatePickerDialog(Context context, long date) {
        super(context);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        datePicker = new DatePicker(context);
        // Calendar and DatePicker both count months from 0, so the month passes through unchanged.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        setView(datePicker);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> {
            if (onDateTimeSetListener != null) {
                onDateTimeSetListener.onDateTimeSet(YMDDatePickerDialog.this, getSelectedMillis());
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.onDateTimeSetListener = listener;
    }

    private long getSelectedMillis() {
        datePicker.clearFocus();
        Calendar calendar = Calendar.getInstance();
        // clear zeroes every field, hour, minute, second and millisecond included, so only the
        // year, month and day set below remain.
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return calendar.getTimeInMillis();
    }
}
