/*
 * Defers dialing a phone number for a VehicleFragment until the call permission is settled.
 * proceed asks the fragment to request the call permissions, and grant dials the stored number.
 * The fragment is held only weakly, so each step reads it first and does nothing once it has been
 * collected.
 */
package com.jallaza.owner.ui.fragment;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

final class TelPhonePermissionCallback implements permissions.dispatcher.GrantableRequest {

    private final String telPhone;
    /**
     * get returns null after the fragment has been collected, which the callers check before any
     * use.
     */
    private final WeakReference<VehicleFragment> weakTarget;

    @Override
    public void proceed() {
        VehicleFragment vehicleFragment = this.weakTarget.get();
        if (vehicleFragment != null) {
            // The permission array and request code both come from VehiclePermissionHelper, so the
            // fragment's result handling can match this request.
            vehicleFragment.requestPermissions(VehiclePermissionHelper.getCallPermissions(), VehiclePermissionHelper.getRequestCode());
        }
    }

    @Override
    public void grant() {
        VehicleFragment vehicleFragment = this.weakTarget.get();
        if (vehicleFragment != null) {
            vehicleFragment.dialPhone(this.telPhone);
        }
    }

    // Nothing is pending before proceed, so a cancelled request has nothing to undo.
    @Override
    public void cancel() {
    }

    public TelPhonePermissionCallback(VehicleFragment fragment, String telPhone) {
        Intrinsics.checkParameterIsNotNull(fragment, "target");
        Intrinsics.checkParameterIsNotNull(telPhone, "telPhone");
        this.telPhone = telPhone;
        this.weakTarget = new WeakReference<>(fragment);
    }
}
