/*
 * Wraps one page of template data in the shared result type: the templates of that page, its page
 * number and the total page count, read through getters only.
 */
package com.gallero.xlabel.dto.template;

import com.gallero.xlabel.config.DefaultResult;

import java.util.List;

/**
 * One page of a group's cloud templates. pageNumber starts at 1.
 */
public class TemplatesResult extends DefaultResult {

	private PageBean page;

	public PageBean getPage() {
		return page;
	}

	public static class PageBean {
		private List<TemplateData> list;
		private int pageNumber;
		private int totalPage;

		public List<TemplateData> getList() {
			return list;
		}

		public int getPageNumber() {
			return pageNumber;
		}

		public int getTotalPage() {
			return totalPage;
		}
	}

}
