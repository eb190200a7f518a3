package ku.example;

import org.dom4j.Element;

import ku.base.KuLog;
import ku.db.SqliteBuilder;
import ku.file.KuXml;

/**
 * The README's example: a log entry, an XML settings file saved and reloaded, and a paged SELECT,
 * with its files under target/.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        KuLog log = new KuLog("target/");
        log.info("Example started");
        System.out.println("Logged an Info entry under target/Log/Info/");

        KuXml xml = new KuXml();
        // The root has to exist first, because addElement with a null parent adds under it, so the
        // server element reads back as /settings/server.
        xml.document.addElement("settings");
        xml.setAttribute(xml.addElement("server", null), "port", "9000");
        xml.save("target/settings.xml");
        KuXml loaded = new KuXml("target/settings.xml");
        System.out.println("Saved and reloaded target/settings.xml: server port = "
                + loaded.getAttribute(loaded.getElement("/settings/server"), "port", "none"));

        SqliteBuilder sql = new SqliteBuilder();
        sql.from("users").filter("WHERE age > 20").order("name");
        sql.select();
        // Pages count from 1, so page 2 of 10 appends LIMIT 10,10 and skips the first ten rows.
        System.out.println("Page 2 of 10: " + sql.page(2, 10));
    }
}
