/*
 * Three-wheel picker for a date that is either today or tomorrow, an hour from 00 to 23 and a
 * minute from 00 to 59. initWheels captures today and tomorrow once, fills the wheels and starts
 * selTime at the current moment. Each wheel's change listener writes its own field into selTime
 * and reports it. setTime posts to the main looper, then moves the wheels and rebuilds selTime
 * from the given time. The same selTime instance is changed in place and handed out to listeners
 * and by getSelTime.
 */
package com.jallaza.core.widget.timepicker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jallaza.core.R;
import com.jallaza.core.util2.DateUtil;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerView extends LinearLayout {
    private NumberPickerView dateWheel;
    private NumberPickerView hourWheel;
    private NumberPickerView minWheel;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * today and tomorrow are set once in initWheels and are never refreshed.
     */
    private Calendar today;
    private Calendar tomorrow;
    private Calendar selTime;

    private OnTimeChangeListener timeChangeListener;

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = inflate(context, R.layout.layout_time_picker, this);
        dateWheel = (NumberPickerView) rootView.findViewById(R.id.date_wheel);
        hourWheel = (NumberPickerView) rootView.findViewById(R.id.hour_wheel);
        minWheel = (NumberPickerView) rootView.findViewById(R.id.min_wheel);
        initWheels();
    }

    /**
     * @param header 日期前缀，今天，明天
     */
    private static String formatDate(String header, Calendar day) {
        // Calendar months are 0-based, hence the +1. An empty header drops both the prefix and its
        // space.
        int month = day.get(Calendar.MONTH) + 1;
        int date = day.get(Calendar.DAY_OF_MONTH);
        if (!TextUtils.isEmpty(header)) {
            return String.format(Locale.CHINESE, "%s %d月%d日", header, month, date);
        } else {
            return String.format(Locale.CHINESE, "%d月%d日", month, date);
        }
    }

    private void initWheels() {
        today = Calendar.getInstance();
        today.get(Calendar.DAY_OF_WEEK);
        tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);

        dateWheel.setDisplayedValuesAndPickedIndex(new String[]{
                formatDate("今天", today),
                formatDate("明天", tomorrow)
        }, 0, true);
        // The labels start at 0, so each index equals its value. At 14:37 this picks hour index 14
        // and minute index 37.
        hourWheel.setDisplayedValuesAndPickedIndex(buildTimeValues(0, 24), today.get(Calendar.HOUR_OF_DAY), true);
        minWheel.setDisplayedValuesAndPickedIndex(buildTimeValues(0, 60), today.get(Calendar.MINUTE), true);

        // selTime starts at the exact current moment, seconds and milliseconds included. The
        // wheels never change those two fields.
        selTime = (Calendar) today.clone();

        dateWheel.setOnValueChangedListenerRelativeToRaw(new NumberPickerView.OnValueChangeListenerRelativeToRaw() {
            @Override
            public void onValueChangeRelativeToRaw(NumberPickerView picker, int oldVal, int newVal, String[] displayedValues) {
                // Index 0 is today and 1 is tomorrow. Only the date fields are copied, so the
                // chosen hour and minute are kept.
                boolean isToday = newVal == 0;
                Calendar day = isToday ? today : tomorrow;
                selTime.set(Calendar.YEAR, day.get(Calendar.YEAR));
                selTime.set(Calendar.MONTH, day.get(Calendar.MONTH));
                selTime.set(Calendar.DATE, day.get(Calendar.DAY_OF_MONTH));
                notifyTimeChange(selTime);
            }
        });
        hourWheel.setOnValueChangedListenerRelativeToRaw(new NumberPickerView.OnValueChangeListenerRelativeToRaw() {
            @Override
            public void onValueChangeRelativeToRaw(NumberPickerView picker, int oldVal, int newVal, String[] displayedValues) {
                // The label is parsed back to a number. Because the labels start at 0, the result
                // equals newVal.
                int hour = Integer.parseInt(displayedValues[newVal]);
                selTime.set(Calendar.HOUR_OF_DAY, hour);
                notifyTimeChange(selTime);
            }
        });
        minWheel.setOnValueChangedListenerRelativeToRaw(new NumberPickerView.OnValueChangeListenerRelativeToRaw() {
            @Override
            public void onValueChangeRelativeToRaw(NumberPickerView picker, int oldVal, int newVal, String[] displayedValues) {
                int min = Integer.parseInt(displayedValues[newVal]);
                selTime.set(Calendar.MINUTE, min);
                notifyTimeChange(selTime);
            }
        });
    }

    private static String[] buildTimeValues(int min, int max) {
        // Builds max - min zero-padded labels; (0, 24) gives 00 through 23. Equal bounds give an
        // empty array, and max below min throws NegativeArraySizeException.
        String[] values = new String[max - min];
        for (int i = 0, t = min; t < max; i++, t++) {
            values[i] = String.format("%02d", t);
        }
        return values;
    }

    private void notifyTimeChange(Calendar time) {
        if (timeChangeListener != null) {
            timeChangeListener.onTimeChanged(time);
        }
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        this.timeChangeListener = listener;
    }

    public void setTime(Calendar time) {
        // Posting puts the update on the main looper. The Runnable holds a reference to the
        // caller's Calendar, so changes made to it before the Runnable runs are picked up.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any date that is not today maps to the tomorrow entry, so a date two days
                    // ahead also becomes tomorrow.
                    boolean isToday = DateUtil.isSameDay(time, today);
                    dateWheel.setPickedIndexRelativeToRaw(isToday ? 0 : 1);
                    hourWheel.setPickedIndexRelativeToRaw(time.get(Calendar.HOUR_OF_DAY));
                    minWheel.setPickedIndexRelativeToRaw(time.get(Calendar.MINUTE));
                    Calendar day = isToday ? today : tomorrow;
                    selTime.set(Calendar.YEAR, day.get(Calendar.YEAR));
                    selTime.set(Calendar.MONTH, day.get(Calendar.MONTH));
                    selTime.set(Calendar.DATE, day.get(Calendar.DAY_OF_MONTH));
                    selTime.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                    selTime.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
                    notifyTimeChange(selTime);
                } catch (Exception e) {
                }
            }
        });
    }

    public Calendar getSelTime() {
        // Returns the live object, not a copy.
        return selTime;
    }
}
