package com.jallaza.owner.animation;

import android.animation.Animator;

import c.e.b.j;
import c.r;

/**
 * Android calls onAnimationEnd after a cancel too, so endAction also runs on cancel; repeats
 * trigger nothing.
 */
public final class AnimatorStartEndListener implements Animator.AnimatorListener {

    public AnimatorStartEndListener(c.e.a.a_2<r> doStart,
                                    c.e.a.a_2<r> doEnd) {
        j.b(doStart, "doStart");
        j.b(doEnd, "doEnd");
        this.startAction = doStart;
        this.endAction = doEnd;
    }

    private final c.e.a.a_2<r> startAction;
    private final c.e.a.a_2<r> endAction;
    @Override
    public void onAnimationEnd(Animator animator) {
        this.endAction.q_();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.startAction.q_();
    }

}
