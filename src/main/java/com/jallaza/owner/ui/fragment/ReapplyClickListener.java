/*
 * When the rejection dialog's reapply button is tapped, submits a new application to use the
 * vehicle. It reuses the vehicle UUID, plate, auditor nickname and auditor user name from the
 * rejected result.
 */
package com.jallaza.owner.ui.fragment;

import android.view.View;

import com.jallaza.owner.model.entity.param.VehicleLoginResultData;

// Dialog listener for reapply button
final class ReapplyClickListener implements View.OnClickListener {

    final VehicleLoginResultData data;
    final VehicleLoginResultObserver observer;

    ReapplyClickListener(VehicleLoginResultData data, VehicleLoginResultObserver observer) {
        this.data = data;
        this.observer = observer;
    }

    @Override
    public final void onClick(View view) {
        VehicleFragment.getViewModelOf(this.observer.fragment).applyUseVehicle(this.data.getVehicleUuid(), this.data.getPlate(), this.data.getAuditNickName(), this.data.getAuditUserName());
    }
}
