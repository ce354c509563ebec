package com.jallaza.owner.ui.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the fragment itself as the ViewModelStoreOwner, so the ViewModel lives and dies with
 * this fragment rather than its activity.
 */
public final class FragmentProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public final Fragment getFragment() {
        return this.fragment;
    }

    public Object invoke() {
        return this.getFragment();
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
