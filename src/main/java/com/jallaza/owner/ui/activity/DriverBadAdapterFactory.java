/*
 * Supplies the no-argument function that the activity's lazy driverBadAdapter calls on first
 * access. Each invoke builds a new DriverBadBinder through createAdapter, and the single INSTANCE
 * is shared.
 */
package com.jallaza.owner.ui.activity;

import com.jallaza.owner.ui.viewbinder.DriverBadBinder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DriverBadAdapterFactory extends Lambda implements Function0 {
    public static final DriverBadAdapterFactory INSTANCE = new DriverBadAdapterFactory();

    public final DriverBadBinder createAdapter() {
        return new DriverBadBinder(0, 1, null);
    }

    @Override
    public Object invoke() {
        return this.createAdapter();
    }

    DriverBadAdapterFactory() {
        super(0);
    }
}
