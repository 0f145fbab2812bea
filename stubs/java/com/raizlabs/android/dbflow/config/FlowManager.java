// Stand-in for DBFlow's FlowManager (com.raizlabs.android.dbflow.config), which no registry serves: opens one
// SQLite database for the app and hands out a ModelAdapter per model class.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public final class FlowManager {
    private static final String DATABASE_NAME = "dbflow.db";
    private static Context context;
    private static SQLiteDatabase database;
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    private FlowManager() {
    }

    public static Context getContext() {
        return context;
    }

    /** Called once from Application.onCreate, before any model is saved or read. */
    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        if (database == null) database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(modelClass);
        if (adapter == null) {
            adapter = new ModelAdapter<>(database, modelClass);
            adapters.put(modelClass, adapter);
        }
        return adapter;
    }
}
