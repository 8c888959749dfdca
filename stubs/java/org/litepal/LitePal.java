// A small working replacement for LitePal (LitePal is not served by a registry): models are kept in
// SQLite through android.database.sqlite, one table per model class, in the app's database "xlabel.db".
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.ModelTable;

import java.util.Arrays;
import java.util.List;

/**
 * Static entry points. Conditions are LitePal style: the first string is the where clause with
 * '?' placeholders, the rest are its arguments.
 */
public class LitePal {
    private static final String DATABASE_NAME = "xlabel.db";
    private static Context context;
    private static SQLiteDatabase database;

    /**
     * Must be called once by the Application before any other call; a second call (a new
     * Application) drops the open database so it is reopened in the new app's files.
     */
    public static synchronized void initialize(Context c) {
        context = c.getApplicationContext();
        if (database != null) {
            database.close();
            database = null;
        }
        ModelTable.reset();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    /**
     * Returns null when no row has this id.
     */
    public static <T> T find(Class<T> modelClass, long id) {
        return where("id = ?", String.valueOf(id)).findFirst(modelClass);
    }

    /**
     * With no ids every row is returned.
     */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return new FluentQuery().find(modelClass);
        }
        String[] conditions = new String[ids.length + 1];
        char[] marks = new char[ids.length * 2 - 1];
        Arrays.fill(marks, ',');
        for (int i = 0; i < ids.length; i++) {
            marks[i * 2] = '?';
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = "id in (" + new String(marks) + ")";
        return where(conditions).find(modelClass);
    }

    /**
     * Writes the given columns of the row with this id; returns the number of rows changed.
     */
    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return getDatabase().update(ModelTable.of(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return getDatabase().update(ModelTable.of(modelClass), values, clause(conditions), args(conditions));
    }

    public static int delete(Class<?> modelClass, long id) {
        return getDatabase().delete(ModelTable.of(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return getDatabase().delete(ModelTable.of(modelClass), clause(conditions), args(conditions));
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
