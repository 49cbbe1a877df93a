/*
 * Server error that carries the message and code the server reported.
 */
package com.selvavik.hotel.common.error;

/**
 * 服务器异常
 * 
 */
public final class ResponseException extends ServiceException {

	public ResponseException(String message, int code) {
		super(message, code);
	}

}
