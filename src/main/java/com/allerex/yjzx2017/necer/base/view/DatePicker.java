/*
 * A year/month/day picker dialog with three WheelPicker columns: years 2000–2050, months 1–12, and
 * the days of the current month, all starting at today's date. Changing the year or month rebuilds
 * the day column for the chosen month. onSure passes the three selected values to the listener,
 * then dismisses.
 */
package com.allerex.yjzx2017.necer.base.view;

import android.content.Context;

import com.allerex.yjzx2017.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class DatePicker extends BasePicker {
    private WheelPicker wheel_year;
    private WheelPicker wheel_month;
    private WheelPicker wheel_day;
    private List<Integer> yearList;
    private List<Integer> monthList;
    private List<Integer> dayList;
    private LocalDate localDate;
    /**
     * Optional; onSure skips the callback when it is null.
     */
    private OnDateSelectListener onDateSelectListener;

    public DatePicker(Context context) {
        super(context);
        wheel_year = findViewById(R.id.wheel_year);
        wheel_month = findViewById(R.id.wheel_month);
        wheel_day = findViewById(R.id.wheel_day);
        wheel_year.setOnWheelChangeListener(onWheelChangeListener);
        wheel_month.setOnWheelChangeListener(onWheelChangeListener);
        wheel_day.setOnWheelChangeListener(onWheelChangeListener);


        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        dayList = new ArrayList<>();
        for (int year = 2000; year <= 2050; year++) {
            yearList.add(year);
        }
        for (int month = 1; month <= 12; month++) {
            monthList.add(month);
        }
        localDate = new LocalDate();
        // The first day list uses today's month length, for example 30 entries in April.
        for (int day = 1; day <= localDate.dayOfMonth().getMaximumValue(); day++) {
            dayList.add(day);
        }
        wheel_year.replaceData(yearList);
        wheel_month.replaceData(monthList);
        wheel_day.replaceData(dayList);

        // Positions are looked up by value because index and value differ: year 2021 sits at index
        // 21, day 5 at index 4.
        wheel_year.setCurrentPosition(yearList.indexOf(localDate.getYear()));
        wheel_month.setCurrentPosition(monthList.indexOf(localDate.getMonthOfYear()));
        wheel_day.setCurrentPosition(dayList.indexOf(localDate.getDayOfMonth()));
    }

    /**
     * Field initializers run after super(context) returns and before the rest of the constructor
     * body, so this listener already exists when the constructor registers it.
     */
    private WheelPicker.OnWheelChangeListener onWheelChangeListener = new WheelPicker.OnWheelChangeListener<Integer>() {
        @Override
        public void onWheelSelected(WheelPicker wheelPicker, Integer data, int position) {
            int i = wheelPicker.getId();
            // Only year and month changes alter the number of days; a change on the day wheel
            // needs no work.
            if (i == R.id.wheel_month || i == R.id.wheel_year) {
                int currentPosition = wheel_day.getCurrentPosition();
                dayList.clear();
                Integer year = (Integer) wheel_year.getCurrentItem();
                Integer month = (Integer) wheel_month.getCurrentItem();
                // The first of the chosen month is used only to read that month's length, which
                // covers leap years: February 2020 yields 29 days, February 2021 yields 28.
                LocalDate localDate = new LocalDate(year, month, 1);
                for (int day = 1; day <= localDate.dayOfMonth().getMaximumValue(); day++) {
                    dayList.add(day);
                }
                wheel_day.replaceData(dayList);
                // The old day position is kept when it still fits, otherwise clamped to the last
                // day: 31 January (position 30) moved to February 2021 lands on 28 February.
                if (currentPosition >= dayList.size()) {
                    wheel_day.setCurrentPosition(dayList.size() - 1);
                } else {
                    wheel_day.setCurrentPosition(currentPosition);

                }

            }
        }
    };


    @Override
    public void onSure() {

        // Values are the list entries themselves, so month is 1-based and day is the day of the
        // month.
        int year = (Integer) wheel_year.getCurrentItem();
        int month = (Integer) wheel_month.getCurrentItem();
        int day = (Integer) wheel_day.getCurrentItem();
        if (onDateSelectListener != null) {
            onDateSelectListener.onDateSelect(year, month, day);
        }

        dismiss();
    }

    public DatePicker setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
        return this;
    }


    @Override
    public int getLayoutId() {
        return R.layout.picker_date;
    }

    public interface OnDateSelectListener {
        void onDateSelect(int year, int month, int day);
    }
}
