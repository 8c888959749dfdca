/*
 * Extends the shared result type with a single uploaded cover file entry.
 */
package com.gallero.xlabel.dto.template;

import com.gallero.xlabel.config.DefaultResult;

public class UploadCoverResult extends DefaultResult {

	private UploadCoverData file;

	public UploadCoverData getFile() {
		return file;
	}

	public void setFile(UploadCoverData file) {
		this.file = file;
	}

}
