// Part of a small working replacement for LitePal (LitePal is not served by a registry): maps a model
// class to its table by reflection.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The table of a model is named after its class. It has an "id" primary key and one column per
 * non-static, non-transient field of a storable type (numbers, boolean, String); a model field
 * named id holds the row id.
 */
public final class ModelTable {
    /**
     * Fields of type java.util.Date, char or byte[] get no column in this stub, unlike LitePal,
     * which stores them.
     */
    private static final List<Class<?>> STORABLE = Arrays.<Class<?>>asList(String.class, boolean.class, Boolean.class,
            int.class, Integer.class, long.class, Long.class, short.class, Short.class, float.class, Float.class,
            double.class, Double.class);
    private static final Set<Class<?>> created = new HashSet<>();

    private ModelTable() {
    }

    public static synchronized void reset() {
        created.clear();
    }

    /**
     * Creates the table on first use and returns its name.
     */
    public static synchronized String of(Class<?> modelClass) {
        String table = modelClass.getSimpleName();
        if (!created.contains(modelClass)) {
            // An existing table is kept as it is, so a field added to a model later gets no
            // column, and writing that field makes SQLite reject the statement. LitePal instead
            // alters its tables when the database version in litepal.xml rises.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                Class<?> type = field.getType();
                sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT"
                        : type == float.class || type == double.class || type == Float.class || type == Double.class ? " REAL" : " INTEGER");
                Column column = field.getAnnotation(Column.class);
                if (column != null && column.unique()) {
                    sql.append(" UNIQUE");
                }
            }
            LitePal.getDatabase().execSQL(sql.append(')').toString());
            created.add(modelClass);
        }
        return table;
    }

    /**
     * The column values of a model; with all false, fields at their default value are left out
     * unless they are named in kept.
     */
    public static ContentValues values(Object model, boolean all, Collection<String> kept) {
        ContentValues values = new ContentValues();
        for (Field field : columns(model.getClass())) {
            Object value = get(field, model);
            String name = field.getName();
            if (!all && !kept.contains(name) && (value == null || Boolean.FALSE.equals(value) || value instanceof Number && ((Number) value).doubleValue() == 0)) {
                continue;
            }
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value);
            } else if (value instanceof Integer || value instanceof Short) {
                values.put(name, ((Number) value).intValue());
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else {
                values.put(name, ((Number) value).doubleValue());
            }
        }
        return values;
    }

    /**
     * Builds a model from the cursor's current row.
     */
    public static <T> T read(Class<T> modelClass, Cursor cursor) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                Class<?> type = field.getType();
                Object value;
                if (cursor.isNull(index) && !type.isPrimitive()) {
                    value = null;
                } else if (type == String.class) {
                    value = cursor.getString(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == short.class || type == Short.class) {
                    value = cursor.getShort(index);
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(index);
                } else {
                    value = cursor.getDouble(index);
                }
                field.set(model, value);
            }
            setId(model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        }
    }

    /**
     * Gives the model its row id: baseObjId, and the model's own id field if it has one.
     */
    static void setId(Object model, long id) {
        if (model instanceof LitePalSupport) {
            ((LitePalSupport) model).baseObjId = id;
        }
        for (Field field : fields(model.getClass())) {
            if (field.getName().equalsIgnoreCase("id")) {
                Class<?> type = field.getType();
                try {
                    if (type == int.class || type == Integer.class) {
                        field.set(model, (int) id);
                    } else if (type == long.class || type == Long.class) {
                        field.set(model, id);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> columns = new ArrayList<>();
        for (Field field : fields(modelClass)) {
            if (STORABLE.contains(field.getType()) && !field.getName().equalsIgnoreCase("id")) {
                columns.add(field);
            }
        }
        return columns;
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object get(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
