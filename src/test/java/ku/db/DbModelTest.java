/*
 * Checks against an in-memory SQLite database that a table model's upgrade statements rebuild the
 * table under a new column definition. The rows and the AUTOINCREMENT counter must survive the
 * rebuild. The nested model builds its CREATE statement from a mutable column suffix, so changing
 * that field between calls stands for a schema change.
 */
package ku.db;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class DbModelTest {
    static class Users extends DbModel {
        String columns = "";

        @Override
        public String table() {
            return "users";
        }

        @Override
        public List<String> create() {
            return Collections.singletonList("CREATE TABLE users (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT" + columns + ")");
        }
    }

    @Test
    void upgradeKeepsRowsAndCounterInSqlite() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite::memory:"); Statement s = c.createStatement()) {
            Users users = new Users();
            s.execute(users.create().get(0));
            s.execute("INSERT INTO users (name) VALUES ('a'), ('b'), ('c')");
            // Deleting id 3 leaves the counter at 3, so if the counter is kept the next row gets
            // id 4, not 3.
            s.execute("DELETE FROM users WHERE id = 3");

            users.columns = ", note TEXT DEFAULT ''";
            // The first upgrade names the columns to carry over and adds note with an empty
            // default.
            for (String sql : users.sql_UpgradeTable(new String[]{"id", "name"}))
                s.execute(sql);
            users.columns = ", note TEXT DEFAULT 'x'";
            // With no column names the statements copy rows through a tmp table with SELECT *.
            List<String> all = users.sql_UpgradeTable(new String[0]);
            assertTrue(all.contains("INSERT INTO users SELECT * FROM tmp"), all.toString());
            for (String sql : all)
                s.execute(sql);

            s.execute("INSERT INTO users (name) VALUES ('d')");
            ResultSet r = s.executeQuery("SELECT group_concat(id || name || note) FROM users");
            // Rows 1 and 2 keep the empty notes from the first upgrade, while d gets id 4 and the
            // new default x.
            assertEquals("1a,2b,4dx", r.getString(1));
        }
    }
}
