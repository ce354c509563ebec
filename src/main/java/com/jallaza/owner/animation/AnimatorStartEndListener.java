/*
 * Adapts two no-argument callbacks to Android's Animator.AnimatorListener, running the first when
 * an animation starts and the second when it ends. Both callbacks are required non-null at
 * construction and are held for the listener's lifetime.
 */
package com.jallaza.owner.animation;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class AnimatorStartEndListener implements Animator.AnimatorListener {

    public AnimatorStartEndListener(kotlin.jvm.functions.Function0<Unit> doStart,
                                    kotlin.jvm.functions.Function0<Unit> doEnd) {
        Intrinsics.checkParameterIsNotNull(doStart, "doStart");
        Intrinsics.checkParameterIsNotNull(doEnd, "doEnd");
        this.startAction = doStart;
        this.endAction = doEnd;
    }

    private final kotlin.jvm.functions.Function0<Unit> startAction;
    private final kotlin.jvm.functions.Function0<Unit> endAction;
    @Override
    public void onAnimationEnd(Animator animator) {
        this.endAction.invoke();
    }

    /**
     * Cancel does nothing here, but Animator still calls onAnimationEnd after a cancel, so the end
     * callback runs in that case too.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.startAction.invoke();
    }

}
