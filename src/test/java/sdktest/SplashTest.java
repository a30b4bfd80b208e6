/*
 * Builds the splash screen with a counting listener and advances the main looper in two steps of
 * 1000 ms each.
 */
package sdktest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dralato.release.quick.YYChannelSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The splash screen ends after its delay and calls its listener once. */
public class SplashTest extends SdkTestBase {

    @Test
    public void splashFinishesAndCallsListenerAfterDelay() {
        AtomicInteger calls = new AtomicInteger();
        YYChannelSplashActivity.setSplashListener(calls::incrementAndGet);
        YYChannelSplashActivity splash = Robolectric.buildActivity(YYChannelSplashActivity.class).setup().get();
        // After one second the listener has not run and the screen is still open, so the delay is
        // longer than 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, calls.get());
        assertFalse(splash.isFinishing());
        // By two seconds the listener has run exactly once and the screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, calls.get());
        assertTrue(splash.isFinishing());
    }
}
