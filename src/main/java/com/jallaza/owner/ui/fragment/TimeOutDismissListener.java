/*
 * When the timeout dialog is dismissed, clears the view model's apply-timeout LiveData. An
 * observer attached later then gets null instead of the same timeout, and
 * VehicleLoginApplyTimeOutObserver ignores the null.
 */
package com.jallaza.owner.ui.fragment;

import com.jallaza.core.widget.ActionListener;
import com.jallaza.owner.model.entity.param.VehicleLoginApplyTimeOutData;

// Dialog dismiss listener
final class TimeOutDismissListener implements ActionListener {

    final VehicleLoginApplyTimeOutData data;
    final VehicleLoginApplyTimeOutObserver observer;

    TimeOutDismissListener(VehicleLoginApplyTimeOutData data, VehicleLoginApplyTimeOutObserver observer) {
        this.data = data;
        this.observer = observer;
    }

    @Override
    public final void trigger() {
        VehicleFragment.getViewModelOf(this.observer.fragment).getApplyTimeOutData().setValue((VehicleLoginApplyTimeOutData) null);
    }
}
