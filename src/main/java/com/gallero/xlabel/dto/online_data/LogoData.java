package com.gallero.xlabel.dto.online_data;

/**
 * One logo image. groupName is "category/group"; logoImg is a path relative to the server.
 */
public class LogoData {

	/**
	 * Both parts are in one string, for example "food/fruit" means category food, group fruit.
	 */
	private String groupName;
	private String logoImg;

	public String getGroupName() {
		return groupName;
	}

	public String getLogoImg() {
		return logoImg;
	}

}
