/*
 * Writes timestamped log entries to one file per subject and day, at basePath +
 * Log/<subject>/yyMMdd.log. The level methods call Log, which builds the path and asks KuFile to
 * create the folder, then Write. Write serializes file writes under a lock and reports IO failures
 * to java.util.logging instead of throwing them.
 */
package ku.base;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import ku.file.KuFile;
import ku.util.DateTime;

public class KuLog {
    public String basePath = "";

    public KuLog() {
        this("");
    }

    public KuLog(String basepath) {
        basePath = basepath;
    }

    public synchronized void debug(String content) {
        Log(content, "Debug");
    }

    public synchronized void info(String content) {
        Log(content, "Info");
    }

    public synchronized void error(String content) {
        // The folder name is lower case here, unlike Debug and Info.
        Log(content, "error");
    }

    public void error(Exception ex) {
        // Only the first stack frame is recorded, along with the message.
        String text = String.format("Message:%s\r\nStackTrace:%s", ex.getMessage(), ex.getStackTrace()[0].toString());
        error(text);
    }

    public void Log(String content, String subject) {
        // basePath is joined with no separator of its own, so a non-empty one should end with one.
        String path = basePath + "Log" + File.separatorChar + subject;
        KuFile.mkdir(path);
        path += File.separatorChar + DateTime.format(DateTime.now(), "yyMMdd") + ".log";
        Write(content, path);
    }

    /**
     * Each KuLog instance has its own lock, and only the write lock is used, so it acts as a plain
     * mutex for this instance's writers.
     */
    final ReentrantReadWriteLock _lock = new ReentrantReadWriteLock();

    private void Write(String content, String path) {
        try {
            _lock.writeLock().lock();
            // Each entry is the bracketed timestamp, a CRLF, the content and a closing CRLF.
            content = String.format("[%s]\r\n%s\r\n", DateTime.format(DateTime.now(), "yyyy-MM-dd HH:mm:ss.SSS"), content);
            KuFile.writeAllText(path, content);
        } catch (IOException ex) {
            Logger.getLogger(KuLog.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            _lock.writeLock().unlock();
        }
    }

}
