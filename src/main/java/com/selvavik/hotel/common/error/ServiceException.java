/*
 * Base runtime exception for service errors; code stays -1 unless the message-and-code constructor
 * sets it.
 */
package com.selvavik.hotel.common.error;

/**
 * 服务相关的错误基类
 * 
 */
public class ServiceException extends RuntimeException {

	private int code = -1;

	public ServiceException() {
		super("服务器好像有问题，请重试～");
	}

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(String message, int code) {
		super(message);
		this.code = code;
	}

	public ServiceException(String message, Exception t) {
		super(message, t);
	}

}
