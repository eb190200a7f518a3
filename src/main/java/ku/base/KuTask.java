/*
 * Task record holding an id, a status, a timeout, an activation time, queued byte frames and a
 * token model; init resets it for reuse.
 */
package ku.base;

import java.util.LinkedList;

public class KuTask implements Interfaces.ITask {

    public enum TaskStatus {
        Idle, Running, Finished, Failed, Cancel, Timeout
    }

    /**
     * Shared by all tasks and not synchronized; each constructor takes its value as the id and
     * then increments it, and -1 is first reset to 0.
     */
    protected static long _id;
    private long _taskid;

    public long taskID() {
        return _taskid;
    }

    private TaskStatus _taskStatus;

    public TaskStatus taskStatus() {
        return _taskStatus;
    }

    KuTask() {
        if (_id == -1) _id = 0;
        _taskid = _id++;
        timeout = 5000;
    }

    public KuTask init() {
        // Call init before use, since status and datalist stay null until then.
        _taskStatus = TaskStatus.Idle;
        datalist = new LinkedList<>();
        token.clear();
        return this;
    }


    public int timeout;
    public long timeActivated;
    public LinkedList<byte[]> datalist;
    public KuModel token = new KuModel();
}
