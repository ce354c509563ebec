/*
 * Places phone calls from VehicleFragment behind the CALL_PHONE runtime permission, using
 * PermissionsDispatcher utilities. If the permission is already held, callPhoneWithPermission
 * dials at once. Otherwise it stores a pending request holding the fragment and the number, then
 * either passes that request to the fragment when a rationale is due or asks the system for the
 * permission with request code 4. handlePermissionResult takes the outcome for that code: it
 * grants the stored request, or reports never-ask-again or denial to the fragment, and then clears
 * the request.
 */
package com.jallaza.owner.ui.fragment;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;

/**
 * Helper function to handle permission callback.
 */
public final class VehiclePermissionHelper {
    /**
     * Static, so only one call can wait for permission at a time; a newer call replaces an older
     * one. The request keeps a reference to the fragment until it is cleared.
     */
    private static GrantableRequest pendingCallback;
    private static final int REQUEST_CODE_CALL_PHONE = 4;
    private static final String[] CALL_PERMISSIONS = {"android.permission.CALL_PHONE"};

    public static final void handlePermissionResult(VehicleFragment fragment, int requestCode, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(fragment, "receiver$0");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");

        // Results carrying any other request code are left untouched, and the pending request
        // stays as it is.
        if (requestCode == REQUEST_CODE_CALL_PHONE) {
            // verifyPermissions returns true only if every entry in the results is granted.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                GrantableRequest request = pendingCallback;
                if (request != null) {
                    request.grant();
                }
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, Arrays.copyOf(CALL_PERMISSIONS, CALL_PERMISSIONS.length))) {
                fragment.onCallPhoneNeverAskAgain();
            } else {
                fragment.onCallPhoneDenied();
            }

            // Cleared on every outcome for code 4, so a later grant cannot dial a stale number.
            pendingCallback = null;
        }

    }

    public static final void callPhoneWithPermission(VehicleFragment fragment, String telPhone) {
        Intrinsics.checkParameterIsNotNull(fragment, "receiver$0");
        Intrinsics.checkParameterIsNotNull(telPhone, "telPhone");
        FragmentActivity activity = fragment.getActivity();
        Context context = (Context) activity;
        // The permission array is copied before each PermissionUtils call, so the shared static
        // array is not handed out directly.
        if (PermissionUtils.hasSelfPermissions(context, Arrays.copyOf(CALL_PERMISSIONS, CALL_PERMISSIONS.length))) {
            fragment.dialPhone(telPhone);
        } else {
            pendingCallback = new TelPhonePermissionCallback(fragment, telPhone);
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, Arrays.copyOf(CALL_PERMISSIONS, CALL_PERMISSIONS.length))) {
                GrantableRequest request = pendingCallback;
                if (request != null) {
                    // Only the request object is handed to the fragment here; no system permission
                    // prompt is started in this branch.
                    fragment.onPermissionRequest((PermissionRequest) request);
                }
            } else {
                // The system answers later with request code 4, which handlePermissionResult looks
                // for.
                fragment.requestPermissions(CALL_PERMISSIONS, REQUEST_CODE_CALL_PHONE);
            }
        }

    }

    public static final int getRequestCode() {
        return REQUEST_CODE_CALL_PHONE;
    }

    public static final String[] getCallPermissions() {
        return CALL_PERMISSIONS;
    }
}
