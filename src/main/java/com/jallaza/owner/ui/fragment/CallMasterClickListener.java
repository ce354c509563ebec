/*
 * When the rejection dialog's contact button is tapped, calls the current driver's mobile number
 * from the view model. The call goes through VehiclePermissionHelper, which checks or requests
 * CALL_PHONE before dialing.
 */
package com.jallaza.owner.ui.fragment;

import android.view.View;

import com.jallaza.owner.model.entity.Driver;
import com.jallaza.owner.model.entity.param.VehicleLoginResultData;

// Dialog listener for call master button
final class CallMasterClickListener implements View.OnClickListener {

    final VehicleLoginResultData data;
    final VehicleLoginResultObserver observer;

    CallMasterClickListener(VehicleLoginResultData data, VehicleLoginResultObserver observer) {
        this.data = data;
        this.observer = observer;
    }

    @Override
    public final void onClick(View view) {
        VehicleFragment fragment = this.observer.fragment;
        Driver currentDriver = VehicleFragment.getViewModelOf(this.observer.fragment).getCurrentDriver();
        // Falls back to an empty string when there is no current driver or no mobile, because
        // callPhoneWithPermission throws on a null number.
        String mobile = "";
        if (currentDriver != null) {
            String mobile2 = currentDriver.getMobile();
            if (mobile2 != null) {
                mobile = mobile2;
            }
        }
        VehiclePermissionHelper.callPhoneWithPermission(fragment, mobile);
    }
}
