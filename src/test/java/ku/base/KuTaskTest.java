/*
 * Checks that each new task gets an id one above the previous task's id, and that init returns the
 * task, sets it to Idle and empties its data list and token map.
 */
package ku.base;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class KuTaskTest {
    @Test
    void newTasksTakeTheNextIdAndInitResets() {
        KuTask a = new KuTask();
        KuTask b = new KuTask().init();
        assertEquals(a.taskID() + 1, b.taskID());
        assertEquals(KuTask.TaskStatus.Idle, b.taskStatus());
        assertTrue(b.datalist.isEmpty());
        assertTrue(b.token.isEmpty());
        b.datalist.add(new byte[1]);
        b.token.put("k", 1);
        b.init();
        assertTrue(b.datalist.isEmpty());
        assertTrue(b.token.isEmpty());
        // Each task owns its own token map.
        assertNotSame(a.token, b.token);
    }
}
