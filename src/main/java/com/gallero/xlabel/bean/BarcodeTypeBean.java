package com.gallero.xlabel.bean;

/**
 * One barcode symbology: the type number stored in templates and its display name.
 */
public class BarcodeTypeBean {

    /**
     * This is the number that templates store. The name is for display only.
     */
    private int value;
    private String name;

    public BarcodeTypeBean(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
