// A small working replacement for LitePal's FluentQuery (LitePal is not served by a registry).
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.ModelTable;

import java.util.ArrayList;
import java.util.List;

/**
 * A query built by LitePal.where / LitePal.order and run by find / findFirst.
 */
public class FluentQuery {
    private String[] conditions;
    private String orderBy;

    FluentQuery() {
    }

    FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    /**
     * Returns null when nothing matches.
     */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> query(Class<T> modelClass, String limit) {
        List<T> list = new ArrayList<>();
        Cursor cursor = LitePal.getDatabase().query(ModelTable.of(modelClass), null,
                LitePal.clause(conditions), LitePal.args(conditions), null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                list.add(ModelTable.read(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
