// Stand-in for xUtils 2 (not served by any registry): the form fields and files of a request.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
	final Map<String, String> fields = new LinkedHashMap<>();
	final Map<String, File> files = new LinkedHashMap<>();

	public void addBodyParameter(String name, String value) {
		fields.put(name, value);
	}

	public void addBodyParameter(String name, File file) {
		files.put(name, file);
	}
}
