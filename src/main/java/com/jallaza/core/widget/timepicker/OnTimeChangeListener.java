/*
 * Callback that receives the selected Calendar whenever the picker's selection changes.
 */
package com.jallaza.core.widget.timepicker;

import java.util.Calendar;

public interface OnTimeChangeListener {
    void onTimeChanged(Calendar time);
}
