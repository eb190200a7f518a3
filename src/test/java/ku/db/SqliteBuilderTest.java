/*
 * Checks the SQL text a builder produces from one table, filter and order for select, paging,
 * insert, update and delete, plus the query that lists table names.
 */
package ku.db;

import static org.junit.jupiter.api.Assertions.*;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SqliteBuilderTest {
    @Test
    void buildsStatementsAndPages() {
        SqliteBuilder b = new SqliteBuilder();
        b.from("users").filter("WHERE id=1").order("name");
        assertEquals("SELECT * FROM users WHERE id=1 ORDER BY name", b.select());
        // Page 3 with 20 rows per page skips (3 - 1) × 20 = 40 rows, giving LIMIT 40,20.
        assertEquals("SELECT * FROM users WHERE id=1 ORDER BY name LIMIT 40,20", b.page(3, 20));
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("name", "O'Neil");
        f.put("age", 30);
        f.put("note", null);
        // Column names are bracketed, the quote in O'Neil is doubled, numbers stay bare and null
        // becomes NULL.
        assertEquals("INSERT INTO users([name],[age],[note]) VALUES ('O''Neil',30,NULL)", b.insert(f));
        assertEquals("UPDATE users SET [name]='O''Neil',[age]=30,[note]=NULL  WHERE id=1", b.update(f));
        assertEquals("DELETE  FROM users WHERE id=1", b.delete());
        assertEquals("SELECT name FROM sqlite_master WHERE TYPE='table'", b.ListTableNames());
    }
}
