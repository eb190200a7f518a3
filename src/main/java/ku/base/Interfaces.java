/*
 * Declares small callback contracts nested in one interface: throwing actions, event triggers,
 * logging, error and progress callbacks, a task type with its handler, and a protocol that turns a
 * command into byte frames and reads frames back from a KuBuffer.
 */
package ku.base;

import java.util.List;

@SuppressWarnings("SameParameterValue")
public interface Interfaces {
    interface IAction {
        void run() throws Throwable;
    }

    interface IEventTrigger {
        void trigger(String eventName, Object... data);
    }

    interface ILog {
        void addLog(Object value);
    }

    interface IError {
        void onError(Throwable e);
    }

    /**
     * Declares no methods; it serves only as a shared type, which KuTask implements.
     */
    interface ITask {

    }

    interface ITaskHandler {
        void addTask(ITask task);

        void RemoveTask(ITask task);
    }

    interface IProgress extends IError {
        void onStart();

        void onStop();

        void onProgress(long progress, long max, Object... msg);

    }

    interface IProtocol {
        List<byte[]> encode(String cmd, Object... args);

        byte[] decode(KuBuffer buffer);
    }

}
