// Stand-in for DBFlow's ModelAdapter (com.raizlabs.android.dbflow.structure): stores a model class in a table
// of its own name, one TEXT column per declared instance field, keyed on the first declared field.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ModelAdapter<T> {
    private final SQLiteDatabase database;
    private final String table;
    private final List<Field> fields = new ArrayList<>();

    public ModelAdapter(SQLiteDatabase database, Class<T> modelClass) {
        this.database = database;
        this.table = modelClass.getSimpleName();
        for (Field f : modelClass.getDeclaredFields()) {
            int mod = f.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
            f.setAccessible(true);
            fields.add(f);
        }
        // Every column is TEXT and only the first field is the key, whereas DBFlow gives columns
        // SQLite types from their fields and takes keys from annotations; values go in as
        // String.valueOf text and come back through parse.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table + "\" (");
        for (int i = 0; i < fields.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append('"').append(fields.get(i).getName()).append("\" TEXT")
                    .append(i == 0 ? " PRIMARY KEY" : "");
        }
        database.execSQL(sql.append(')').toString());
    }

    /** Inserts the model, or replaces the row with the same key. */
    public boolean save(T model) {
        ContentValues values = new ContentValues();
        for (Field f : fields) values.put(f.getName(), read(f, model));
        return database.insertWithOnConflict('"' + table + '"', null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /** Whether a row with this model's key is stored. */
    public boolean exists(T model) {
        String key = read(fields.get(0), model);
        if (key == null) return false;
        try (Cursor c = database.query('"' + table + '"', null, '"' + fields.get(0).getName() + "\" = ?",
                new String[]{key}, null, null, null)) {
            return c.moveToFirst();
        }
    }

    /** Every stored row, read back into new models (the stand-in's form of DBFlow's select-from query). */
    public List<T> queryList(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        try (Cursor c = database.query('"' + table + '"', null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    String v = c.getString(c.getColumnIndexOrThrow(f.getName()));
                    if (v != null) f.set(model, parse(f.getType(), v));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static Object parse(Class<?> type, String v) {
        if (type == java.sql.Date.class) return java.sql.Date.valueOf(v);
        if (type == int.class || type == Integer.class) return Integer.valueOf(v);
        if (type == long.class || type == Long.class) return Long.valueOf(v);
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(v);
        if (type == double.class || type == Double.class) return Double.valueOf(v);
        return v;
    }

    private static String read(Field f, Object model) {
        try {
            Object v = f.get(model);
            return v == null ? null : String.valueOf(v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
