/*
 * When the apply dialog is dismissed, clears the view model's apply-data LiveData to null. An
 * observer attached later then gets null instead of the same application again.
 */
package com.jallaza.owner.ui.fragment;

import com.jallaza.core.widget.ActionListener;
import com.jallaza.owner.model.entity.param.VehicleLoginApplyData;

// Dialog dismiss listener for apply dialog
final class ApplyDialogDismissListener implements ActionListener {

    final VehicleLoginApplyData data;
    final VehicleLoginApplyObserver observer;

    ApplyDialogDismissListener(VehicleLoginApplyData data, VehicleLoginApplyObserver observer) {
        this.data = data;
        this.observer = observer;
    }

    @Override
    public final void trigger() {
        // VehicleLoginApplyObserver returns early on null, so this shows nothing.
        // LiveData.setValue has to run on the main thread.
        VehicleFragment.getViewModelOf(this.observer.fragment).getApplyDataLiveData().setValue((VehicleLoginApplyData) null);
    }
}
