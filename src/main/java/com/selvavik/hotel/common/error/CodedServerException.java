/*
 * Server error that carries a numeric code and passes it up to ErrorCodeException.
 */
package com.selvavik.hotel.common.error;

/**
 * 服务器端响应错误(携带错误码)
 * 
 */
public final class CodedServerException extends ErrorCodeException {

	public CodedServerException(String message, int code) {
		super(message, code);
	}

}
