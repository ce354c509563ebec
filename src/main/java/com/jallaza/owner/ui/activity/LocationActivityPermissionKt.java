/*
 * Permission flow for BaseLocationActivity under request code 1, covering coarse and fine
 * location, external storage read and write, and phone state. requestLocationPermission starts
 * location at once when all five are held, hands a rationale request to the activity, or asks the
 * system. onLocationPermissionResult, fed from the activity's onRequestPermissionsResult, starts
 * location on a full grant and otherwise shows the settings dialog through one of two callbacks.
 */
package com.jallaza.owner.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class LocationActivityPermissionKt {
    private static final String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    public static final String[] getPermissions() {
        return permissions;
    }
    public static final int getRequestCode() {
        return requestCode;
    }
    /**
     * LocationActivityPermissionRequest also reads this value, so a request continued after a
     * rationale returns here with the same code.
     */
    private static final int requestCode = 1;

    public static final void requestLocationPermission(BaseLocationActivity receiver) {
        Context context = (Context) receiver;
        String[] granted = permissions;
        // hasSelfPermissions needs every permission held; a single missing one sends the flow to
        // the request branches.
        if (PermissionUtils.hasSelfPermissions(context, Arrays.copyOf(granted, granted.length)))
        {
            receiver.initAndLocate();
        }
        else
        {
            Activity activity = (Activity) receiver;
            String[] rationale = permissions;
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(rationale, rationale.length)))
            {
                receiver.proceed(new LocationActivityPermissionRequest(receiver));
            }
            else
            {

                ActivityCompat.requestPermissions((Activity) receiver, permissions, requestCode);
            }
        }
    }

    public static final void onLocationPermissionResult(BaseLocationActivity receiver, int requestCode, int[] grantResults) {
        if (requestCode == LocationActivityPermissionKt.requestCode)
        {
            // Every entry must be granted; a partial grant, such as location allowed but phone
            // state refused, counts as a denial.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length)))
            {
                receiver.initAndLocate();
            }
            else
            {
                Activity activity = (Activity) receiver;
                String[] rationale = permissions;
                // No rationale after a denial is the don't-ask-again case and leads to
                // showPermissionDenied, otherwise showPermissionRationale; in BaseLocationActivity
                // both open the same settings dialog.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(rationale, rationale.length)))
                {
                    receiver.showPermissionDenied();
                }
                else
                {
                    receiver.showPermissionRationale();

                }
            }
        }

    }

}
