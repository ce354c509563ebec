/*
 * When the refuse button is tapped, rejects another user's application to use a vehicle. It sends
 * the applicant's user UUID and the vehicle UUID to the view model, the same arguments
 * ApproveClickListener passes.
 */
package com.jallaza.owner.ui.fragment;

import android.view.View;

import com.jallaza.owner.model.entity.param.VehicleLoginApplyData;

// Dialog listener for refuse button
final class RefuseClickListener implements View.OnClickListener {

    final VehicleLoginApplyData data;
    final VehicleLoginApplyObserver observer;

    RefuseClickListener(VehicleLoginApplyData data, VehicleLoginApplyObserver observer) {
        this.data = data;
        this.observer = observer;
    }

    @Override
    public final void onClick(View view) {
        VehicleFragment.getViewModelOf(this.observer.fragment).rejectUseVehicle(this.data.getUserUuid(), this.data.getVehicleUuid());
    }
}
