/*
 * Starts or stops a rotation animation from the attach, detach and visibility callbacks, all
 * through updateRotation, which decides by isShown. The animation is set once and then left
 * running while the view stays shown, so repeated callbacks do not restart it from 0 degrees.
 */
package com.jallaza.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * ImageView that spins round its centre, one turn a second, whenever it is shown, and stops when
 * it is hidden or detached.
 */
public class AutoRotateImageView extends ImageView {

    public AutoRotateImageView(Context context) {
        super(context);
    }

    public AutoRotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateRotation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the animation before the view leaves the window, so no running animation stays
        // attached to a detached view.
        clearAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // This is also called when an ancestor's visibility changes (changedView), which is why
        // updateRotation checks isShown rather than this view's own visibility.
        super.onVisibilityChanged(changedView, visibility);
        updateRotation();
    }

    private void updateRotation() {
        if (isShown()) {
            // When an animation is already set, a second shown event leaves it alone instead of
            // restarting the turn.
            if (getAnimation() == null) {
                RotateAnimation rotation = new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                rotation.setDuration(1000);
                rotation.setRepeatCount(Animation.INFINITE);
                rotation.setInterpolator(new LinearInterpolator());
                startAnimation(rotation);
            }
        } else {
            clearAnimation();
        }
    }
}
