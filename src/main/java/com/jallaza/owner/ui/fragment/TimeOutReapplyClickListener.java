/*
 * When the timeout dialog's reapply button is tapped, submits a new application to use the
 * vehicle. It passes the timeout data's vehicle UUID, plate, real name and mobile to
 * applyUseVehicle, in that order.
 */
package com.jallaza.owner.ui.fragment;

import android.view.View;

import com.jallaza.owner.model.entity.param.VehicleLoginApplyTimeOutData;

// Dialog listener for reapply button
final class TimeOutReapplyClickListener implements View.OnClickListener {

    final VehicleLoginApplyTimeOutData data;
    final VehicleLoginApplyTimeOutObserver observer;

    TimeOutReapplyClickListener(VehicleLoginApplyTimeOutData data, VehicleLoginApplyTimeOutObserver observer) {
        this.data = data;
        this.observer = observer;
    }

    @Override
    public final void onClick(View view) {
        VehicleFragment.getViewModelOf(this.observer.fragment).applyUseVehicle(this.data.getVehicleUUID(), this.data.getVehiclePlant(), this.data.getRealName(), this.data.getMobile());
    }
}
