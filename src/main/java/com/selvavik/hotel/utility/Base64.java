/*
 * Encodes bytes, or text as UTF-8, into padded Base64 text using an alphabet built once at class
 * load. The static block fills the 64 entries A–Z, a–z, 0–9, '+', '/' and also builds a 128-entry
 * inverse table for 7-bit characters, where -1 marks a character outside the alphabet.
 */
package com.selvavik.hotel.utility;

import java.io.UnsupportedEncodingException;

 /**
  * BASE64编码工具
  */
public final class Base64
 {

     private static char[] ALPHABET;

     private static byte[] DECODE_TABLE;

     static
     {
         int i;
         // BASE64编码表
         ALPHABET = new char[64];
         i = 0;
         // 大写字母
         for (char c = 'A'; c <= 'Z'; c++)
         {
             ALPHABET[i++] = c;
         }
         // 小写字母
         for (char c = 'a'; c <= 'z'; c++)
         {
             ALPHABET[i++] = c;
         }
         // 数字
         for (char c = '0'; c <= '9'; c++)
         {
             ALPHABET[i++] = c;
         }
         // 其它符号
         ALPHABET[i++] = '+';
         ALPHABET[i++] = '/';
         
         // BASE64解码表
         DECODE_TABLE = new byte[128];
         for (i = 0; i < DECODE_TABLE.length; i++)
         {
             DECODE_TABLE[i] = -1;
         }
         for (i = 0; i < 64; i++)
         {
             DECODE_TABLE[ALPHABET[i]] = (byte) i;
         }
     }

     public static String encode(String dataStr) throws UnsupportedEncodingException 
     {
         // 编码方式统一转换为UTF-8。
         return new String(encode(dataStr.getBytes("UTF-8")));
     }

     public static char[] encode(byte[] data)
     {
         // 根据给定bytes长度计算Base64长度
         int len = (data.length + 2) / 3 * 4;
         // 除去填充字符后的Base64长度
         int len2 = (data.length * 4 + 2) / 3;
         char[] out = new char[len];
         int i = 0, n = 0;
         while (i < data.length)
         {
             //转换24bits Base64编码块的操作
             int bits = (data[i++] & 0xff) << 16;
             if(i < data.length)
             {
                 bits |= (data[i++] & 0xff) << 8;
             }
             if(i < data.length)
             {
                 bits |= (data[i++] & 0xff) << 0;
             }

             out[n++] = ALPHABET[(bits >>> 18) & 0x3F];
             out[n++] = ALPHABET[(bits >>> 12) & 0x3F];
             out[n] = n < len2 ? ALPHABET[(bits >>> 6) & 0x3F] : '=';
             n++;
             out[n] = n < len2 ? ALPHABET[bits & 0x3f] : '=';
             n++;
         }
         return out;
     }
 }
