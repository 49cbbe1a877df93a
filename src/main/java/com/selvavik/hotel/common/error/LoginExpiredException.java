/*
 * Login expired or password changed; carries its own short code, which is 13 unless a code is
 * given.
 */
package com.selvavik.hotel.common.error;

/**
 * 用户登录失效或被修改密码错误
 * 
 */
public final class LoginExpiredException extends ServiceException {

	public short code = 13;

	public LoginExpiredException() {
		super("");
	}

	public LoginExpiredException(short code) {
		super("");
		this.code = code;
	}
}
