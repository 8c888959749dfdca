package com.gallero.xlabel.dto.version;

import com.gallero.xlabel.config.DefaultResult;

/**
 * The newest app version. androidVersion is dotted ("3.2.4"); androidApk is a path relative to
 * the server.
 */
public class NewestVersionResult extends DefaultResult {

	private Model model;

	public Model getModel() {
		return model;
	}

	public static class Model {
		/**
		 * Compare versions through ConvertUtil.getVersion, not as strings. As strings, "3.10"
		 * sorts before "3.9".
		 */
		private String androidVersion;
		private String androidApk;

		public String getAndroidVersion() {
			return androidVersion;
		}

		public String getAndroidApk() {
			return androidApk;
		}
	}

}
