/*
 * Checks that a model copies an object's fields, private ones included, that a second model can
 * copy it, and that its values can be written into a new object.
 */
package ku.base;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class KuModelTest {
    public static class Point {
        public int x;
        public String name;
        private long id;
    }

    @Test
    void copiesFieldsBetweenObjectsAndMaps() throws Exception {
        Point p = new Point();
        p.x = 3;
        p.name = "a";
        p.id = 7;
        KuModel m = new KuModel();
        m.fromObject(p);
        KuModel copy = new KuModel();
        copy.fromModel(m);
        copy.put("x", 4);
        Point q = (Point) copy.toObject(Point.class);
        assertEquals(4, q.x);
        assertEquals("a", q.name);
        assertEquals(7, q.id);
        // The source still holds 3 after the copy was changed to 4, so the two models do not share
        // entries.
        assertEquals(3, m.get("x"));
    }
}
