/*
 * Flips between the children of a ViewAnimator in two halves of a rotation around the Y axis,
 * switching the displayed child at the midpoint, when the first view stands edge-on.
 */
package com.belmevex.easyspanish.util.ui;

import android.view.View;
import android.widget.ViewAnimator;

public class AnimationFactory {

    public enum FlipDirection {
        LEFT_RIGHT, RIGHT_LEFT
    }

    /**
     * Turns the animator's shown child over like a card, around the vertical axis, and shows the
     * next child on the other side.
     */
    public static void flipTransition(final ViewAnimator viewAnimator, FlipDirection direction, long duration) {
        // With fewer than two children there is nothing to flip to.
        if (viewAnimator.getChildCount() < 2) return;
        final View from = viewAnimator.getCurrentView();
        // Wraps past the last child: with three children, child 2 flips to child 0.
        final int nextIndex = (viewAnimator.getDisplayedChild() + 1) % viewAnimator.getChildCount();
        final View to = viewAnimator.getChildAt(nextIndex);
        final float angle = direction == FlipDirection.LEFT_RIGHT ? 90f : -90f;
        // A large camera distance, scaled by density, keeps the perspective from stretching the
        // view as it turns.
        float distance = 8000 * viewAnimator.getResources().getDisplayMetrics().density;
        from.setCameraDistance(distance);
        to.setCameraDistance(distance);
        // Each half takes half the duration, so 600 ms gives 300 ms out and 300 ms in.
        from.animate().rotationY(angle).setDuration(duration / 2).withEndAction(() -> {
            // The outgoing view is reset so it shows flat next time. The incoming view starts at
            // the opposite angle so the turn continues in the same direction.
            from.setRotationY(0f);
            viewAnimator.setDisplayedChild(nextIndex);
            to.setRotationY(-angle);
            to.animate().rotationY(0f).setDuration(duration / 2).start();
        }).start();
    }
}
