/*
 * Builds an XML document with a root and one child carrying an attribute, saves it, reloads it by
 * path, changes the attribute and saves it back to the same file.
 */
package ku.file;

import static org.junit.jupiter.api.Assertions.*;

import org.dom4j.Element;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

class KuXmlTest {
    @Test
    void buildSaveLoadAndSaveBack(@TempDir Path dir) throws Exception {
        String path = dir.resolve("settings.xml").toString();
        KuXml xml = new KuXml();
        xml.document.addElement("config");
        Element db = xml.addElement("db", null);
        // addElement returns the existing child of that name rather than adding a second one.
        assertSame(db, xml.addElement("db", null));
        xml.setAttribute(db, "port", "1");
        xml.save(path);

        KuXml loaded = new KuXml(path);
        Element e = loaded.getElement("/config/db");
        assertEquals("1", loaded.getAttribute(e, "port", "0"));
        // A missing attribute gives the supplied default, and a missing path gives null.
        assertEquals("none", loaded.getAttribute(e, "host", "none"));
        assertNull(loaded.getElement("/config/missing"));
        loaded.setAttribute(e, "port", "2");
        // save with no argument writes to the path the document was loaded from.
        loaded.save();

        assertEquals("2", new KuXml(path).getElement("db", null).attributeValue("port"));
    }
}
