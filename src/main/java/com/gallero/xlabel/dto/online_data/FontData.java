/*
 * Describes one downloadable font: ids, a download link, its kind, a creation time as text, and
 * display names in several languages. It also keeps client-side download state, which starts as
 * not downloaded, not downloading and 0 percent and changes only through the setters. Nothing here
 * keeps those three values consistent, so a caller must clear the in-progress flag and set the
 * done flag itself when a download ends.
 */
package com.gallero.xlabel.dto.online_data;

public class FontData{

	private int sysUserId;

	/**	创建时间 */
	private String createTime;
	
	/** 字体名称 */
	private String fontName;
	
	/**	字体ID */
	private int fontId;
	
	/** 字库类型 */
	private String fontKind;
	
	/** 字库下载链接 */
	private String fontUrl;

	/** 是否下载 */
	private boolean isDownload = false;

	/** 是否正在下载 */
	private boolean isDowning = false;

	/** 下载进度百分比 */
	private int percent = 0;

	/** 字体英文名字 */
	private String fontEnglishName;

	/** 字体中文繁体名字 */
	private String fontTraditionalName;

	/** 韩文字体名称 */
	private String fontKoreanName;

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public int getFontId() {
		return fontId;
	}

	public void setFontId(int fontId) {
		this.fontId = fontId;
	}

	public String getFontKind() {
		return fontKind;
	}

	public void setFontKind(String fontKind) {
		this.fontKind = fontKind;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getFontUrl() {
		return fontUrl;
	}

	public void setFontUrl(String fontUrl) {
		this.fontUrl = fontUrl;
	}

	public int getSysUserId() {
		return sysUserId;
	}

	public void setSysUserId(int sysUserId) {
		this.sysUserId = sysUserId;
	}

	/**
	 * The accessors are isDownload and setDownload, so bean-style tools see a property named
	 * download rather than isDownload; the downing pair works the same way.
	 */
	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean download) {
		isDownload = download;
	}

	public boolean isDowning() {
		return isDowning;
	}

	public void setDowning(boolean downing) {
		isDowning = downing;
	}

	public int getPercent() {
		return percent;
	}

	/**
	 * Stores the value as given, with no clamping to 0 to 100.
	 */
	public void setPercent(int percent) {
		this.percent = percent;
	}

	public String getFontEnglishName() {
		return fontEnglishName;
	}

	public void setFontEnglishName(String fontEnglishName) {
		this.fontEnglishName = fontEnglishName;
	}

	public String getFontTraditionalName() {
		return fontTraditionalName;
	}

	public void setFontTraditionalName(String fontTraditionalName) {
		this.fontTraditionalName = fontTraditionalName;
	}

	public String getFontKoreanName() {
		return fontKoreanName;
	}

	public void setFontKoreanName(String fontKoreanName) {
		this.fontKoreanName = fontKoreanName;
	}
}
