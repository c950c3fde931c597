// Stand-in for the LitePal ORM (org.litepal), which no registry serves: a small ORM over
// Android's SQLite that keeps one table per LitePalSupport subclass in "litepal.db".
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import org.litepal.crud.LitePalEngine;

import java.util.List;

/** Static entry points: setup, queries, bulk delete and update. */
public final class LitePal {

    private LitePal() {
    }

    /** Keeps the application context; call once from Application.onCreate. */
    public static void initialize(Context context) {
        LitePalEngine.initialize(context);
    }

    /** Starts a query; conditions[0] is a where clause with ? placeholders, the rest its arguments. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    /** Starts a query returning at most count rows. */
    public static FluentQuery limit(int count) {
        return new FluentQuery().limit(count);
    }

    /** All rows of the entity's table, as a mutable list. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePalEngine.query(modelClass, null, null, null, -1, 0);
    }

    /** The row with this id, or null when there is none. */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> rows = LitePalEngine.query(modelClass, "id = ?",
                new String[] {String.valueOf(id)}, null, 1, 0);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Deletes the rows matching conditions; returns rows deleted. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        // Empty conditions throw here at conditions[0]; LitePal itself then deletes every row.
        return LitePalEngine.deleteAll(modelClass, conditions);
    }

    /** Writes values into the row with this id; returns rows updated. */
    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return LitePalEngine.update(modelClass, values, id);
    }
}
