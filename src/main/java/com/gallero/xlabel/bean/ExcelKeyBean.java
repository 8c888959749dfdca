package com.gallero.xlabel.bean;

/**
 * One Excel column: its header text from the first row and its column index.
 */
public class ExcelKeyBean {

    private String name;
    /**
     * The column's position in the sheet, used to read that column's cells in every row.
     */
    private int index;

    public ExcelKeyBean(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }
}
