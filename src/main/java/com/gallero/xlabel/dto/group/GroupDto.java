/*
 * The group list answer: the envelope with the user's cloud groups under list.
 */
package com.gallero.xlabel.dto.group;

import com.gallero.xlabel.config.DefaultResult;

import java.util.List;

/**
 * The user's cloud template groups.
 */
public class GroupDto extends DefaultResult {

	private List<ListBean> list;

	public List<ListBean> getList() {
		return list;
	}

	/**
	 * One cloud group: its groupId and name.
	 */
	public static class ListBean {
		private long groupId;
		private String name;

		public long getGroupId() {
			return groupId;
		}

		public String getName() {
			return name;
		}
	}

}
