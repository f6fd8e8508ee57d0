/* Obfuscated name of Gson (com.google.gson.Gson), handed on to the served library. */
package com.google.gson;

public class k {
	private final Gson gson = new Gson();

	public <T> T a(String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}

	public String b(Object src) {
		return gson.toJson(src);
	}
}
