/*
 * Keeps one template's page settings in three chained constructors, each adding fields to the
 * shorter one. setAttribute and unequals cover the same nine settings, so a config just copied
 * with setAttribute compares as unchanged. templateId, peelOrTear and the two offsets are outside
 * both, and change only through their own setters or when Gson reads saved JSON. The other getters
 * and setters are plain field access.
 */
package com.gallero.xlabel.bean;

import java.io.Serializable;

/**
 * Page settings of a template. Passed between screens as a Serializable and saved with Gson as the
 * "info" of a history template, so the field names are the JSON keys. Sizes and gaps are in mm;
 * templateId -1 means the template is not saved yet.
 */
public class TemplateConfigBean implements Serializable {

    private String name; //标签名称
    private int width; //标签宽度
    private int height; //标签高度
    private float gap; //标签间隙
    private int printDirection; //打印方向
    private int paperType; //纸张类型
    private float blackLabelGap; //黑标间隙
    private float blackLabelOffset; //黑标偏移
    private boolean cutPaper; //是否切纸
    /**
     * The initializer runs before every constructor body, so a new config starts at -1 whichever
     * constructor is used.
     */
    private long templateId = -1; //本地保存的模板id
    /**
     * No constructor sets it, so it stays 0 until setPeelOrTear or saved JSON gives another value.
     */
    private int peelOrTear; //0普通 1剥离 2撕纸
    private float hOffset; //水平偏移
    private float vOffset; //垂直偏移

    /**
     * Black label gap and offset stay 0 and cutPaper stays false, the Java defaults.
     */
    public TemplateConfigBean(String name, int width, int height, float gap, int printDirection, int paperType) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.gap = gap;
        this.printDirection = printDirection;
        this.paperType = paperType;
    }

    public TemplateConfigBean(String name, int width, int height, float gap, int printDirection, int paperType,
                              float blackLabelGap, float blackLabelOffset) {
        this(name, width, height, gap, printDirection, paperType);
        this.blackLabelGap = blackLabelGap;
        this.blackLabelOffset = blackLabelOffset;
    }

    public TemplateConfigBean(String name, int width, int height, float gap, int printDirection, int paperType,
                              float blackLabelGap, float blackLabelOffset, boolean cutPaper) {
        // Chains through the eight-argument form, which chains to the six-argument one, so the
        // shared fields are assigned in one place.
        this(name, width, height, gap, printDirection, paperType, blackLabelGap, blackLabelOffset);
        this.cutPaper = cutPaper;
    }

    /**
     * Takes over the settings the config screen edits.
     */
    public void setAttribute(TemplateConfigBean other) {
        name = other.name;
        width = other.width;
        height = other.height;
        gap = other.gap;
        printDirection = other.printDirection;
        paperType = other.paperType;
        blackLabelGap = other.blackLabelGap;
        blackLabelOffset = other.blackLabelOffset;
        // templateId, peelOrTear and the offsets are not copied, so the receiver keeps its own id
        // and offsets.
        cutPaper = other.cutPaper;
    }

    /**
     * True when any setting the config screen edits differs from the other config.
     */
    public boolean unequals(TemplateConfigBean other) {
        // Floats are compared exactly: a gap of 2.0 against 2.0 counts as unchanged, while 2.0
        // against 2.5 makes the result true. The fields setAttribute leaves alone are not checked,
        // so configs that differ only in their offsets give false.
        return !name.equals(other.name) || width != other.width || height != other.height || gap != other.gap
                || printDirection != other.printDirection || paperType != other.paperType
                || blackLabelGap != other.blackLabelGap || blackLabelOffset != other.blackLabelOffset
                || cutPaper != other.cutPaper;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getGap() {
        return gap;
    }

    public void setGap(float gap) {
        this.gap = gap;
    }

    public int getPrintDirection() {
        return printDirection;
    }

    public void setPrintDirection(int printDirection) {
        this.printDirection = printDirection;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public float getBlackLabelGap() {
        return blackLabelGap;
    }

    public void setBlackLabelGap(float blackLabelGap) {
        this.blackLabelGap = blackLabelGap;
    }

    public float getBlackLabelOffset() {
        return blackLabelOffset;
    }

    public void setBlackLabelOffset(float blackLabelOffset) {
        this.blackLabelOffset = blackLabelOffset;
    }

    public boolean isCutPaper() {
        return cutPaper;
    }

    public void setCutPaper(boolean cutPaper) {
        this.cutPaper = cutPaper;
    }

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public int getPeelOrTear() {
        return peelOrTear;
    }

    public void setPeelOrTear(int peelOrTear) {
        this.peelOrTear = peelOrTear;
    }

    public float gethOffset() {
        return hOffset;
    }

    public void sethOffset(float hOffset) {
        this.hOffset = hOffset;
    }

    public float getvOffset() {
        return vOffset;
    }

    public void setvOffset(float vOffset) {
        this.vOffset = vOffset;
    }
}
