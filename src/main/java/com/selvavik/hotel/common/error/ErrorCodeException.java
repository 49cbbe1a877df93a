/*
 * Parent for server errors that carry a code; it passes the message and code on unchanged.
 */
package com.selvavik.hotel.common.error;

/**
 * 服务器响应错误信息包括错误编号的父类
 * 
 */
public class ErrorCodeException extends ServiceException {

	public ErrorCodeException(String message, int code) {
		super(message, code);
	}

}
