/*
 * Validates the start and end times chosen in the reservation charge dialog and, if they pass,
 * stores them in the view model as a millisecond range. The checks run in order: start not after
 * end, a length of at least thirty minutes, and an end no later than twenty-four hours from now.
 * The first check that fails shows a short toast and returns without touching the view model.
 */
package com.jallaza.owner.ui.fragment;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.jallaza.core.util2.DateUtil;
import com.jallaza.core.widget.dialog.ReservationChargeDialog;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

// Dialog listener for booking time
final class BookingTimeClickListener implements View.OnClickListener {

    final ReservationChargeDialog dialog;
    final VehicleFragment fragment;

    BookingTimeClickListener(ReservationChargeDialog dialog, VehicleFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Calendar startTime = this.dialog.getStartTime();
        Calendar endTime = this.dialog.getEndTime();
        Calendar now = Calendar.getInstance();
        // Fields 13 and 14 are Calendar.SECOND and Calendar.MILLISECOND. Zeroing them makes the
        // 24-hour limit count from the current whole minute.
        now.set(13, 0);
        now.set(14, 0);

        if (startTime.after(endTime)) {
            ToastUtils.showShort("预约开始时间不能晚于结束时间", new Object[0]);
            return;
        }

        Intrinsics.checkExpressionValueIsNotNull((Object) startTime, "startTime");
        // Field 12 is Calendar.MINUTE. A 10:00 start gives 10:30, so a 10:20 end is rejected,
        // while a 10:30 end passes because after() is strict.
        Calendar minEndTime = DateUtil.addToCalendar(startTime, 12, 30);

        if (minEndTime.after(endTime)) {
            ToastUtils.showShort("预约时长不能小于30分钟", new Object[0]);
            return;
        }

        Intrinsics.checkExpressionValueIsNotNull((Object) now, "now");
        // Field 10 is Calendar.HOUR, so this is now plus 24 hours. An end one minute past that
        // limit is rejected.
        Calendar latestEndTime = DateUtil.addToCalendar(now, 10, 24);

        if (latestEndTime.before(endTime)) {
            ToastUtils.showShort("预约结束时间不能大于当前时间24小时", new Object[0]);
            return;
        }

        VehicleViewModel viewModel = VehicleFragment.getViewModelOf(this.fragment);
        long timeInMillis = startTime.getTimeInMillis();
        Intrinsics.checkExpressionValueIsNotNull((Object) endTime, "endTime");
        viewModel.setRangeValues(timeInMillis, endTime.getTimeInMillis());
    }
}
