/*
 * Permission flow for BaseMapActivity under request code 0, asking for the same five permissions
 * as the location activity flow. When all are already held, or all are granted in the result, it
 * calls loadData. In a rationale case it hands a LocationPermissionRequest to executeRequest;
 * otherwise it asks the system directly. The activity must forward its results to
 * onLocationPermissionResult, which ignores other codes.
 */
package com.jallaza.owner.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.jallaza.owner.viewmodel.BaseViewModel;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class LocationPermissionKt {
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
     * Kept apart from codes 1 and 3 of the other flows; LocationPermissionRequest reads it through
     * getRequestCode.
     */
    private static final int requestCode = 0;

    public static final <VM extends BaseViewModel> void requestLocationPermission(BaseMapActivity<VM> receiver) {
        Context context = (Context) receiver;
        String[] granted = permissions;
        if (PermissionUtils.hasSelfPermissions(context, Arrays.copyOf(granted, granted.length)))
        {
            receiver.loadData();
        }
        else
        {
            Activity activity = (Activity) receiver;
            String[] rationale = permissions;
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(rationale, rationale.length)))
            {
                receiver.executeRequest(new LocationPermissionRequest<>(receiver));
            }
            else
            {

                ActivityCompat.requestPermissions((Activity) receiver, permissions, requestCode);
            }
        }
    }

    public static final <VM extends BaseViewModel> void onLocationPermissionResult(BaseMapActivity<VM> receiver, int requestCode, int[] grantResults) {

        if (requestCode == LocationPermissionKt.requestCode)
        {
            // Every entry must be granted; a single refusal goes to the denial branches.
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length)))
            {
                receiver.loadData();
            }
            else
            {
                Activity activity = (Activity) receiver;
                String[] rationale = permissions;
                // Here a shown rationale leads to onPermissionDenied, and no rationale (the
                // don't-ask-again case) leads to showPermissionSettings.
                if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(rationale, rationale.length)))
                {
                    receiver.onPermissionDenied();
                }
                else
                {
                    receiver.showPermissionSettings();

                }
            }
        }

    }

}
