package com.gallero.xlabel.bean;

/**
 * One row of a template group list. Type 1 is the fixed "not finishing" row, 2 the fixed "create a
 * group" row and 3 a group the user made.
 */
public class GroupBean {

    private long id;
    private String name;
    private int type;
    /**
     * This is the only field that changes after construction, so a list can mark the chosen row.
     */
    private boolean selected;

    public GroupBean(long id, String name, int type, boolean selected) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.selected = selected;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
