// Stand-in for the LitePal ORM (org.litepal), which no registry serves: the engine behind
// LitePal, FluentQuery and LitePalSupport. It maps entity fields to columns, creates tables on
// first use and runs the SQL. Public only because LitePal lives in another package.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LitePalEngine {

    /**
     * The name and version 1 are fixed here, while LitePal takes the database name and version
     * from its litepal.xml configuration.
     */
    private static final String DB_NAME = "litepal.db";

    private static final Object LOCK = new Object();
    private static Context appContext;                               // guarded by LOCK
    private static SQLiteOpenHelper helper;                          // guarded by LOCK
    private static final Set<String> createdTables = new HashSet<>(); // guarded by LOCK
    private static final Map<Class<?>, Entity> entities = new ConcurrentHashMap<>();

    private static Object unsafe;
    private static Method allocateInstance;

    private LitePalEngine() {
    }

    /** Table layout of one entity class. */
    private static final class Entity {
        final Class<?> type;
        final String table;
        final List<Field> columns = new ArrayList<>(); // stored fields, without the id field
        Field idField;                                  // the entity's own "id" field, or null
        Constructor<?> constructor;                     // no-argument constructor, or null

        Entity(Class<?> type) {
            this.type = type;
            this.table = type.getSimpleName();
        }
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Tables are created on first use of each entity class.
        }

        /**
         * Does nothing when the version changes, unlike LitePal, which alters tables to match the
         * mapped classes when the configured version rises.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        synchronized (LOCK) {
            appContext = app != null ? app : context;
            // A new application (a fresh test sandbox) opens its own database file.
            if (helper != null) {
                helper.close();
                helper = null;
                createdTables.clear();
            }
        }
    }

    // ---- operations ----

    public static <T> List<T> query(Class<T> modelClass, String where, String[] args,
                                    String orderBy, int limit, int offset) {
        Entity e = entity(modelClass);
        SQLiteDatabase db = database(e);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(e.table));
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
        ArrayList<T> result = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql.toString(), args);
        try {
            int idIndex = cursor.getColumnIndex("id");
            int[] indices = new int[e.columns.size()];
            for (int i = 0; i < indices.length; i++) {
                indices[i] = cursor.getColumnIndex(e.columns.get(i).getName());
            }
            while (cursor.moveToNext()) {
                result.add(modelClass.cast(load(cursor, e, idIndex, indices)));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        Entity e = entity(modelClass);
        SQLiteDatabase db = database(e);
        return db.delete(quote(e.table), conditions[0],
                Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        Entity e = entity(modelClass);
        SQLiteDatabase db = database(e);
        return db.update(quote(e.table), values, "id = ?", new String[] {String.valueOf(id)});
    }

    static boolean save(LitePalSupport obj) {
        Entity e = entity(obj.getClass());
        SQLiteDatabase db = database(e);
        String table = quote(e.table);
        long id = rowId(obj, e);
        ContentValues values = toValues(obj, e);
        if (id > 0 && db.update(table, values, "id = ?", new String[] {String.valueOf(id)}) > 0) {
            remember(obj, e, id);
            return true;
        }
        long newId = db.insert(table, "id", values);
        if (newId == -1) {
            return false;
        }
        remember(obj, e, newId);
        return true;
    }

    static int delete(LitePalSupport obj) {
        Entity e = entity(obj.getClass());
        long id = rowId(obj, e);
        SQLiteDatabase db = database(e);
        int rows = db.delete(quote(e.table), "id = ?", new String[] {String.valueOf(id)});
        obj.setBaseObjId(0);
        return rows;
    }

    // ---- database and tables ----

    private static SQLiteDatabase database(Entity e) {
        synchronized (LOCK) {
            if (helper == null) {
                helper = new Helper(appContext);
            }
            SQLiteDatabase db = helper.getWritableDatabase();
            if (!createdTables.contains(e.table)) {
                createTable(db, e);
                createdTables.add(e.table);
            }
            return db;
        }
    }

    /** Creates the table if missing. */
    private static void createTable(SQLiteDatabase db, Entity e) {
        // With IF NOT EXISTS, a table left from an earlier run keeps its old columns. A field
        // added to an entity later then gets no column, and query leaves that field unset, unlike
        // LitePal, which adds the new columns on upgrade.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(quote(e.table)).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : e.columns) {
            sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
    }

    private static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    // ---- mapping ----

    private static Entity entity(Class<?> type) {
        Entity cached = entities.get(type);
        if (cached != null) {
            return cached;
        }
        Entity e = new Entity(type);
        Set<String> seen = new HashSet<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                String key = f.getName().toLowerCase(Locale.ROOT);
                if (!seen.add(key)) {
                    continue; // hidden by a subclass field of the same name
                }
                Class<?> t = f.getType();
                if (key.equals("id")) {
                    if (t == long.class) {
                        f.setAccessible(true);
                        e.idField = f;
                    }
                    continue;
                }
                if (sqlType(t) != null) {
                    f.setAccessible(true);
                    e.columns.add(f);
                }
            }
        }
        try {
            Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            e.constructor = ctor;
        } catch (NoSuchMethodException ignored) {
            // Loaded through Unsafe.allocateInstance instead.
        }
        entities.put(type, e);
        return e;
    }

    /** SQLite column type for a field type, or null when the type is not stored. */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == long.class || t == boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    /** The row id: the entity's id field when positive, else the remembered one. */
    private static long rowId(LitePalSupport obj, Entity e) {
        if (e.idField != null) {
            long id = (Long) get(e.idField, obj);
            if (id > 0) {
                return id;
            }
        }
        return obj.getBaseObjId();
    }

    private static void remember(LitePalSupport obj, Entity e, long id) {
        obj.setBaseObjId(id);
        if (e.idField != null) {
            try {
                e.idField.setLong(obj, id);
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    private static ContentValues toValues(Object obj, Entity e) {
        ContentValues values = new ContentValues();
        for (Field f : e.columns) {
            String key = quote(f.getName());
            Object v = get(f, obj);
            if (v == null) {
                values.putNull(key);
            } else if (v instanceof String) {
                values.put(key, (String) v);
            } else if (v instanceof Boolean) {
                values.put(key, ((Boolean) v) ? 1 : 0);
            } else {
                values.put(key, ((Number) v).longValue());
            }
        }
        return values;
    }

    private static Object load(Cursor cursor, Entity e, int idIndex, int[] indices) {
        Object obj = newInstance(e);
        try {
            for (int i = 0; i < indices.length; i++) {
                if (indices[i] >= 0) {
                    setField(obj, e.columns.get(i), cursor, indices[i]);
                }
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
        if (idIndex >= 0) {
            remember((LitePalSupport) obj, e, cursor.getLong(idIndex));
        }
        return obj;
    }

    private static void setField(Object obj, Field f, Cursor c, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (t == String.class) {
            f.set(obj, c.getString(i));
        } else if (t == int.class) {
            f.setInt(obj, c.getInt(i));
        } else if (t == long.class) {
            f.setLong(obj, c.getLong(i));
        } else if (t == boolean.class) {
            f.setBoolean(obj, c.getInt(i) != 0);
        }
    }

    private static Object get(Field f, Object obj) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Builds an empty object: no-argument constructor, else Unsafe.allocateInstance. */
    private static Object newInstance(Entity e) {
        try {
            if (e.constructor != null) {
                return e.constructor.newInstance();
            }
            synchronized (LOCK) {
                if (allocateInstance == null) {
                    Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
                    Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
                    theUnsafe.setAccessible(true);
                    unsafe = theUnsafe.get(null);
                    allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
                }
            }
            return allocateInstance.invoke(unsafe, e.type);
        } catch (Exception ex) {
            throw new IllegalStateException("cannot create " + e.type.getName(), ex);
        }
    }
}
