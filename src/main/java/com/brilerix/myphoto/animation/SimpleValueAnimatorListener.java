/*
 * Receives an animation's start, each updated scale value, and end.
 */
package com.brilerix.myphoto.animation;

public interface SimpleValueAnimatorListener {
    void onAnimationStarted();
    void onAnimationUpdated(float scale);
    void onAnimationFinished();
}
