/*
 * Helpers for showing a toast from an Activity and for starting an activity by class from either
 * an Activity or a Fragment. showToast$default fills in a default duration before delegating, and
 * startActivity2 picks its launcher by the owner's runtime type.
 */
package com.jallaza.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ActivityExtKt {

    public static void showToast$default(Activity activity, String msg, int duration, int mask, Object marker) {
        // Bit 2 marks duration as omitted: mask 2 always shows a long toast whatever duration was
        // passed, while mask 0 keeps it.
        if ((mask & 2) != 0) {
            duration = Toast.LENGTH_LONG;
        }
        showToast(activity, msg, duration);
    }

    public static final void showToast(@NotNull Activity activity, @NotNull String msg, int duration) {
        Intrinsics.checkParameterIsNotNull(activity, "receiver$0");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        Toast.makeText((Context) activity, (CharSequence) msg, duration).show();
    }

    public static final void startActivity2(@NotNull LifecycleOwner owner, @NotNull Class<?> activity) {
        Intrinsics.checkParameterIsNotNull(owner, "receiver$0");
        Intrinsics.checkParameterIsNotNull(activity, "cls");
        if (owner instanceof Activity) {
            Activity act = (Activity) owner;
            act.startActivity(new Intent((Context) act, activity));
        } else {
            // The intent uses the host activity as its context but is launched through the
            // fragment; an owner that is neither type does nothing.
            if (owner instanceof Fragment) {
                Fragment fragment = (Fragment) owner;
                Activity act = fragment.getActivity();
                fragment.startActivity(new Intent((Context) act, activity));
            }

        }
    }
}
