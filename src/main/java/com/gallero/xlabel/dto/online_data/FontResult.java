/*
 * Extends the shared result type with the list of fonts, null until set.
 */
package com.gallero.xlabel.dto.online_data;

import com.gallero.xlabel.config.DefaultResult;

import java.util.List;

public class FontResult extends DefaultResult {

	private List<FontData> list;

	public List<FontData> getList() {
		return list;
	}

	public void setList(List<FontData> fonts) {
		this.list = fonts;
	}

}
