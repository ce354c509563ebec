/*
 * Deferred camera permission request for UserInfoActivity. proceed asks the system for
 * CameraPermissionKt's permissions with request code 3, so the outcome reaches
 * onCameraPermissionResult.
 */
package com.jallaza.owner.ui.activity;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

final class UserInfoPermissionRequest implements PermissionRequest {
    /**
     * Weak, so a pending request does not hold the activity; proceed is a no-op once the activity
     * has been collected.
     */
    private final WeakReference<UserInfoActivity> activityRef;

    public UserInfoPermissionRequest(UserInfoActivity target)
    {
        this.activityRef = new WeakReference<>(target);
    }

    @Override
    public void proceed()
    {
        UserInfoActivity activity = this.activityRef.get();
        if (activity == null)
        {
            return;
        }
        ActivityCompat.requestPermissions((Activity) activity, CameraPermissionKt.getPermissions(), CameraPermissionKt.getRequestCode());
    }

    // Nothing is pending before proceed, so a cancelled request has nothing to undo.
    @Override
    public void cancel()
    {
    }
}
