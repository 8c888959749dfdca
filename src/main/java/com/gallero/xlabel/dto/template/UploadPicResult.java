/*
 * Extends the shared result type with a single uploaded picture file entry.
 */
package com.gallero.xlabel.dto.template;

import com.gallero.xlabel.config.DefaultResult;

public class UploadPicResult extends DefaultResult {

	private UploadPicData file;

	public UploadPicData getFile() {
		return file;
	}

	public void setFile(UploadPicData file) {
		this.file = file;
	}

}
