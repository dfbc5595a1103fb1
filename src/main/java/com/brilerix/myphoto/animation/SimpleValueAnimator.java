/*
 * Contract for a timed, cancellable animation whose progress registered listeners can observe.
 */
package com.brilerix.myphoto.animation;

public interface SimpleValueAnimator {
    void startAnimation(long durationMills);
    void cancelAnimation();
    boolean isAnimationStarted();
    void addAnimatorListener(SimpleValueAnimatorListener listener);
}
