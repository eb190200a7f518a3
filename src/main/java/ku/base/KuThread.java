/*
 * Runs a Runnable once after a delay, or repeatedly with a sleep between runs, each time on a new
 * thread. Start, stop and errors are reported to an optional IProgress listener. Volatile flags
 * let other threads pause or end the loop and see when the worker has finished. waitStop clears
 * the loop flag and then polls until the worker's onStop sets _isStop.
 */
package ku.base;

public class KuThread {
    /**
     * These flags are written and read by different threads, so they are volatile.
     */
    private volatile boolean _isLoop = false;
    private volatile boolean _isPause = false;
    private volatile boolean _isStop = true;
    private Thread _thread;

    public boolean isStop() {
        return _isStop;
    }

    public boolean isLoop() {
        return _isLoop;
    }

    public boolean isPause() {
        return _isPause;
    }


    public int interval = 0;

    public KuThread() {

    }

    public KuThread(int interval) {
        this.interval = interval;
    }

    public Interfaces.IProgress listener;

    public KuThread run(Runnable action) {
        return run(action, interval);
    }

    /**
     * _isStop is cleared before the thread starts, so a waitStop called right after sees the
     * worker as running.
     */
    public KuThread run(Runnable action, int delay) {
        _isStop = false;
        new Thread(() -> {
            onStart();
            try {
                // The delay comes before the action; an interrupt during the sleep skips the
                // action and goes to onError.
                Thread.sleep(delay);
                if (action != null)
                    action.run();
            } catch (Exception ex) {
                if (listener != null)
                    listener.onError(ex);
            }
            // Reached both after success and after a caught Exception.
            onStop();
        }).start();
        return this;
    }


    public KuThread loop(Runnable action) {
        return loop(action, interval);
    }

    /**
     * This interval parameter shadows the field; the field is only the default used by the
     * one-argument overload.
     */
    public KuThread loop(Runnable action, int interval) {
        _isLoop = true;
        _isStop = false;
        new Thread(() -> {
            onStart();
            try {
                while (_isLoop) {
                    Thread.sleep(interval);
                    // While paused, the loop still sleeps each interval and rechecks _isLoop, so
                    // stopLoop also ends a paused loop.
                    if (_isPause) continue;
                    if (action != null)
                        action.run();
                }
            } catch (Exception ex) {
                // Any exception from the action or the sleep ends the loop for good.
                _isLoop = false;
                if (listener != null)
                    listener.onError(ex);
            }
            onStop();
        }).start();
        return this;
    }

    public void pause(boolean flag) {
        _isPause = flag;
    }

    /**
     * Only clears the flag; the worker exits once its current sleep and action finish.
     */
    public void stopLoop() {
        _isLoop = false;
    }


    /**
     * Busy-waits in 1 ms steps until the thread sets _isStop; if no thread was ever started, or
     * it is called on that thread itself, it returns at once.
     */
    public void waitStop() {
        stopLoop();
        while (!_isStop && Thread.currentThread() != _thread) {
            try {
                Thread.sleep(1);
            } catch (Exception ex) {
                if (listener != null)
                    listener.onError(ex);
            }
        }
    }


    private void onStart() {
        _thread = Thread.currentThread();
        _isStop = false;
        if (listener != null)
            listener.onStart();
    }

    private void onStop() {
        _isStop = true;
        if (listener != null)
            listener.onStop();
    }

}
