/*
 * Hashes with MessageDigest and hex-encodes each byte as two digits, high nibble first, so a byte
 * of 0x0A gives "0a".
 */
package com.selvavik.hotel.utility;

import java.security.MessageDigest;

/**
 * MD5 of the UTF-8 text as 32 lower-case hex characters; "" when the digest fails.
 */
public final class DigestUtil {
  public static String digest(String text) {
    try {
      // A null text throws here and is caught, so it also yields "".
      byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
      StringBuilder sb = new StringBuilder(bytes.length * 2);
      for (byte b : bytes) {
        sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
      }
      return sb.toString();
    } catch (Exception e) {
      return "";
    }
  }
}
