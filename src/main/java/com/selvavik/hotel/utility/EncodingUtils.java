/*
 * Static helpers for text encoding, bit-string conversion, stream reading and small lookups.
 * encodeText scrambles each character and passes the UTF-8 bytes to Base64.encode, and
 * encodeUrlParam URL-encodes that result. readText drains a stream as UTF-8 and is reused by
 * readAssetText, while buildKey hashes a string assembled by joinNonNull.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.selvavik.hotel.model.Hotel;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EncodingUtils {
  private static Pattern numberPattern = Pattern.compile("\\d+(\\.\\d+)?");
  private static Matcher numberMatcher = null;

  public static String encodeUrlParam(String param) throws UnsupportedEncodingException {
    String encodeText = encodeText(param);
    // URLEncoder turns any '+', '/' or '=' in the encoded text into %2B, %2F or %3D.
    return URLEncoder.encode(encodeText,"UTF-8");
  }
  
  public static String encodeText(String text)
      throws UnsupportedEncodingException {
    // Null, empty or whitespace-only input returns an empty string instead of an encoding.
    if (text == null || text.trim().equals("")) {
      return "";
    }
    char[] bs = text.toCharArray();
    int length = bs.length;
    char[] cs = new char[length];
    for (int i = 0; i < length; i++) {
      // Each char becomes 122 minus its code minus its index, so the same letter maps differently
      // by position. For example, 'a' (97) gives 25 at index 0 and 24 at index 1.
      cs[i] = ((char) (122 - bs[i] - i));
    }
    char[] ret = Base64.encode(new String(cs).getBytes("UTF-8"));
    return new String(ret);
  }

  public static final int[] BIT_FLAGS = { 1, 2, 4 };

  public static boolean[] parseBits(String bits) {
    boolean[] ret = null;
    // Null or empty input returns null, not an empty array. Any character other than '1' reads as
    // false, so "1x0" gives {true, false, false}.
    if (bits != null && !bits.equals("")) {
      char[] cs = bits.toCharArray();
      int length = cs.length;
      ret = new boolean[length];
      for (int i = 0; i < length; i++) {
        if (cs[i] == '1') {
          ret[i] = true;
        }
      }
    }
    return ret;
  }

  /**
   * Inverse of parseBits: {true, false, true} gives "101", and null maps back to null.
   */
  public static String formatBits(boolean[] bits) {
    if (bits == null) {
      return null;
    }
    StringBuilder builder = new StringBuilder();
    for ( boolean flag : bits) {
      if (flag) {
        builder.append('1');
      } else {
        builder.append('0');
      }
    }
    return builder.toString();
  }

  public static String readText(InputStream inputStream) {
    if (inputStream == null) {
      return null;
    }
    StringBuffer sBuffer = new StringBuffer();
    BufferedReader reader = null;
    try {
      // Reads in 1024-char chunks. Any exception is swallowed, so the caller gets whatever was
      // read before the failure, possibly "", and never null once the stream is non-null.
      reader = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
      char[] buf = new char[1024];
      int dataLen;
      while ((dataLen = reader.read(buf)) != -1) {
        sBuffer.append(buf, 0, dataLen);
      }
    } catch (Exception e) {
    } finally {
      // Closing the reader also closes the wrapped stream, so the caller cannot reuse it
      // afterwards.
      if (null != reader) {
        try {
          reader.close();
        } catch (IOException e) {
        }
      }
    }

    return sBuffer.toString();
  }
  
  public static byte[] readBytes(InputStream inputStream) {
    byte[] result = null;
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    try {
      byte[] buf = new byte[1024 * 4];
      int len = 0;
      while ((len = inputStream.read(buf)) != -1) {
        outputStream.write(buf, 0, len);
      }
      // An IOException while reading or closing makes the method return null rather than partial
      // bytes.
      inputStream.close();
      result = outputStream.toByteArray();
    } catch (IOException e) {
    }

    return result;
  }
  
  public static boolean isMatch(String key,String code){
    if(TextUtils.isEmpty(key) || TextUtils.isEmpty(code)){
      return false;
    }
    // Matches when either string contains the other, or when either one is "all" in any case.
    // ("abc","b") and ("x","ALL") match, but ("abc","d") does not, and an empty or null argument
    // never matches.
    if(!key.contains(code) && !code.contains(key) && !key.equalsIgnoreCase("all") && !code.equalsIgnoreCase("all")){
      return false;
    }
    return true;
  }
  public static String joinNonNull(Object... params)
  {
    // Nulls are skipped rather than appended as "null", so ("a", null, 3) gives "a3".
    StringBuilder sb = new StringBuilder();
    for(Object obj : params)
    {
      if(obj != null)
      {
        sb.append(obj);
      }
    }
    return sb.toString();
  }

  public static boolean isAppInstalled(Context context) {
    try {
      PackageManager manager = context.getPackageManager();
      // Looks up a fixed package name, and the flag also finds packages uninstalled with their
      // data kept. Only NameNotFoundException is mapped to false.
      manager.getApplicationInfo("com.steak", PackageManager.GET_UNINSTALLED_PACKAGES);
      return true;
    }catch (PackageManager.NameNotFoundException ex){
      return false;
    }
  }
  public static String buildKey(Hotel hotel)
  {
    // The digest input is the hotel code, then the phone, then a constant suffix, joined with
    // nulls dropped. A null hotel returns "" without calling DigestUtil.
    return hotel != null ? DigestUtil.digest(EncodingUtils.joinNonNull(hotel.getCode(), hotel.getPhone(), "YOUR_KEY_SALT")) : "";
  }

  public static final boolean containsString(String[] strArray, String string) {
    if (strArray == null || string == null) {
      return false;
    }
    for ( String str : strArray) {
      if (TextUtils.equals(str, string))
        return true;
    }
    return false;
  }

  public static String readAssetText(Context context)
  {
    try {
      AssetManager manager = context.getAssets();
      InputStream inStream = manager.open("mc.txt");
      // readText never returns null for an opened stream, so trim is safe to reach here. Any
      // failure, such as a missing asset, falls through to "".
      String key = readText(inStream);
      return key.trim();
    }catch (Exception ex){
    }
    return "";

  }
}
