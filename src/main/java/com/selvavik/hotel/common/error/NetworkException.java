/*
 * Network failure with a fixed retry message, which ExceptionHandler shows directly.
 */
package com.selvavik.hotel.common.error;

/**
 * 用来请求数据网络错误
 * 
 */
public final class NetworkException extends ServiceException {

	public NetworkException() {
		super("网络好像有问题，请重试～");
	}

}
