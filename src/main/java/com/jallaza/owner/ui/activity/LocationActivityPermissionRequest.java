/*
 * Deferred permission request for BaseLocationActivity. proceed asks the system for the location
 * flow's permissions with that flow's request code, so the result comes back through
 * onLocationPermissionResult.
 */
package com.jallaza.owner.ui.activity;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

final class LocationActivityPermissionRequest implements PermissionRequest {
    /**
     * Weak, so a request that is still held does not keep a destroyed activity alive; proceed does
     * nothing once the activity has been collected.
     */
    private final WeakReference<BaseLocationActivity> activityRef;

    public LocationActivityPermissionRequest(BaseLocationActivity target)
    {
        this.activityRef = new WeakReference<>(target);
    }

    @Override
    public void proceed()
    {
        BaseLocationActivity activity = this.activityRef.get();
        if (activity == null)
        {
            return;
        }
        ActivityCompat.requestPermissions((Activity) activity, LocationActivityPermissionKt.getPermissions(), LocationActivityPermissionKt.getRequestCode());
    }

    // Nothing is pending before proceed, so a cancelled request has nothing to undo.
    @Override
    public void cancel()
    {
    }
}
