/*
 * Passes the on/off state of the body control dialog's trunk toggle to the view model's
 * setLockSwitch when the control is tapped.
 */
package com.jallaza.owner.ui.fragment;

import android.view.View;

import com.jallaza.core.widget.dialog.BodyControlDialog;

// Dialog listener for control trunk
final class ControlTrunkClickListener implements View.OnClickListener {

    final BodyControlDialog dialog;
    final VehicleFragment fragment;

    ControlTrunkClickListener(BodyControlDialog dialog, VehicleFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        VehicleFragment.getViewModelOf(this.fragment).setLockSwitch(this.dialog.getTrunkBtn().isOn());
    }
}
