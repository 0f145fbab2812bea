// Stand-in for DBFlow's query builder (com.raizlabs.android.dbflow.sql.language): SQLite.select().from(Model.class)
// .queryList() reads every stored row of a model.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public final class SQLite {
    private SQLite() {
    }

    public static Select select() {
        return new Select();
    }

    public static final class Select {
        public <T> From<T> from(Class<T> table) {
            return new From<>(table);
        }
    }

    public static final class From<T> {
        private final Class<T> table;

        From(Class<T> table) {
            this.table = table;
        }

        /**
         * Unlike DBFlow's From, no where clause can narrow the rows: every stored row comes back.
         */
        public List<T> queryList() {
            return FlowManager.getModelAdapter(table).queryList(table);
        }
    }
}
