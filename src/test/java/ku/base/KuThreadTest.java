/*
 * Runs a worker thread twice. The first run's body throws, and the error arrives between the start
 * and stop events. The second is a loop started while paused, and it ends itself by calling
 * waitStop on its third pass. The listener records events in order, and a semaphore released in
 * onStop lets the test wait for each run to end.
 */
package ku.base;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class KuThreadTest {
    @Test
    void runOnceThenLoopPausedUntilItStopsItself() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        Semaphore stops = new Semaphore(0);
        KuThread t = new KuThread();
        t.listener = new Interfaces.IProgress() {
            public void onStart() { events.add("start"); }
            public void onStop() { events.add("stop"); stops.release(); }
            public void onError(Throwable e) { events.add(e.getMessage()); }
            public void onProgress(long progress, long max, Object... msg) { }
        };
        t.run(() -> { throw new IllegalStateException("bad"); }, 10);
        assertTrue(stops.tryAcquire(5, TimeUnit.SECONDS));
        // The exception's message reaches onError between onStart and onStop.
        assertEquals(java.util.Arrays.asList("start", "bad", "stop"), events);

        AtomicInteger passes = new AtomicInteger();
        t.pause(true);
        t.loop(() -> { if (passes.incrementAndGet() == 3) t.waitStop(); }, 1);
        // Because the thread was paused before loop, the body must not run at all during this
        // wait.
        Thread.sleep(50);
        assertEquals(0, passes.get());
        t.pause(false);
        assertTrue(stops.tryAcquire(5, TimeUnit.SECONDS));
        // Exactly three passes: the loop stops after the pass that called waitStop.
        assertEquals(3, passes.get());
        assertTrue(t.isStop());
    }
}
