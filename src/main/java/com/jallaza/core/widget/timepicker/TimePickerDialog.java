/*
 * Bottom dialog that wraps a TimePickerView with cancel and ok buttons. initViews logs each picker
 * change and forwards it to the optional timeListener. It also presets the picker to ten minutes
 * from now and wires the buttons. A button with no listener just dismisses; a button with a
 * listener gets the dialog and the button constant and does not dismiss on its own. getSelTime
 * reads the picker's current selection.
 */
package com.jallaza.core.widget.timepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.jallaza.base.widget.BottomDialog;
import com.jallaza.core.R;
import com.jallaza.core.util2.DateUtil;

import java.util.Calendar;

public class TimePickerDialog extends BottomDialog {
    private TimePickerView timePicker;
    private OnTimeChangeListener timeListener;
    private DialogInterface.OnClickListener okListener;
    private DialogInterface.OnClickListener cancelListener;

    public TimePickerDialog(Context context) {
        super(context, R.layout.dialog_time_picker);
        initViews();
    }

    /**
     * Calendar months are 0-based, hence the +1. The weekday name comes from DateUtil.
     */
    private static String formatTime(Calendar time) {
        int year = time.get(Calendar.YEAR);
        int month = time.get(Calendar.MONTH) + 1;
        int day = time.get(Calendar.DAY_OF_MONTH);
        int weekday = time.get(Calendar.DAY_OF_WEEK);
        return String.format("%d年%d月%d日 %s", year, month, day, DateUtil.getWeekdayName(weekday));
    }

    private void initViews() {
        timePicker = (TimePickerView) findViewById(R.id.time_picker);
        timePicker.setOnTimeChangeListener(new OnTimeChangeListener() {
            @Override
            public void onTimeChanged(Calendar time) {
                Log.d("BottomTimerPickerDialog", "onTimeChange: " + formatTime(time));
                if (timeListener != null) {
                    timeListener.onTimeChanged(time);
                }
            }
        });

        Calendar defaultTime = Calendar.getInstance();
        // At 23:55 this becomes 00:05 on the next day, which the picker shows under its tomorrow
        // entry.
        defaultTime.add(Calendar.MINUTE, 10);
        setTime(defaultTime);

        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(TimePickerDialog.this, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dismiss();
                }
            }
        });
        findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.onClick(TimePickerDialog.this, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dismiss();
                }
            }
        });
    }

    public TimePickerDialog setOkListener(DialogInterface.OnClickListener listener) {
        this.okListener = listener;
        return this;
    }

    /**
     * A null time is ignored. The picker applies a non-null time later, on the main looper.
     */
    public TimePickerDialog setTime(Calendar time) {
        if (time != null) {
            timePicker.setTime(time);
        }
        return this;
    }

    /**
     * Returns the picker's selTime object itself, so later wheel moves change it.
     */
    public Calendar getSelTime() {
        return timePicker.getSelTime();
    }
}
