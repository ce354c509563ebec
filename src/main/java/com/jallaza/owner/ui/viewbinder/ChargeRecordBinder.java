/*
 * Fills one charge-record row from a VehicleCharge: the vehicle model and plate, the start time,
 * the charge duration in minutes and the charged quantity. The no-argument constructor goes
 * through the mask constructor to pick the item_charge_record layout.
 */
package com.jallaza.owner.ui.viewbinder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.jallaza.core.util2.DateUtil;
import com.jallaza.core.util2.NumberUtil;
import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.param.VehicleCharge;

import java.util.Date;

public final class ChargeRecordBinder extends com.chad.library.adapter.base.BaseQuickAdapter<VehicleCharge, com.chad.library.adapter.base.BaseViewHolder> {
    public ChargeRecordBinder() {
        // Mask 1 sets bit 0, so the layout id 0 is replaced by item_charge_record.
        this(0, 1, null);
    }

    public ChargeRecordBinder(int layoutResId) {
        super(layoutResId);
    }

    // Bit 0 of the mask selects the default layout.
    public ChargeRecordBinder(int layoutResId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? R.layout.item_charge_record : layoutResId);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, VehicleCharge vehicleCharge) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(vehicleCharge, "item");
        StringBuilder sb = new StringBuilder();
        sb.append(vehicleCharge.getModel());
        sb.append(' ');
        sb.append(vehicleCharge.getPlate());
        helper.setText(R.id.vehicleTv, (CharSequence) sb.toString());
        helper.setText(R.id.startTimeTv, (CharSequence) DateUtil.formatHourMinute(new Date(vehicleCharge.getStartTime())));
        // Stop minus start is in milliseconds, and dividing by 60000 turns it into minutes. For
        // example, 180000 ms gives 3 minutes.
        float floatValue = NumberUtil.divideRoundUp(vehicleCharge.getStopTime() - vehicleCharge.getStartTime(), 60000, 0, 4, null).floatValue();
        double d = (double) floatValue;
        Double.isNaN(d);
        // A value is whole when d % floor(d) is 0. For example, 3.0 gives "3" and 2.5 goes to
        // formatDecimal with 0 decimals. Zero needs its own check because 0 % 0 is NaN. A value
        // between 0 and 1 has a floor of 0, so it also gives NaN and is formatted as a decimal.
        helper.setText(R.id.durationTv, (CharSequence) ((d % Math.floor(d) == 0.0d || floatValue == 0.0f) ? String.valueOf((int) floatValue) : NumberUtil.formatDecimal(floatValue, 0)));
        // The stop quantity minus the start quantity, with one decimal and no clamping.
        helper.setText(R.id.chargingCapaityTv, (CharSequence) NumberUtil.formatDecimal(vehicleCharge.getStopElecQuantity() - vehicleCharge.getStartElecQuantity(), 1));
    }
}
