package com.jallaza.owner.ui.fragment;

import java.lang.ref.WeakReference;

import c.e.b.j;

/**
 * Holds the fragment weakly so a pending permission result does not keep it alive. Once the
 * fragment is collected, both callbacks do nothing.
 */
final class TelPhonePermissionCallback implements e.a.a_2 {

    private final String telPhone;
    private final WeakReference<VehicleFragment> weakTarget;

    @Override
    public void a() {
        VehicleFragment vehicleFragment = this.weakTarget.get();
        if (vehicleFragment != null) {
            // Asks the fragment to request the call permissions again.
            vehicleFragment.requestPermissions(VehiclePermissionHelper.getCallPermissions(), VehiclePermissionHelper.getRequestCode());
        }
    }

    @Override
    public void b() {
        VehicleFragment vehicleFragment = this.weakTarget.get();
        if (vehicleFragment != null) {
            // Dials the number that was captured when this callback was created.
            vehicleFragment.dialPhone(this.telPhone);
        }
    }

    public TelPhonePermissionCallback(VehicleFragment fragment, String telPhone) {
        j.b(fragment, "target");
        j.b(telPhone, "telPhone");
        this.telPhone = telPhone;
        this.weakTarget = new WeakReference<>(fragment);
    }
}
