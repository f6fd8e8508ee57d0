/*
 * Stand-in for xUtils 2.x HttpUtils (not served by any registry): sends the request on a
 * background thread with HttpURLConnection, as a form or, with files, as multipart, and answers
 * the callback on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;

public class HttpUtils {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Returns nothing, so a request cannot be cancelled as it can through the handler xUtils
	 * returns, and only onSuccess or onFailure is ever called, never onStart or onLoading.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String body = execute(method, url, params);
					mainHandler.post(new Runnable() {
						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>((T) body));
						}
					});
				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e), e.toString());
						}
					});
				}
			}
		}).start();
	}

	private static String execute(HttpRequest.HttpMethod method, String url, RequestParams params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(15000);
		conn.setRequestMethod(method.name());
		if (params != null) {
			conn.setDoOutput(true);
			byte[] body;
			if (params.files.isEmpty()) {
				StringBuilder form = new StringBuilder();
				for (Map.Entry<String, String> e : params.fields.entrySet()) {
					form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), params.charset))
							.append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), params.charset));
				}
				body = form.toString().getBytes(params.charset);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + params.charset);
			} else {
				String boundary = "----xutils" + System.nanoTime();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				for (Map.Entry<String, String> e : params.fields.entrySet()) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(params.charset));
				}
				for (Map.Entry<String, File> e : params.files.entrySet()) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"; filename=\"" + e.getValue().getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(params.charset));
					out.write(Files.readAllBytes(e.getValue().toPath()));
					out.write("\r\n".getBytes(params.charset));
				}
				out.write(("--" + boundary + "--\r\n").getBytes(params.charset));
				body = out.toByteArray();
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			}
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.close();
		}
		if (conn.getResponseCode() >= 300) {
			throw new java.io.IOException("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			result.write(buf, 0, n);
		}
		in.close();
		return result.toString("UTF-8");
	}
}
