/*
 * Stand-in for the nineoldandroids animation library's Animator, with its member names: hands
 * each call on to the platform's android.animation.Animator, whose state Robolectric resets
 * between tests (the served com.nineoldandroids:library keeps its frame schedule in static lists
 * that outlive that reset, so its animators never start in a later test).
 */
package com.nineoldandroids.animation;

public abstract class Animator {
    final android.animation.Animator animator;

    Animator(android.animation.Animator animator) {
        this.animator = animator;
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }

    public void end() {
        animator.end();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }
}
