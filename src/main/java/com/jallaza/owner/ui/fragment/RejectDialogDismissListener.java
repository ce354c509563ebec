/*
 * When the rejection dialog is dismissed, clears the view model's login-result LiveData. An
 * observer attached later then does not show the same rejection again, and
 * VehicleLoginResultObserver ignores the null.
 */
package com.jallaza.owner.ui.fragment;

import com.jallaza.core.widget.ActionListener;
import com.jallaza.owner.model.entity.param.VehicleLoginResultData;

// Dialog dismiss listener for reject dialog
final class RejectDialogDismissListener implements ActionListener {

    final VehicleLoginResultData data;
    final VehicleLoginResultObserver observer;

    RejectDialogDismissListener(VehicleLoginResultData data, VehicleLoginResultObserver observer) {
        this.data = data;
        this.observer = observer;
    }

    @Override
    public final void trigger() {
        VehicleFragment.getViewModelOf(this.observer.fragment).getLoginResultData().setValue((VehicleLoginResultData) null);
    }
}
