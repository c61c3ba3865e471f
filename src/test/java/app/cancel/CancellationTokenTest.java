/*
 * Checks CancellationToken's cancel path in a Robolectric run. A cancel calls the registered
 * listener and the attached platform CancellationSignal, and a second cancel calls neither again.
 * A listener set after the cancel is called at once, even when the first listener threw.
 */
package app.cancel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.CancellationSignal;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CancellationTokenTest {

    @Test
    public void cancelsOnceAndTellsALateListener() {
        CancellationToken token = new CancellationToken();
        CancellationSignal signal = new CancellationSignal();
        // The signal field is assigned directly so the test can check that cancel also cancels it.
        token.cancellationSignal = signal;
        AtomicInteger early = new AtomicInteger();
        CancellationToken.OnCancelListener earlyListener = early::incrementAndGet;
        token.setOnCancelListener(earlyListener);

        token.cancel();
        // The repeated cancel must not reach the listener again, so the count below stays 1.
        token.cancel();
        assertEquals(1, early.get());
        assertTrue(signal.isCanceled());

        AtomicInteger late = new AtomicInteger();
        // The token is already cancelled, so setOnCancelListener runs this listener itself; the
        // count is 1 without another cancel.
        token.setOnCancelListener(late::incrementAndGet);
        assertEquals(1, late.get());
    }

    @Test
    public void aThrowingListenerStillReleasesWaiters() {
        CancellationToken token = new CancellationToken();
        token.setOnCancelListener(() -> { throw new IllegalStateException("boom"); });
        try {
            // The listener's exception comes out of cancel, and the catch lets the test go on to
            // the late listener.
            token.cancel();
        } catch (IllegalStateException expected) {
            // the failure reaches the caller
        }
        AtomicInteger late = new AtomicInteger();
        token.setOnCancelListener(late::incrementAndGet); // would wait forever if running stayed set
        assertEquals(1, late.get());
    }
}
