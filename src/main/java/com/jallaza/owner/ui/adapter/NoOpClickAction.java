/*
 * A click action that takes a View, only checks that it is not null, and returns Kotlin's Unit so
 * it fits anywhere a Function1 is expected.
 */
package com.jallaza.owner.ui.adapter;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * 空的响应点击事件
 */
final class NoOpClickAction extends Lambda implements Function1 {
    /**
     * One shared instance is enough because the action has no state.
     */
    public final static NoOpClickAction INSTANCE = new NoOpClickAction();

    NoOpClickAction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((View) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull View it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
    }
}
