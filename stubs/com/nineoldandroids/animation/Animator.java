/*
 * Stand-in for the nineoldandroids animation library's Animator in the obfuscated form this code
 * calls (the served com.nineoldandroids:library has other names): hands each call on to the
 * platform's android.animation.Animator.
 */
package com.nineoldandroids.animation;

public abstract class Animator {
    final android.animation.Animator animator;

    Animator(android.animation.Animator animator) {
        this.animator = animator;
    }

    /** start */
    public void a() {
        animator.start();
    }

    /** cancel */
    public void b() {
        animator.cancel();
    }

    /** end */
    public void c() {
        animator.end();
    }

    /** isRunning */
    public boolean d() {
        return animator.isRunning();
    }
}
