package com.gallero.xlabel.event;

/**
 * Excel data of the template: type 1 loads the file at path, 3 reports a page change, any other
 * type (0 from the no-argument constructor) clears the Excel data.
 */
public class ExcelEvent {
    private int type = 0;
    private String path;

    public ExcelEvent() {
    }

    public ExcelEvent(String path) {
        this.type = 1;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    /**
     * Type 3 is reached only by building the event and then setting it. Path stays null when the
     * no-argument constructor was used.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }
}
