/*
 * Provides the ViewModelStore of the activity hosting the given fragment as a zero-argument
 * function. View models kept in that store are shared with the activity and its other fragments
 * instead of living only as long as this fragment.
 */
package com.jallaza.owner.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Supplies the host activity's ViewModelStore for activity-scoped view models
public final class ActivityViewModelStoreGetter extends Lambda implements Function0 {

    final Fragment fragment;

    public ActivityViewModelStoreGetter(Fragment fragment) {
        // The argument 0 is the lambda's arity, matching Function0.
        super(0);
        this.fragment = fragment;
    }

    public final ViewModelStore getViewModelStore() {
        // requireActivity throws IllegalStateException if the fragment is not attached, so invoke
        // this only after attachment.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull((Object) requireActivity, "requireActivity()");
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull((Object) viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }

    @Override
    public Object invoke() {
        return getViewModelStore();
    }
}
