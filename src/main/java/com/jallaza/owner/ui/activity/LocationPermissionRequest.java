/*
 * Deferred permission request for a BaseMapActivity of any view model type. When the activity
 * calls proceed, it asks the system again for LocationPermissionKt's permissions with request code
 * 0, so the answer reaches that flow's result handler.
 */
package com.jallaza.owner.ui.activity;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.jallaza.owner.viewmodel.BaseViewModel;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

final class LocationPermissionRequest<VM extends BaseViewModel> implements PermissionRequest {
    /**
     * Weak, so a request held by the activity's rationale handling does not prevent the activity
     * from being collected; proceed returns quietly once it is gone.
     */
    private final WeakReference<BaseMapActivity<VM>> activityRef;

    public LocationPermissionRequest(BaseMapActivity<VM> target)
    {
        this.activityRef = new WeakReference<>(target);
    }

    @Override
    public void proceed()
    {
        BaseMapActivity<VM> activity = this.activityRef.get();
        if (activity == null)
        {
            return;
        }
        ActivityCompat.requestPermissions((Activity) activity, LocationPermissionKt.getPermissions(), LocationPermissionKt.getRequestCode());
    }

    // Nothing is pending before proceed, so a cancelled request has nothing to undo.
    @Override
    public void cancel()
    {
    }
}
