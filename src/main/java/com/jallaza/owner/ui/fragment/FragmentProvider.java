/*
 * Wraps a fragment in a no-argument function that returns that same fragment on every call; the
 * monthly fragment passes itself so its view model store comes from it.
 */
package com.jallaza.owner.ui.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public final Fragment getFragment() {
        return this.fragment;
    }

    @Override
    public Object invoke() {
        return this.getFragment();
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
