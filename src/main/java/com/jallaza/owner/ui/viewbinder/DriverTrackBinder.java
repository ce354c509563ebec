package com.jallaza.owner.ui.viewbinder;

import c.e.b.g;
import c.e.b.j;

import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.param.DriverVehicleTrackBean;

public final class DriverTrackBinder extends com.a.a.a.a.a_2<DriverVehicleTrackBean, com.a.a.a.a.b_2> {
    public DriverTrackBinder() {
        this(0, 1, null);
    }

    public DriverTrackBinder(int layoutResId) {
        super(layoutResId);
    }

    // Bit 0 of the mask selects the default layout.
    public DriverTrackBinder(int layoutResId, int mask, g marker) {
        this((mask & 1) != 0 ? R.layout.item_driver_track : layoutResId);
    }

    @Override
    protected void a(com.a.a.a.a.b_2 helper, DriverVehicleTrackBean driverVehicleTrackBean) {
        j.b(helper, "helper");
        j.b(driverVehicleTrackBean, "item");
        // Null model and plate are replaced with empty text so a recycled row never keeps the
        // previous item's values.
        String model = driverVehicleTrackBean.getModel();
        if (model == null) {
            model = "";
        }
        helper.a(R.id.modelTv, (CharSequence) model);
        String plate = driverVehicleTrackBean.getPlate();
        if (plate == null) {
            plate = "";
        }
        helper.a(R.id.plateTv, (CharSequence) plate);
        helper.a(R.id.trackStatisticsCountTv, (CharSequence) "");
    }
}
