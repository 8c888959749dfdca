// A small working replacement for LitePal's LitePalSupport (LitePal is not served by a registry).
package org.litepal.crud;

import android.database.SQLException;

import org.litepal.LitePal;

/**
 * Base class of the stored models. baseObjId is the row id once the object has been saved or read
 * from the database, and 0 before.
 */
public class LitePalSupport {
    long baseObjId;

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
                update(baseObjId);
            } else {
                ModelTable.setId(this, LitePal.getDatabase().insertOrThrow(ModelTable.of(getClass()), null, ModelTable.values(this, true)));
            }
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Writes this object into the row with the given id and returns the number of rows changed.
     * An object that was saved or read from the database writes all its fields; a new object writes
     * only the fields not at their default value (0, false, null), as LitePal does, so the other
     * columns of the row keep their values.
     */
    public int update(long id) {
        return LitePal.getDatabase().update(ModelTable.of(getClass()), ModelTable.values(this, isSaved()),
                "id = ?", new String[]{String.valueOf(id)});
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
