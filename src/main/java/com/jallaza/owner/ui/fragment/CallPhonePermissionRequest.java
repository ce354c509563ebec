package com.jallaza.owner.ui.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;

/**
 * Deferred dial holding the number. The fragment is held weakly, so once it is gone both actions
 * do nothing.
 */
final class CallPhonePermissionRequest implements GrantableRequest {
    private final String phone;
    private final WeakReference<ServiceFragment> weakTarget;

    public CallPhonePermissionRequest(ServiceFragment target, String telPhone) {
        this.phone = telPhone;
        this.weakTarget = new WeakReference<>(target);
    }

    // Asks the system for the call permission
    @Override
    public void proceed() {
        ServiceFragment target = this.weakTarget.get();
        if (target != null) {
            // Uses the same permissions and request code as callPhone, so the result matches
            // REQUEST_CODE.
            target.requestPermissions(CallPhonePermissionKt.getPermissions(), CallPhonePermissionKt.getRequestCode());
        }
    }

    // Dials the stored number
    @Override
    public void grant() {
        ServiceFragment target = this.weakTarget.get();
        if (target != null) {
            target.dialPhone(this.phone);
        }
    }

    // Nothing is pending before proceed, so a cancelled request has nothing to undo.
    @Override
    public void cancel() {
    }
}
