// Stand-in for Android-PickerView 4.1 (com.contrarywind:Android-PickerView), which no registry serves:
// a date/time picker with a column for each of year, month, day, hour, minute, second that the type
// flags turn on. It opens at the current time; the day column follows the picked month; submit gives
// the picked moment (unshown fields keep the current time's values) to the listener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final Calendar mCalendar = Calendar.getInstance();
    private final NumberPicker[] mWheels = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        mCalendar.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 6; i++) {
            boolean shown = options.type == null || i >= options.type.length || options.type[i];
            if (shown) {
                mWheels[i] = addColumn();
                final int field = i;
                mWheels[i].setOnValueChangedListener((p, oldVal, newVal) -> onWheelChanged(field));
            }
        }
        for (int i = 0; i < 6; i++) {
            fill(i);
        }
    }

    private int first(int i) {
        return i == 0 ? START_YEAR : i == 1 || i == 2 ? 1 : 0;
    }

    private int last(int i) {
        switch (i) {
            case 0:
                return END_YEAR;
            case 1:
                return 12;
            case 2:
                return mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private int current(int i) {
        int v = mCalendar.get(FIELDS[i]);
        return i == 1 ? v + 1 : v;
    }

    private void fill(int i) {
        if (mWheels[i] == null) {
            return;
        }
        List<String> texts = new ArrayList<>();
        for (int v = first(i); v <= last(i); v++) {
            texts.add((v < 10 && i > 0 ? "0" + v : String.valueOf(v)) + UNITS[i]);
        }
        setItems(mWheels[i], texts, current(i) - first(i));
    }

    private void onWheelChanged(int i) {
        int value = mWheels[i].getValue() + first(i);
        if (i <= 1) {
            // keep the day valid for the new month (31 March -> 30 April)
            int day = mCalendar.get(Calendar.DAY_OF_MONTH);
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
            mCalendar.set(FIELDS[i], i == 1 ? value - 1 : value);
            mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            fill(2);
        } else {
            mCalendar.set(FIELDS[i], value);
        }
    }

    @Override
    protected void onSubmit(View submitButton) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(mCalendar.getTime(), submitButton);
        }
    }
}
