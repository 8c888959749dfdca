package com.gallero.xlabel.dto.template;

import com.gallero.xlabel.config.DefaultResult;

public class UploadPicResult extends DefaultResult {

	private UploadPicData file;

	public UploadPicData getFile() {
		return file;
	}

	/**
	 * The parameter name does not match the field; the value is stored as the uploaded picture
	 * file.
	 */
	public void setFile(UploadPicData userIcon) {
		this.file = userIcon;
	}

}
