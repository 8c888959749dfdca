/*
 * Holds one font's record as a LitePal-persisted row. It stores the font's names in English,
 * Chinese and Korean, where the file lives locally or the URL it comes from, and its download
 * state with progress and size. Extending LitePalSupport lets each instance be saved and queried
 * as a table row, and fontId is declared unique. Members are plain getters and setters, and
 * toString prints most fields for logging.
 */
package com.gallero.xlabel.bean;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class FontDataBean extends LitePalSupport {

    /**
     * LitePal treats a field named id as the table's primary key.
     */
    private int id; //数据库id

    private String fontName; //下载后的字体名字（全地址）
    private String enFontName; //英文字体名
    private String cFontName; //中文字体名
    private String fontKoreanName;//韩语字体名
    private String localFilePath; //字体的本地路径（如果是本地文件 则为路径 如果是在线文件则是url地址）
    private String fontUrl; //字体下载地址
    /**
     * isDownload and isDowning are separate flags. Nothing here ties them together, so both may be
     * true or both false at once.
     */
    private boolean isDownload = false; //字体是否已经下载
    private boolean isDowning = false;//字体是否正在下载
    /**
     * Progress as an int; the class places no bounds on it.
     */
    private int downPercent = 0; //字体下载进度
    /**
     * A long holds sizes beyond the int range.
     */
    private long allSize = 0;//字体大小
    /**
     * With the unique column, the database rejects a second row with an existing fontId instead of
     * storing a duplicate.
     */
    @Column(unique = true)
    private int fontId;//字体类型ID

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getFontUrl() {
        return fontUrl;
    }

    public void setFontUrl(String fontUrl) {
        this.fontUrl = fontUrl;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public int getFontId() {
        return fontId;
    }

    public void setFontId(int fontId) {
        this.fontId = fontId;
    }

    public boolean isDowning() {
        return isDowning;
    }

    public void setDowning(boolean downing) {
        isDowning = downing;
    }

    public int getDownPercent() {
        return downPercent;
    }

    public void setDownPercent(int downPercent) {
        this.downPercent = downPercent;
    }

    public long getAllSize() {
        return allSize;
    }

    public void setAllSize(long allSize) {
        this.allSize = allSize;
    }

    public String getEnFontName() {
        return enFontName;
    }

    public void setEnFontName(String enFontName) {
        this.enFontName = enFontName;
    }

    /**
     * The accessor names follow the field cFontName, so the lowercase c after get and set is kept
     * as is.
     */
    public String getcFontName() {
        return cFontName;
    }

    public void setcFontName(String cFontName) {
        this.cFontName = cFontName;
    }

    public String getFontKoreanName() {
        return fontKoreanName;
    }

    public void setFontKoreanName(String fontKoreanName) {
        this.fontKoreanName = fontKoreanName;
    }

    /**
     * fontKoreanName is left out of the printed text.
     */
    @Override
    public String toString() {
        return "FontDataBean{" +
                "id=" + id +
                ", fontName='" + fontName + '\'' +
                ", enFontName='" + enFontName + '\'' +
                ", cFontName='" + cFontName + '\'' +
                ", localFilePath='" + localFilePath + '\'' +
                ", fontUrl='" + fontUrl + '\'' +
                ", isDownload=" + isDownload +
                ", isDowning=" + isDowning +
                ", downPercent=" + downPercent +
                ", allSize=" + allSize +
                ", fontId=" + fontId +
                '}';
    }
}
