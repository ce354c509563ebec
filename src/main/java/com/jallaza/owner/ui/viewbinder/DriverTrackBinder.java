/*
 * Fills a row in item_driver_track by default with a DriverVehicleTrackBean's model and plate and
 * clears its track-count text. The no-argument constructor selects the default layout through the
 * mask constructor.
 */
package com.jallaza.owner.ui.viewbinder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.param.DriverVehicleTrackBean;

public final class DriverTrackBinder extends com.chad.library.adapter.base.BaseQuickAdapter<DriverVehicleTrackBean, com.chad.library.adapter.base.BaseViewHolder> {
    public DriverTrackBinder() {
        this(0, 1, null);
    }

    public DriverTrackBinder(int layoutResId) {
        super(layoutResId);
    }

    // Bit 0 of the mask selects the default layout.
    public DriverTrackBinder(int layoutResId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? R.layout.item_driver_track : layoutResId);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, DriverVehicleTrackBean driverVehicleTrackBean) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(driverVehicleTrackBean, "item");
        String model = driverVehicleTrackBean.getModel();
        // A null model shows as an empty string. The plate below follows the same rule.
        if (model == null) {
            model = "";
        }
        helper.setText(R.id.modelTv, (CharSequence) model);
        String plate = driverVehicleTrackBean.getPlate();
        if (plate == null) {
            plate = "";
        }
        helper.setText(R.id.plateTv, (CharSequence) plate);
        // The count is set to an empty string on every bind, so a recycled row never shows a count
        // left from an earlier item.
        helper.setText(R.id.trackStatisticsCountTv, (CharSequence) "");
    }
}
