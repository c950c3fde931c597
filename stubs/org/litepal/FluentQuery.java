// Stand-in for the LitePal ORM (org.litepal), which no registry serves: a chainable query
// (where / order / limit / offset) that loads rows into entity objects.
package org.litepal;

import org.litepal.crud.LitePalEngine;

import java.util.Arrays;
import java.util.List;

/** Query builder; each setter returns this, find runs the query. */
public class FluentQuery {

    private String whereClause;
    private String[] whereArgs;
    private String orderBy;
    private int limit = -1;
    private int offset = 0;

    /** conditions[0] is a raw where clause with ? placeholders, the rest its bound arguments. */
    public FluentQuery where(String... conditions) {
        whereClause = conditions[0];
        whereArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        return this;
    }

    /** SQL ORDER BY text, e.g. "edittime desc". */
    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = value;
        return this;
    }

    public FluentQuery offset(int value) {
        offset = value;
        return this;
    }

    /** Runs the query; the result is a mutable ArrayList. */
    public <T> List<T> find(Class<T> modelClass) {
        return LitePalEngine.query(modelClass, whereClause, whereArgs, orderBy, limit, offset);
    }
}
