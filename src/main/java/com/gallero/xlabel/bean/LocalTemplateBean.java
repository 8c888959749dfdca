package com.gallero.xlabel.bean;

/**
 * One built-in template, read with Gson from an asset file. data is the element array as a JSON
 * string, in the same form as the "details" of a saved template.
 */
public class LocalTemplateBean {

    private String name;
    private int width;
    private int height;
    /**
     * Gson fills the fields by name from the asset JSON, so renaming a field loses its value.
     */
    private float gap;
    private int printDirection;
    private int paperType;
    private String cover;
    private String data;

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getGap() {
        return gap;
    }

    public int getPrintDirection() {
        return printDirection;
    }

    public int getPaperType() {
        return paperType;
    }

    public String getCover() {
        return cover;
    }

    public String getData() {
        return data;
    }
}
