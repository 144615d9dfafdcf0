// Replacement for LiteOrm (com.litesuits.orm), written from the app's calls: a query on one entity class.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    private final Class<T> type;
    private String where;
    private Object[] args;

    public QueryBuilder(Class<T> type) {
        this.type = type;
    }

    /** Where clause with "?" placeholders and the values bound to them. */
    public QueryBuilder<T> where(String where, Object... args) {
        this.where = where;
        this.args = args;
        return this;
    }

    public Class<T> getQueryClass() {
        return type;
    }

    public String getWhere() {
        return where;
    }

    /** The bound values as SQL parameters. */
    public String[] getWhereArgs() {
        if (args == null) {
            return null;
        }
        String[] s = new String[args.length];
        for (int n = 0; n < args.length; n++) {
            s[n] = String.valueOf(args[n]);
        }
        return s;
    }
}
