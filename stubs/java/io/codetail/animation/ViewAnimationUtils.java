/*
 * Stand-in for the circular-reveal back-port library (see SupportAnimator): builds the reveal and
 * its reverse with the platform's android.view.ViewAnimationUtils.
 */
package io.codetail.animation;

import android.view.View;

public class ViewAnimationUtils {

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return new SupportAnimator(
                android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius),
                android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY, endRadius, startRadius));
    }
}
