/*
 * Drives DownTimeHelper on Robolectric's paused main looper. The tick callback records each second
 * it is given, and the finish callback counts completions.
 */
package com.jallaza.core.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownTimeHelperTest {

    private final List<Integer> ticks = new ArrayList<>();
    private int finished;
    private final DownTimeHelper helper = new DownTimeHelper(seconds -> {
        ticks.add(seconds);
        return Unit.INSTANCE;
    }, () -> {
        finished++;
        return Unit.INSTANCE;
    });

    /**
     * Runs every main-looper task due within the given seconds. Zero runs only what is due now.
     */
    private static void waitSeconds(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void countsDownFromSixtyOnceASecondThenFinishes() {
        helper.start();
        waitSeconds(0);
        assertEquals(List.of(60), ticks);
        waitSeconds(2);
        assertEquals(List.of(60, 59, 58), ticks);
        assertEquals(0, finished);

        // After 60 s in total the ticks have run from 60 down to 1 and finish has fired once. Five
        // more seconds add nothing.
        waitSeconds(58);
        assertEquals(60, ticks.size());
        assertEquals(Integer.valueOf(1), ticks.get(59));
        assertEquals(1, finished);
        waitSeconds(5);
        assertEquals(60, ticks.size());
        assertEquals(1, finished);
    }

    @Test
    public void stopEndsTheCountdownWithoutFinishing() {
        helper.start();
        waitSeconds(10);
        helper.stop();
        waitSeconds(60);
        // Ten seconds give the ticks 60 through 50. stop then prevents both further ticks and the
        // finish.
        assertEquals(11, ticks.size());
        assertEquals(0, finished);
    }

    @Test
    public void startAgainRestartsFromSixty() {
        helper.start();
        waitSeconds(30);
        ticks.clear();
        helper.start();
        waitSeconds(1);
        assertEquals(List.of(60, 59), ticks);
        // Had the first countdown kept running, it would have ended 30 s after the restart and
        // made finished 2.
        waitSeconds(60);
        assertEquals(1, finished);
    }
}
