package com.gallero.xlabel.dto.template;

import com.gallero.xlabel.config.DefaultResult;

public class UploadCoverResult extends DefaultResult {

	private UploadCoverData file;

	public UploadCoverData getFile() {
		return file;
	}

	/**
	 * The parameter name does not match the field; the value is stored as the uploaded cover file.
	 */
	public void setFile(UploadCoverData userIcon) {
		this.file = userIcon;
	}

}
