package com.jallaza.owner.ui.fragment;

import com.jallaza.owner.ui.viewbinder.DriverBadBinder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless singleton. Each invoke builds a new adapter, and the lazy delegate keeps one per
 * fragment.
 */
final class DriverBadAdapterFactory extends Lambda implements Function0 {
    public static final DriverBadAdapterFactory INSTANCE = new DriverBadAdapterFactory();

    public final DriverBadBinder createAdapter() {
        return new DriverBadBinder(0, 1, null);
    }

    public Object invoke() {
        return this.createAdapter();
    }

    DriverBadAdapterFactory() {
        super(0);
    }
}
