/*
 * Extends the shared result type with a list of logo entries, held under items rather than list.
 */
package com.gallero.xlabel.dto.online_data;

import com.gallero.xlabel.config.DefaultResult;

import java.util.List;

/**
 * LOGO
 */
public class LogoResult extends DefaultResult{
	private List<LogoData> items;
	
	public List<LogoData> getItems() {
		return items;
	}

	public void setItems(List<LogoData> items) {
		this.items = items;
	}
	

}
