/*
 * Checks that a log writes one level's entries for a day into a single file named by the date.
 * Each entry is a bracketed timestamp with milliseconds on its own line, then the message, with
 * CRLF line endings. Errors go to a separate folder.
 */
package ku.base;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ku.file.KuFile;
import ku.util.DateTime;

class KuLogTest {
    @Test
    void entriesOfADayStayInOneFileWithMilliseconds(@TempDir Path dir) throws Exception {
        KuLog log = new KuLog(dir.toString() + File.separator);
        long before = System.currentTimeMillis();
        log.info("first");
        long after = System.currentTimeMillis();
        log.info("second");
        log.error(new Exception("boom"));

        // The file name is the current date as yyMMdd plus .log, for both the Info and error
        // folders.
        String day = DateTime.format(DateTime.now(), "yyMMdd") + ".log";
        String info = KuFile.readAllText(dir.resolve("Log/Info/" + day).toString());
        // 23 characters is the length of the yyyy-MM-dd HH:mm:ss.SSS stamp that is parsed below.
        Matcher m = Pattern.compile("^\\[(.{23})\\]\r\nfirst\r\n\\[.{23}\\]\r\nsecond\r\n$").matcher(info);
        assertTrue(m.matches(), info);
        long stamp = DateTime.parse(m.group(1), "yyyy-MM-dd HH:mm:ss.SSS").getTime();
        // The stamp for first must fall between the clock readings taken around that call, which
        // also shows the milliseconds are real.
        assertTrue(before <= stamp && stamp <= after, m.group(1));
        assertTrue(KuFile.readAllText(dir.resolve("Log/error/" + day).toString()).contains("Message:boom"));
    }
}
