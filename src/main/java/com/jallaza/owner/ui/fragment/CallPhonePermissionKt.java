/*
 * Runs the CALL_PHONE permission flow for a ServiceFragment. callPhone dials at once when the
 * permission is already held. Otherwise it stores a CallPhonePermissionRequest in the static
 * pendingRequest and either hands it to the fragment for a rationale or asks the system directly
 * with REQUEST_CODE. The fragment must forward its permission result to
 * onRequestPermissionsResult. That method grants the stored request or takes a fallback, then
 * clears it.
 */
package com.jallaza.owner.ui.fragment;

import android.content.Context;

import java.util.Arrays;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

public final class CallPhonePermissionKt {
    private static final int REQUEST_CODE = 2;
    private static final String[] permissions = new String[]{"android.permission.CALL_PHONE"};
    /**
     * Holds one request at a time. A second callPhone before the result replaces the first, and
     * the field is nulled after each result carrying REQUEST_CODE.
     */
    private static GrantableRequest pendingRequest;

    public static final String[] getPermissions() {
        return permissions;
    }

    public static final int getRequestCode() {
        return REQUEST_CODE;
    }

    /**
     * Results with any other request code are ignored and leave pendingRequest as it was.
     */
    public static final void onRequestPermissionsResult(ServiceFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // On this branch the waiting request dials its number through grant(). Otherwise the
            // fragment shows the phone permission dialog or falls back to onHotlineClick.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                GrantableRequest request = pendingRequest;
                if (request != null) {
                    request.grant();
                }
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, Arrays.copyOf(permissions, permissions.length))) {
                fragment.onPhoneButtonClick();
            } else {
                fragment.onHotlineClick();
            }
            pendingRequest = null;
        }
    }

    public static final void callPhone(ServiceFragment fragment, String telPhone) {
        // The Context cast picks the overload that checks already granted permissions
        if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), Arrays.copyOf(permissions, permissions.length))) {
            fragment.dialPhone(telPhone);
            return;
        }
        pendingRequest = new CallPhonePermissionRequest(fragment, telPhone);
        // When a rationale is due, the request goes to proceedWithRequest instead of a direct
        // system prompt; the request's proceed() asks later with the same code.
        if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, Arrays.copyOf(permissions, permissions.length))) {
            GrantableRequest pendingRequest2 = pendingRequest;
            if (pendingRequest2 != null) {
                fragment.proceedWithRequest(pendingRequest2);
                return;
            }
            return;
        }
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }
}
