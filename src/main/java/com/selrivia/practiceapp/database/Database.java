/*
 * Keeps row beans in SQLite through reflection. Each table number is registered with its BaseBean
 * subclass via addTable before the database is first opened. onCreate then builds one table per
 * registration from the bean's non-static fields, inherited ones included, plus an _id key. query
 * turns rows back into beans field by field, and values turns a bean into column values. Field
 * names are column names, so renaming a field changes the schema.
 */
package com.selrivia.practiceapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device database: one table for each registered table type, whose columns are the fields of
 * its bean.
 */
public class Database extends SQLiteOpenHelper {
    private static Database mDatabase = null;
    /**
     * LinkedHashMap keeps registration order for onCreate and dropAllTable. Registering a number
     * twice keeps only the later bean.
     */
    private static final Map<Integer, Class<? extends BaseBean>> mTables = new LinkedHashMap<>();

    private Database(Context context) {
        // Version 1: onCreate runs only when practiceapp.db does not exist yet.
        super(context, "practiceapp.db", null, 1);
    }

    /** Opens the application's database. */
    public static synchronized Database init(Context context) {
        // Each call builds a new helper and replaces the static one, and getInstance returns null
        // until the first call.
        mDatabase = new Database(context.getApplicationContext());
        return mDatabase;
    }

    public static Database getInstance() {
        return mDatabase;
    }

    /** Registers the bean that the rows of a table are. */
    public static void addTable(int table, Class<? extends BaseBean> bean) {
        // Must happen before the file is first created, since onCreate reads mTables only then. A
        // later registration gets no table until dropAllTable.
        mTables.put(table, bean);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Map.Entry<Integer, Class<? extends BaseBean>> table : mTables.entrySet()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName(table.getKey()) + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(table.getValue())) {
                Class<?> type = field.getType();
                // String maps to TEXT, float and double to REAL, and every other type, DateBean
                // and boolean included, to INTEGER. For example, TrackingBean's startTime becomes
                // startTime INTEGER.
                sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT"
                        : type == float.class || type == double.class ? " REAL" : " INTEGER");
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<BaseBean> query(int table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        Class<? extends BaseBean> bean = mTables.get(table);
        ArrayList<BaseBean> rows = new ArrayList<>();
        // An unregistered table number gives an empty list rather than an error.
        if (bean == null) return rows;
        try (Cursor cursor = getWritableDatabase().query(tableName(table), columns, selection, selectionArgs, groupBy, having, orderBy)) {
            while (cursor.moveToNext()) {
                BaseBean row = bean.newInstance();
                for (Field field : fields(bean)) {
                    int index = cursor.getColumnIndex(field.getName());
                    // A column left out of the projection, or NULL, leaves the field at its Java
                    // default: null, 0 or false.
                    if (index < 0 || cursor.isNull(index)) continue;
                    Class<?> type = field.getType();
                    // Fills only String, int, long, float, boolean and DateBean fields. A boolean
                    // reads 2 as true, just like 1.
                    if (type == String.class) field.set(row, cursor.getString(index));
                    else if (type == int.class) field.setInt(row, cursor.getInt(index));
                    else if (type == long.class) field.setLong(row, cursor.getLong(index));
                    else if (type == float.class) field.setFloat(row, cursor.getFloat(index));
                    else if (type == boolean.class) field.setBoolean(row, cursor.getInt(index) != 0);
                    else if (type == DateBean.class) field.set(row, new DateBean(cursor.getLong(index)));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /** The rows of a table that the where clause, with its ? arguments, picks; empty when none. */
    public ArrayList<BaseBean> rows(int table, String where, String... whereArgs) {
        return query(table, null, where, whereArgs, null, null, null);
    }

    /** Inserts the rows; returns how many went in. */
    public int insert(int table, ArrayList<BaseBean> rows) {
        int count = 0;
        // An unregistered table or a null list returns 0 before the database is touched.
        if (mTables.get(table) == null || rows == null) return count;
        for (BaseBean row : rows) {
            // SQLiteDatabase.insert returns -1 on failure, so a rejected row is left out of the
            // count. _id comes from AUTOINCREMENT, since no bean field carries it.
            if (getWritableDatabase().insert(tableName(table), null, values(row)) != -1) count++;
        }
        return count;
    }

    /** Writes each row's values over the rows that the where clause picks. */
    public int update(int table, ArrayList<BaseBean> rows, String where, String[] whereArgs) {
        int count = 0;
        if (mTables.get(table) == null || rows == null) return count;
        for (BaseBean row : rows) {
            // Every row is written over the same matched rows, so the last row's values win and
            // the counts add up. For example, two rows on a where clause that matches three rows
            // return 6.
            count += getWritableDatabase().update(tableName(table), values(row), where, whereArgs);
        }
        return count;
    }

    public int delete(int table, String where, String[] whereArgs) {
        if (mTables.get(table) == null) return 0;
        // A null where clause deletes every row of the table.
        return getWritableDatabase().delete(tableName(table), where, whereArgs);
    }

    /** The _id of the table's newest row; 0 when it is empty. */
    public long lastId(int table) {
        // The table must be registered, because tableName reads its bean.
        return DatabaseUtils.longForQuery(getWritableDatabase(), "SELECT ifnull(max(_id), 0) FROM " + tableName(table), null);
    }

    /** Marks the rows of the table up to the given _id that are not synced as synced. */
    public int setSynced(int table, long upToId) {
        ContentValues values = new ContentValues();
        values.put("is_synch", 1);
        // Only tables with an is_synch column, such as those of TrackingBean and VisitorInfoBean,
        // accept this. Taking upToId from lastId before sending leaves rows inserted later at 0.
        return getWritableDatabase().update(tableName(table), values, "is_synch = 0 and _id <= ?", new String[]{String.valueOf(upToId)});
    }

    /** Drops every table and makes them anew, empty. */
    public void dropAllTable() {
        SQLiteDatabase db = getWritableDatabase();
        for (int table : mTables.keySet()) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName(table));
        }
        // Recreates the tables from the current registrations.
        onCreate(db);
    }

    private static String tableName(int table) {
        // replace removes every occurrence of Bean in the simple name. For example, TrackingBean
        // registered as 4 gives Tracking_4.
        return mTables.get(table).getSimpleName().replace("Bean", "") + "_" + table;
    }

    private static ContentValues values(BaseBean row) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(row.getClass())) {
                Object value = field.get(row);
                String name = field.getName();
                // Every field is written, with nulls as NULL. Numbers go in as text and SQLite's
                // column affinity stores them as INTEGER or REAL, so 2.5f is sent as "2.5".
                if (value == null) values.putNull(name);
                else if (value instanceof DateBean) values.put(name, ((DateBean) value).getLongDate());
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else values.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static ArrayList<Field> fields(Class<?> bean) {
        ArrayList<Field> fields = new ArrayList<>();
        // Walks from the bean up to Object, so BaseBean's writeTime becomes a column of every
        // table.
        for (Class<?> c = bean; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
