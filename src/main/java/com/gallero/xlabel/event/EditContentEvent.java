/*
 * Carries the control view whose content is being edited; the setter can swap in another view
 * later.
 */
package com.gallero.xlabel.event;

import com.gallero.xlabel.widget.BaseControlView;

public class EditContentEvent {
    private BaseControlView editView;

    public EditContentEvent(BaseControlView editView) {
        this.editView = editView;
    }

    public BaseControlView getEditView() {
        return editView;
    }

    public void setEditView(BaseControlView editView) {
        this.editView = editView;
    }
}
