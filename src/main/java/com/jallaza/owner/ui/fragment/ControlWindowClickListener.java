/*
 * Passes the on/off state of the body control dialog's window toggle to the view model's
 * setClimateSwitch when the control is tapped. The state is read at click time.
 */
package com.jallaza.owner.ui.fragment;

import android.view.View;

import com.jallaza.core.widget.dialog.BodyControlDialog;

// Dialog listener for control window
final class ControlWindowClickListener implements View.OnClickListener {

    final BodyControlDialog dialog;
    final VehicleFragment fragment;

    ControlWindowClickListener(BodyControlDialog dialog, VehicleFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        VehicleFragment.getViewModelOf(this.fragment).setClimateSwitch(this.dialog.getWindowBtn().isOn());
    }
}
