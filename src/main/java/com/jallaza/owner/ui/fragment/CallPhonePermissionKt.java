package com.jallaza.owner.ui.fragment;

import android.content.Context;

import java.util.Arrays;

import e.a.a_2;
import e.a.c_2;

/**
 * Static helpers for the CALL_PHONE permission flow of ServiceFragment.
 */
public final class CallPhonePermissionKt {
    private static final int REQUEST_CODE = 2;
    private static final String[] permissions = new String[]{"android.permission.CALL_PHONE"};
    /**
     * Only one call waits at a time. A new callPhone replaces it, and any result for REQUEST_CODE
     * clears it.
     */
    private static a_2 pendingRequest;

    public static final String[] getPermissions() {
        return permissions;
    }

    public static final int getRequestCode() {
        return REQUEST_CODE;
    }

    public static final void onRequestPermissionsResult(ServiceFragment fragment, int requestCode, int[] grantResults) {
        // Results with other request codes are ignored and leave pendingRequest in place.
        if (requestCode == REQUEST_CODE) {
            // On this branch the waiting request dials its number through b(). Otherwise the
            // fragment shows the phone permission dialog or falls back to onHotlineClick.
            if (c_2.a(Arrays.copyOf(grantResults, grantResults.length))) {
                a_2 request = pendingRequest;
                if (request != null) {
                    request.b();
                }
            } else if (!c_2.a(fragment, Arrays.copyOf(permissions, permissions.length))) {
                fragment.showPhonePermissionDialog();
            } else {
                fragment.onHotlineClick();
            }
            pendingRequest = null;
        }
    }

    public static final void callPhone(ServiceFragment fragment, String telPhone) {
        // The Context cast picks the overload that checks already granted permissions
        if (c_2.a((Context) fragment.getActivity(), Arrays.copyOf(permissions, permissions.length))) {
            fragment.dialPhone(telPhone);
            return;
        }
        // Stored before branching, so both request paths find it when the result arrives.
        pendingRequest = new CallPhonePermissionRequest(fragment, telPhone);
        if (c_2.a(fragment, Arrays.copyOf(permissions, permissions.length))) {
            a_2 pendingRequest2 = pendingRequest;
            if (pendingRequest2 != null) {
                fragment.requestPhonePermission(pendingRequest2);
                return;
            }
            return;
        }
        // The result comes back with REQUEST_CODE 2 and is matched in onRequestPermissionsResult.
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }
}
