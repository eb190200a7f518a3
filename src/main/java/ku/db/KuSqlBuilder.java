/*
 * Builds SQL strings from a table set by from, plus a filter and an order clause that persist
 * between calls. select, delete, insert and update each format a statement, store it in sql and
 * return it; with no table set they return an empty string. raw turns values into SQL literals,
 * and toField brackets field names. page returns sql unchanged here; SqliteBuilder overrides it to
 * append paging to the last statement.
 */
package ku.db;

import java.util.Date;
import java.util.Map;

import ku.util.DateTime;

public class KuSqlBuilder {
    protected String sql;
    private String _from = "";
    private String _order = "";
    private String _filter = "";

    public KuSqlBuilder() {

    }

    /**
     * Keeps _from, so one builder can issue several statements against the same table.
     */
    public KuSqlBuilder clear() {
        _filter = "";
        _order = "";
        return this;
    }

    public KuSqlBuilder from(String from) {
        _from = from;
        return this;
    }

    /**
     * A leading space lets the clause follow the table name directly; e.g. "WHERE id=1" becomes "
     * WHERE id=1".
     */
    public KuSqlBuilder filter(String filter) {
        _filter = filter;
        if (_filter != null && !_filter.isEmpty() && !_filter.startsWith(" ")) {
            _filter = " " + _filter;
        }
        return this;
    }

    public KuSqlBuilder addFilter(String filter) {
        // Appended as given with no space added, so the caller supplies separators, e.g. " AND
        // x=1".
        _filter += filter;
        return this;
    }

    public KuSqlBuilder order(String order) {
        if (order != null && !order.isEmpty()) {
            _order = String.format(" ORDER BY %s", order);
        } else {
            _order = "";
        }
        return this;
    }

    public String sql() {
        return sql;
    }

    public String select() {
        return select("*");
    }

    public String select(String select) {
        return select(select, false);
    }

    public String select(String select, boolean distinct) {
        sql = "";
        if (_from != null && !_from.isEmpty()) {
            if (select == null || select.isEmpty()) select = "*";
            String _distinct = distinct ? "DISTINCT " : "";
            // e.g. from("user"), filter("WHERE id=1"), order("name") give SELECT * FROM user WHERE
            // id=1 ORDER BY name.
            sql = String.format("SELECT %s%s FROM %s%s%s", _distinct, select, _from, _filter, _order);
        }
        return sql;
    }

    public String delete() {
        return delete("");
    }

    public String delete(String target) {
        sql = "";
        if (_from != null && !_from.isEmpty()) {
            // With the default empty target this yields "DELETE  FROM t" followed by the filter.
            sql = String.format("DELETE %s FROM %s%s", target, _from, _filter);
        }
        return sql;
    }


    public String insert(Map<String, Object> fields) {
        sql = "";
        if (_from != null && !_from.isEmpty()) {
            String[] keys = new String[fields.size()];
            String[] values = new String[fields.size()];
            // keys and values line up index by index, in the map's iteration order.
            keys = fields.keySet().toArray(keys);
            for (int i = 0; i < keys.length; i++) {
                // The value is read before the key is bracketed, because the map lookup needs the
                // plain key.
                values[i] = raw(fields.get(keys[i]));
                keys[i] = toField(keys[i]);
            }
            sql = String.format("INSERT INTO %s(%s) VALUES (%s)", _from, String.join(",", keys), String.join(",", values));
        }
        return sql;
    }


    public String update(Map<String, Object> fields) {
        sql = "";
        if (_from != null && !_from.isEmpty()) {
            String[] keys = new String[fields.size()];
            String[] values = new String[fields.size()];
            keys = fields.keySet().toArray(keys);
            for (int i = 0; i < keys.length; i++) {
                values[i] = String.format("%s=%s", toField(keys[i]), raw(fields.get(keys[i])));
            }

            sql = String.format("UPDATE %s SET %s %s", _from, String.join(",", values), _filter);
        }
        return sql;
    }


    public String page(int page, int pageSize) {
        return sql;
    }

    /**
     * Square brackets quote the name, so keywords can be used as column names in SQLite.
     */
    protected String toField(final String v) {
        return String.format("[%s]", v);
    }

    /**
     * e.g. null gives NULL, O'Neil gives 'O''Neil', 5 gives 5 and true gives true.
     */
    public static String raw(Object value) {
        if (value == null) {
            return "NULL";
        } else if (value instanceof CharSequence) {
            return String.format("'%s'", fix(value.toString()));
        } else if (value instanceof Date) {
            // Dates are written to whole seconds; milliseconds are dropped.
            return String.format("'%s'", DateTime.format((Date) value, "yyyy-MM-dd HH:mm:ss"));
        } else {
            return String.valueOf(value);
        }
    }

    public static String fix(String sql) {
        return sql.replace("'", "''");
    }
}
