/*
 * Gates taking a photo in UserInfoActivity behind the camera permission, using request code 3.
 * requestCameraPermission takes the photo at once if the permission is held; otherwise it either
 * hands a UserInfoPermissionRequest to the activity to show its rationale or asks the system
 * directly. The activity must pass its permission results to onCameraPermissionResult, which takes
 * the photo on a grant or reports one of two denial callbacks.
 */
package com.jallaza.owner.ui.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class CameraPermissionKt {
    private static final String[] permissions = {Manifest.permission.CAMERA};

    public static final String[] getPermissions() {
        return permissions;
    }
    public static final int getRequestCode() {
        return requestCode;
     }
    /**
     * Differs from the location request codes 0 and 1 used elsewhere in this package.
     */
    private static final int requestCode = 3;

    public static final void requestCameraPermission(UserInfoActivity receiver) {
        android.content.Context context = (android.content.Context) receiver;
        String[] granted = permissions;
        if (PermissionUtils.hasSelfPermissions(context, Arrays.copyOf(granted, granted.length)))
        {
            receiver.takePhoto();
        }
        else
        {
            android.app.Activity activity = (android.app.Activity) receiver;
            String[] rationale = permissions;
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(rationale, rationale.length)))
            {
                receiver.handlePermissionRequest(new UserInfoPermissionRequest(receiver));
            }
            else
            {
                ActivityCompat.requestPermissions((android.app.Activity) receiver, permissions, requestCode);
            }
        }
    }

    public static final void onCameraPermissionResult(UserInfoActivity receiver, int requestCode, int[] grantResults)
    {
        // Results with other request codes are left untouched.
        if (requestCode == CameraPermissionKt.requestCode)
        {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length)))
            {
                receiver.takePhoto();
            }
            else
            {
                android.app.Activity activity = (android.app.Activity) receiver;
                String[] rationale = permissions;
                // After a denial, no rationale on Android typically means the user chose not to be
                // asked again, and that case calls onStoragePermissionDenied; otherwise
                // onCameraPermissionDenied runs.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, Arrays.copyOf(rationale, rationale.length)))
                {
                    receiver.onStoragePermissionDenied();
                }
                else
                {
                    receiver.onCameraPermissionDenied();
                }
            }
        }

    }

}
