/*
 * Base for table models. Subclasses override table, create, upgrade, filter and order to supply a
 * table name and SQL. sql_UpgradeTable combines these into a statement list that rebuilds the
 * table with a new schema while keeping its rows.
 */
package ku.db;

import java.util.LinkedList;
import java.util.List;

import ku.base.KuModel;

public class DbModel extends KuModel {
    public String table() {
        return "";
    }

    /**
     * Defaults return null, so sql_UpgradeTable needs create overridden, since addAll throws on
     * null.
     */
    public List<String> create() {
        return null;
    }

    public List<String> upgrade() {
        return null;
    }

    public String filter(DbModel input) {
        return "WHERE 1=1";
    }

    public String filter() {
        return filter(this);
    }

    public String order() {
        return "";
    }

    protected List<String> sql_UpgradeTable(String[] fields) {
        String s = String.join(",", fields);
        List<String> list = new LinkedList<>();
        // The old table becomes tmp first, so create must make the table under table()'s name, and
        // no table named tmp may already exist.
        list.add(String.format("ALTER TABLE %s RENAME TO tmp", table()));
        list.addAll(create());
        // With no fields listed, all columns are copied, and the two tables' columns must line up.
        list.add(String.format("INSERT INTO %s%s SELECT %s FROM tmp", table(), s.isEmpty() ? "" : " (" + s + ")", s.isEmpty() ? "*" : s));
        // After the rename, SQLite keeps the old AUTOINCREMENT counter under the name tmp; this
        // copies it to the new table's entry.
        list.add(String.format("UPDATE sqlite_sequence SET seq=(SELECT seq FROM sqlite_sequence WHERE name = 'tmp') WHERE name='%s'", table()));
        list.add("DROP TABLE tmp");
        return list;
    }


}
