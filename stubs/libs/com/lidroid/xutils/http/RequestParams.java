/* Stand-in for xUtils 2.x (not served by any registry): form fields, and files for a multipart body. */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
	public final String charset;
	public final Map<String, String> fields = new LinkedHashMap<String, String>();
	public final Map<String, File> files = new LinkedHashMap<String, File>();

	public RequestParams() {
		this("UTF-8");
	}

	public RequestParams(String charset) {
		this.charset = charset;
	}

	public void addBodyParameter(String name, String value) {
		fields.put(name, value);
	}

	public void addBodyParameter(String name, File file) {
		files.put(name, file);
	}
}
