/*
 * until checks the condition, then idles 50 ms of looper time, and repeats. The test fails once 15
 * s of real time pass. idle runs the queued tasks, advances the looper clock, and then sleeps
 * briefly.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper, with its clock, until work of the app's other threads has landed. */
public final class Waits {

    public static void until(BooleanSupplier condition) {
        // This deadline uses real time, not the looper clock that idle advances.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(50);
        }
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            // The real 10 ms pause gives other threads time to post their results before the next
            // check.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
