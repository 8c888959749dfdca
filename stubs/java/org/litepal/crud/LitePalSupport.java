// A small working replacement for LitePal's LitePalSupport (LitePal is not served by a registry).
package org.litepal.crud;

import android.database.SQLException;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of the stored models. baseObjId is the row id once the object has been saved or read
 * from the database, and 0 before.
 */
public class LitePalSupport {
    long baseObjId;
    private final List<String> fieldsToSetToDefault = new ArrayList<>();

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Inserts a new row (a saved object has its row rewritten instead); returns false when the
     * database refuses the row, e.g. a second row with the same value in a unique column.
     */
    public boolean save() {
        try {
            if (isSaved()) {
                LitePal.getDatabase().update(ModelTable.of(getClass()), ModelTable.values(this, true, fieldsToSetToDefault),
                        "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                ModelTable.setId(this, LitePal.getDatabase().insertOrThrow(ModelTable.of(getClass()), null, ModelTable.values(this, true, fieldsToSetToDefault)));
            }
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Writes this object into the row with the given id and returns the number of rows changed.
     * Only the fields not at their default value (0, false, null) are written, as LitePal does, and
     * those named by setToDefault, so the other columns of the row keep their values.
     */
    public int update(long id) {
        int rows = LitePal.getDatabase().update(ModelTable.of(getClass()), ModelTable.values(this, false, fieldsToSetToDefault),
                "id = ?", new String[]{String.valueOf(id)});
        fieldsToSetToDefault.clear();
        return rows;
    }

    /**
     * Makes the next update write this field, which holds its default value.
     */
    public void setToDefault(String fieldName) {
        fieldsToSetToDefault.add(fieldName);
    }

    /**
     * Deletes this object's row; an object that was never saved deletes nothing and returns 0.
     */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = LitePal.delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }
}
