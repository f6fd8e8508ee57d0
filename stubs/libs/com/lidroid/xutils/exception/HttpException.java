/* Stand-in for xUtils 2.x (not served by any registry): a failed HTTP request. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(Throwable cause) {
		super(cause);
	}
}
