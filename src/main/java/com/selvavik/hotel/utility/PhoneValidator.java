/*
 * Accepts exactly 11 ASCII digits; null, empty or any other input returns false.
 */
package com.selvavik.hotel.utility;

/**
 * 手机号码校验器
 */
public final class PhoneValidator {

    public static boolean isValidPhone(String phone) {
        boolean isNumber = phone!=null && phone.matches("^[0-9]*$");
        return isNumber && phone.length() == 11;
    }
}
