/*
 * Extends the shared result type with a list of company about entries, null until set.
 */
package com.gallero.xlabel.dto.other;

import com.gallero.xlabel.config.DefaultResult;

import java.util.List;

public class AboutCompanyResult extends DefaultResult {

	private List<AboutCompanyData> list;

	public List<AboutCompanyData> getList() {
		return list;
	}

	public void setList(List<AboutCompanyData> list) {
		this.list = list;
	}

}
