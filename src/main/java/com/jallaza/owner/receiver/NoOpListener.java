package com.jallaza.owner.receiver;

import android.content.Context;

import c.e.a.m;
import c.e.b.j;
import c.e.b.k;
import c.r;

/**
 * Two-argument listener that does nothing; the second argument must be a Number or the cast
 * throws.
 */
final class NoOpListener extends k implements m {
    public static final NoOpListener INSTANCE = new NoOpListener();

    NoOpListener() {
        super(2);
    }

    public final void noOp(Context context, int networkType) {
        j.b(context, "<anonymous parameter 0>");
    }

    @Override
    public Object a(Object context, Object networkType) {
        this.noOp((Context)context, ((Number)networkType).intValue());
        return r.a;
    }
}
