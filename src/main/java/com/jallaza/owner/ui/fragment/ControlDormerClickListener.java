/*
 * Passes the on/off state of the body control dialog's dormer toggle to the view model's
 * setWindowSwitch when the control is tapped. The state is read at click time.
 */
package com.jallaza.owner.ui.fragment;

import android.view.View;

import com.jallaza.core.widget.dialog.BodyControlDialog;

// Dialog listener for control dormer
final class ControlDormerClickListener implements View.OnClickListener {

    final BodyControlDialog dialog;
    final VehicleFragment fragment;

    ControlDormerClickListener(BodyControlDialog dialog, VehicleFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        VehicleFragment.getViewModelOf(this.fragment).setWindowSwitch(this.dialog.getDormerBtn().isOn());
    }
}
