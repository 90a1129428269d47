/*
 * A wheel dialog for picking a date and time, with columns for year 2000–2050, month, day, hour
 * 0–23 and minute 0–59, all starting at the current moment. Changing the year or month rebuilds
 * the day column to that month's length. onSure formats the five selections into one zero-padded
 * "yyyy-MM-dd HH:mm" string for the listener, then dismisses.
 */
package com.allerex.yjzx2017.necer.base.view;

import android.content.Context;

import com.allerex.yjzx2017.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class DateTimePicker extends BasePicker {
    private WheelPicker wheel_year;
    private WheelPicker wheel_month;
    private WheelPicker wheel_day;
    private WheelPicker wheel_hour;
    private WheelPicker wheel_min;
    private List<Integer> yearList;
    private List<Integer> monthList;
    private List<Integer> dayList;
    private List<Integer> hourList;
    private List<Integer> minList;
    /**
     * Taken once at construction in the default time zone; it only sets the initial lists and
     * positions.
     */
    private DateTime dateTime;
    private OnDateSelectListener onDateSelectListener;

    public DateTimePicker(Context context) {
        super(context);
        wheel_year = findViewById(R.id.wheel_year);
        wheel_month = findViewById(R.id.wheel_month);
        wheel_day = findViewById(R.id.wheel_day);
        wheel_hour = findViewById(R.id.wheel_hour);
        wheel_min = findViewById(R.id.wheel_min);
        // Only these three wheels report changes; the hour and minute ranges never depend on other
        // columns, so those wheels get no listener.
        wheel_year.setOnWheelChangeListener(onWheelChangeListener);
        wheel_month.setOnWheelChangeListener(onWheelChangeListener);
        wheel_day.setOnWheelChangeListener(onWheelChangeListener);

        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        dayList = new ArrayList<>();
        hourList = new ArrayList<>();
        minList = new ArrayList<>();
        dateTime = new DateTime();
        for (int year = 2000; year <= 2050; year++) {
            yearList.add(year);
        }
        for (int month = 1; month <= 12; month++) {
            monthList.add(month);
        }
        // The day list is sized to the current month, for example 31 entries in March.
        for (int day = 1; day <= dateTime.dayOfMonth().getMaximumValue(); day++) {
            dayList.add(day);
        }

        for (int hour = 0; hour <= 23; hour++) {
            hourList.add(hour);
        }
        for (int min = 0; min <= 59; min++) {
            minList.add(min);
        }
        wheel_year.replaceData(yearList);
        wheel_month.replaceData(monthList);
        wheel_day.replaceData(dayList);
        wheel_hour.replaceData(hourList);
        wheel_min.replaceData(minList);

        // indexOf maps each value to its position: hour 9 is index 9 because hours start at 0,
        // while day 9 is index 8.
        wheel_year.setCurrentPosition(yearList.indexOf(dateTime.getYear()));
        wheel_month.setCurrentPosition(monthList.indexOf(dateTime.getMonthOfYear()));
        wheel_day.setCurrentPosition(dayList.indexOf(dateTime.getDayOfMonth()));
        wheel_hour.setCurrentPosition(hourList.indexOf(dateTime.getHourOfDay()));
        wheel_min.setCurrentPosition(minList.indexOf(dateTime.getMinuteOfHour()));
    }

    /**
     * Initialized after super(context) and before the constructor body runs, so it is non-null
     * when registered with the wheels.
     */
    private WheelPicker.OnWheelChangeListener onWheelChangeListener = new WheelPicker.OnWheelChangeListener<Integer>() {
        @Override
        public void onWheelSelected(WheelPicker wheelPicker, Integer data, int position) {
            int i = wheelPicker.getId();
            // Only the year and month wheels change a month's length; events from the day wheel
            // fall through untouched.
            if (i == R.id.wheel_month || i == R.id.wheel_year) {
                int currentPosition = wheel_day.getCurrentPosition();
                dayList.clear();
                Integer year = (Integer) wheel_year.getCurrentItem();
                Integer month = (Integer) wheel_month.getCurrentItem();
                // The first of the selected month is used only to read its length, which handles
                // leap years: February 2024 gives 29 days.
                LocalDate localDate = new LocalDate(year, month, 1);
                for (int day = 1; day <= localDate.dayOfMonth().getMaximumValue(); day++) {
                    dayList.add(day);
                }
                wheel_day.replaceData(dayList);
                // Keeps the previous day position when it still exists; the 31st (position 30)
                // moved into a 30-day month lands on position 29, the 30th.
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

        int year = (Integer) wheel_year.getCurrentItem();
        int month = (Integer) wheel_month.getCurrentItem();
        int day = (Integer) wheel_day.getCurrentItem();
        int hour = (Integer) wheel_hour.getCurrentItem();
        int min = (Integer) wheel_min.getCurrentItem();
        if (onDateSelectListener != null) {

            // Month, day, hour and minute below 10 get a leading zero, so 2021, 3, 5, 9, 7 becomes
            // "2021-03-05 09:07"; years from the list are always four digits.
            onDateSelectListener.onDateSelect(year + "-" + (month < 10 ? ("0" + month) : month)
                    + "-" + (day < 10 ? ("0" + day) : day) + " " + (hour < 10 ? ("0" + hour) : hour) + ":" + (min < 10 ? ("0" + min) : min));
        }

        dismiss();
    }

    public DateTimePicker setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        this.onDateSelectListener = onDateSelectListener;
        return this;
    }


    @Override
    public int getLayoutId() {
        return R.layout.picker_date_time;
    }

    public interface OnDateSelectListener {
        void onDateSelect(String dateTime);
    }
}
