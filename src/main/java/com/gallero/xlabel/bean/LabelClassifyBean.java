package com.gallero.xlabel.bean;

/**
 * One built-in template category: its id, display name and the asset file holding its templates.
 */
public class LabelClassifyBean {

    private int id;
    private String name;
    /**
     * Names the asset file whose templates this category lists.
     */
    private String resString;
    /**
     * Starts unselected. This is the only field that changes after construction.
     */
    private boolean selected = false;

    public LabelClassifyBean(int id, String name, String resString) {
        this.id = id;
        this.name = name;
        this.resString = resString;
    }

    public String getName() {
        return name;
    }

    public String getResString() {
        return resString;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
