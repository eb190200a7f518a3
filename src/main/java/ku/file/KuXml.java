/*
 * Holds one dom4j document in the public document field and wraps its load, edit and save steps.
 * load starts an empty document when the path is null or empty; otherwise it reads the file, trims
 * the text and parses it. save writes the document back, by default to the path given at load.
 * Lookups take XPath expressions from the document or a parent element, and addElement returns an
 * existing match before creating a child.
 */
package ku.file;

import java.io.FileWriter;
import java.io.StringReader;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class KuXml {
    private String _path;
    public Document document = null;

    public KuXml() throws Exception {
        this("");
    }

    public KuXml(String path) throws Exception {
        load(path);
    }

    public void load(String path) throws Exception {
        _path = path;
        if (path == null || path.isEmpty())
            init();
        else
            parse(KuFile.readAllText(path).trim());
    }

    public void save() throws Exception {
        save(_path);
    }

    public void save(String path) throws Exception {
        // fw is closed in the finally block even when writing throws.
        FileWriter fw = new FileWriter(path);
        try {
            OutputFormat format = new OutputFormat();
            format.setEncoding("UTF-8");
            format.setNewlines(true);
            XMLWriter writer = new XMLWriter(fw, format);
            writer.write(document);
            writer.close();
        }
        finally {
            fw.close();
        }
    }

    public void init() {
        document = DocumentHelper.createDocument();
    }

    public void parse(String text) throws DocumentException {
        SAXReader reader = new SAXReader();
        // These settings keep the parser from fetching external entities or an external DTD while
        // reading the text.
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            // feature not supported by the underlying parser
        }
        document = reader.read(new InputSource(new StringReader(text)));
    }

    public Element getElement(String name) {
        if (name == null || name.isEmpty())
            return document.getRootElement();
        // name is an XPath evaluated from the document node, so a relative path begins with the
        // root's name, such as "config/item"; the first match or null comes back.
        return (Element) document.selectSingleNode(name);
    }

    public Element getElement(String name, Element parent) {
        if (parent == null)
            parent = document.getRootElement();
        if (name == null || name.isEmpty())
            return parent;
        return (Element) parent.selectSingleNode(name);
    }

    public Element addElement(String name, Element parent) {
        if (parent == null)
            parent = document.getRootElement();
        // name serves as both the lookup XPath and the new element's name, so a plain name behaves
        // the same in both steps.
        Element elem = getElement(name, parent);
        if (elem != null)
            return elem;
        return parent.addElement(name);
    }

    public String getAttribute(Element e, String attribute) {
        return getAttribute(e, attribute, "");
    }

    public String getAttribute(Element e, String attribute, String defaultValue) {
        Attribute attr = e.attribute(attribute);
        if (attr == null)
            return defaultValue;
        return attr.getValue();
    }

    public void setAttribute(Element e, String attribute, String value) {
        Attribute attr = e.attribute(attribute);
        if (attr == null) {
            e.addAttribute(attribute, value);
        } else
            attr.setValue(value);
    }
}
