/*
 * Stand-in for the circular-reveal back-port library, which no registry serves at a version with
 * this API: an animator that hands on to the platform's circular reveal.
 */
package io.codetail.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.Interpolator;

/**
 * Wraps a platform Animator and, when given one, a second SupportAnimator for the reverse;
 * interpolator and duration reach both, while listeners and start() touch only the forward
 * animator.
 */
public class SupportAnimator {

    public interface AnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    private final Animator animator;
    private final SupportAnimator reversed;

    SupportAnimator(Animator animator, Animator reverse) {
        this.animator = animator;
        this.reversed = reverse == null ? null : new SupportAnimator(reverse, null);
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
        if (reversed != null) reversed.setInterpolator(interpolator);
    }

    public void setDuration(int duration) {
        animator.setDuration(duration);
        if (reversed != null) reversed.setDuration(duration);
    }

    public SupportAnimator reverse() {
        return reversed;
    }

    public void addListener(final AnimatorListener listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat();
            }
        });
    }

    public void start() {
        animator.start();
    }
}
