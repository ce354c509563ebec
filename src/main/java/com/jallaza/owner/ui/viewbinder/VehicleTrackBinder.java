/*
 * Fills one trip row in item_vehicle_track by default from a TrackStatistics. It shows the start
 * and stop times, each followed by its address, and then the drive score, mileage, average speed
 * and average power consumption. Each of the four numbers is shown as an integer when whole and
 * otherwise with one decimal.
 */
package com.jallaza.owner.ui.viewbinder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.jallaza.core.util2.DateUtil;
import com.jallaza.core.util2.NumberUtil;
import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.param.TrackStatistics;

import java.util.Date;

public final class VehicleTrackBinder extends com.chad.library.adapter.base.BaseQuickAdapter<TrackStatistics, com.chad.library.adapter.base.BaseViewHolder> {
    public VehicleTrackBinder() {
        this(0, 1, null);
    }

    public VehicleTrackBinder(int layoutResId) {
        super(layoutResId);
    }

    // Bit 0 of the mask selects the default layout.
    public VehicleTrackBinder(int layoutResId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? R.layout.item_vehicle_track : layoutResId);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, TrackStatistics trackStatistics) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(trackStatistics, "item");
        StringBuilder sb = new StringBuilder();
        // The time and the address are joined with one space. The end line below is built the same
        // way.
        sb.append(DateUtil.formatHourMinute(new Date(trackStatistics.getStartTime())));
        sb.append(' ');
        sb.append(trackStatistics.getStartAddress());
        helper.setText(R.id.travelStartTv, (CharSequence) sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append(DateUtil.formatHourMinute(new Date(trackStatistics.getStopTime())));
        sb2.append(' ');
        sb2.append(trackStatistics.getStopAddress());
        helper.setText(R.id.travelEndTv, (CharSequence) sb2.toString());
        double driveScore = trackStatistics.getDriveScore();
        String str;
        // driveScore % floor(driveScore) is 0 only for whole values. For example, 85.0 gives "85"
        // and 85.25 goes to formatDecimal with 1 decimal. Zero is checked on its own because 0 % 0
        // is NaN. A value between 0 and 1 has a floor of 0, so it also gives NaN and gets one
        // decimal.
        helper.setText(R.id.travelScoreTv, (CharSequence) ((driveScore % Math.floor(driveScore) == 0.0d || driveScore == 0.0d) ? String.valueOf((int) driveScore) : NumberUtil.formatDecimal(driveScore, 1)));
        double mileage = trackStatistics.getMileage();
        // Mileage uses the same whole-or-one-decimal rule as the score.
        helper.setText(R.id.travelMileCountTv, (CharSequence) ((mileage % Math.floor(mileage) == 0.0d || mileage == 0.0d) ? String.valueOf((int) mileage) : NumberUtil.formatDecimal(mileage, 1)));
        double averageSpeed = trackStatistics.getAverageSpeed();
        // Average speed uses the same whole-or-one-decimal rule.
        helper.setText(R.id.travelSpeedAveTv, (CharSequence) ((averageSpeed % Math.floor(averageSpeed) == 0.0d || averageSpeed == 0.0d) ? String.valueOf((int) averageSpeed) : NumberUtil.formatDecimal(averageSpeed, 1)));
        double averagePowerConsume = trackStatistics.getAveragePowerConsume();
        // The same rule is written out as an if/else so the text is put in str before it is set on
        // the row.
        if (averagePowerConsume % Math.floor(averagePowerConsume) == 0.0d || averagePowerConsume == 0.0d) {
            str = String.valueOf((int) averagePowerConsume);
        } else {
            str = NumberUtil.formatDecimal(averagePowerConsume, 1);
        }
        // The average power consumption text is the value written to travelDurationTv.
        helper.setText(R.id.travelDurationTv, (CharSequence) str);
    }
}
