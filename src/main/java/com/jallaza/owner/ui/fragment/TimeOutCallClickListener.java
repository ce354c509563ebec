/*
 * When the timeout dialog's contact button is tapped, calls the current driver's mobile number
 * from the view model through VehiclePermissionHelper. The helper checks or requests CALL_PHONE
 * before dialing.
 */
package com.jallaza.owner.ui.fragment;

import android.view.View;

import com.jallaza.owner.model.entity.Driver;
import com.jallaza.owner.model.entity.param.VehicleLoginApplyTimeOutData;

// Dialog listener for call button
final class TimeOutCallClickListener implements View.OnClickListener {

    final VehicleLoginApplyTimeOutData data;
    final VehicleLoginApplyTimeOutObserver observer;

    TimeOutCallClickListener(VehicleLoginApplyTimeOutData data, VehicleLoginApplyTimeOutObserver observer) {
        this.data = data;
        this.observer = observer;
    }

    @Override
    public final void onClick(View view) {
        VehicleFragment fragment = this.observer.fragment;
        Driver driver = VehicleFragment.getViewModelOf(this.observer.fragment).getCurrentDriver();
        // An empty string stands in when there is no driver or no mobile, because
        // callPhoneWithPermission throws on a null number.
        String mobile = "";
        if (driver != null) {
            String mobile2 = driver.getMobile();
            if (mobile2 != null) {
                mobile = mobile2;
            }
        }
        VehiclePermissionHelper.callPhoneWithPermission(fragment, mobile);
    }
}
