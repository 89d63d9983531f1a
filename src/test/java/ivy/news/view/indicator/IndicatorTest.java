/*
 * Checks that BallGridPulseIndicator's applyStatus drives the animators it built. An anonymous
 * subclass records every list createAnimators returns, so the test sees exactly the animators the
 * indicator owns. The frame clock is paused before initAnimators, so animations only move when
 * play() idles the main looper. Each status change is followed by assertRunning over the same
 * recorded list.
 */
package ivy.news.view.indicator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class IndicatorTest {

    private static void assertRunning(List<Animator> animators, boolean running) {
        // The count must stay 18 after START as well. If START created animators again through the
        // override, the list would grow past 18 and this check would fail.
        assertEquals(18, animators.size());
        for (Animator a : animators) assertEquals(running, a.isRunning());
    }

    // 1.2 s of frames, in steps that the animators see: every start delay has passed.
    private static void play() {
        for (int i = 0; i < 12; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void applyStatusStartsEndsAndCancelsTheBallAnimators() {
        final List<Animator> animators = new ArrayList<>();
        // Recording inside the override catches the animators from the initAnimators call,
        // whenever that call asks for them.
        BallGridPulseIndicator indicator = new BallGridPulseIndicator() {
            @Override
            public List<Animator> createAnimators() {
                List<Animator> created = super.createAnimators();
                animators.addAll(created);
                return created;
            }
        };
        // Animation frames then wait for the clock.
        ShadowChoreographer.setPaused(true);
        // The library's animator lists are static: drop what earlier tests left running.
        ValueAnimator.clearAllAnimations();
        indicator.initAnimators();
        play();
        assertRunning(animators, true);

        // END stops every animator at once and resets all nine balls to scale 1 and alpha 255,
        // with no clock step in between.
        indicator.applyStatus(AnimStatus.END);
        assertRunning(animators, false);
        for (int i = 0; i < 9; i++) {
            assertEquals(1f, indicator.scales[i], 0f);
            assertEquals(255, indicator.alphas[i]);
        }

        indicator.applyStatus(AnimStatus.START);
        play();
        assertRunning(animators, true);

        indicator.applyStatus(AnimStatus.CANCEL);
        // Playing after CANCEL shows that pending start delays do not restart any animator.
        play();
        assertRunning(animators, false);
    }
}
