/*
 * Load failure that keeps the underlying exception as its cause.
 */
package com.selvavik.hotel.common.error;

/**
 * 数据加载错误(包装因网络因素抛出的异常)
 * 
 */
public final class WrappedException extends ServiceException {

	public WrappedException(String message, Exception t) {
		super(message, t);
	}

}
