package com.gallero.xlabel.dto.template;

/**
 * One cloud template. cover is a path relative to the server; data is the element array as a JSON
 * string, as uploaded.
 */
public class TemplateData {

	private int id;
	/**
	 * The same id that GroupDto.ListBean.getGroupId gives.
	 */
	private long groupId;
	private String name;
	private int width;
	private int height;
	private float gap;
	private int printDirection;
	private int paperType;
	private float blackLabelGap;
	private float blackLabelOffset;
	private String cover;
	/**
	 * Holds only the elements. Unlike a saved template's data, the page settings come from the
	 * fields above.
	 */
	private String data;

	public int getId() {
		return id;
	}

	public long getGroupId() {
		return groupId;
	}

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

	public float getBlackLabelGap() {
		return blackLabelGap;
	}

	public float getBlackLabelOffset() {
		return blackLabelOffset;
	}

	public String getCover() {
		return cover;
	}

	public String getData() {
		return data;
	}

}
