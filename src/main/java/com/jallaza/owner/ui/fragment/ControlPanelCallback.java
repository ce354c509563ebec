/*
 * Turns air control dialog callbacks into view model control commands. A power toggle first
 * cancels any queued change, then sends at once. Temperature and timer changes replace the
 * fragment's pending task and are sent only after VehicleFragment's delay. Rapid adjustments
 * therefore collapse into a single command with the latest value. The pending task is stored on
 * the fragment, so every callback for that fragment shares one queue.
 */
package com.jallaza.owner.ui.fragment;

import com.jallaza.base.util.CancelableRunnable;
import com.jallaza.base.util.MainThreadUtils;
import com.jallaza.core.widget.dialog.AirControlDialog;

// Sends air control commands; temperature and timer changes are sent after a delay
public final class ControlPanelCallback implements AirControlDialog.Listener {

    final AirControlDialog dialog;
    final VehicleFragment fragment;
    final boolean flag;
    final kotlin.jvm.internal.Ref.BooleanRef refA;
    final kotlin.jvm.internal.Ref.IntRef refB;

    ControlPanelCallback(AirControlDialog dialog, VehicleFragment fragment, boolean flag, kotlin.jvm.internal.Ref.BooleanRef refA, kotlin.jvm.internal.Ref.IntRef refB) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.flag = flag;
        this.refA = refA;
        this.refB = refB;
    }

    @Override
    public void onPowerToggled() {
        // Cancelling first stops a queued temperature or timer command from firing after the power
        // command.
        MainThreadUtils.removeCallbacks(VehicleFragment.getPendingTask(this.fragment));
        // Sends the on/off command with the opposite of the dialog's current power state, plus its
        // temperature and timer.
        VehicleFragment.getViewModelOf(this.fragment).sendControlCommand(VehicleFragment.getAcOnOffCmd(), !this.dialog.isPowerOn(), this.dialog.getTemperature(), this.dialog.getTimerMinutes());
    }

    @Override
    public void onTemperatureChanged(final int temperature) {
        MainThreadUtils.removeCallbacks(VehicleFragment.getPendingTask(this.fragment));
        // Removing the old task before replacing it means only the last change in the delay window
        // is sent. For example, quick changes to 24, 25 and 26 produce one command carrying 26.
        VehicleFragment.setPendingTask(this.fragment, new CancelableRunnable() {
            @Override
            public void execute() {
                // The temperature comes from the callback argument. The timer is read from the
                // dialog when the task runs.
                VehicleFragment.getViewModelOf(ControlPanelCallback.this.fragment).sendControlCommand(null, true, temperature, ControlPanelCallback.this.dialog.getTimerMinutes());
            }
        });
        MainThreadUtils.runDelayed(VehicleFragment.getPendingTask(this.fragment), VehicleFragment.getDelayMillis());
    }

    @Override
    public void onTimerChanged(int timerMinutes) {
        MainThreadUtils.removeCallbacks(VehicleFragment.getPendingTask(this.fragment));
        VehicleFragment.setPendingTask(this.fragment, new CancelableRunnable() {
            @Override
            public void execute() {
                // Mirrors the temperature path: the timer comes from the argument, and the
                // temperature is read from the dialog when the task runs.
                VehicleFragment.getViewModelOf(fragment).sendControlCommand(null, true, dialog.getTemperature(), timerMinutes);
            }
        });
        MainThreadUtils.runDelayed(VehicleFragment.getPendingTask(fragment), VehicleFragment.getDelayMillis());
    }
}
