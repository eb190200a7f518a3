/*
 * SQLite form of the builder that lists table names and adds LIMIT paging to the last built
 * statement.
 */
package ku.db;

public class SqliteBuilder extends KuSqlBuilder {

    public String ListTableNames() {
        return "SELECT name FROM sqlite_master WHERE TYPE='table'";
    }

    @Override
    public String page(int page, int pageSize) {
        // A non-positive page or page size returns the statement unpaged.
        if (page <= 0) {
            return sql;
        } else if (pageSize <= 0) {
            return sql;
        }

        if (sql == null || sql.isEmpty()) {
            return sql;
        } else {
            // Pages count from 1; e.g. page 3 with pageSize 20 gives LIMIT 40,20.
            page--;
            // SQLite's LIMIT takes offset,count
            return String.format("%s LIMIT %d,%d", sql, pageSize * page, pageSize);
        }
    }

}
