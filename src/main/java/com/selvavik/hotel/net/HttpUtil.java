/*
 * Sends an HTTP GET through HttpURLConnection, appending the name/value pairs as a UTF-8
 * URL-encoded query. It returns the connected response wrapped in an HttpResult, from which the
 * caller reads. A response code of -1 or an IOException ends an attempt, and the next attempt
 * starts. After three failed attempts it throws NetworkException if any attempt hit an
 * IOException. If every attempt only returned -1, it returns null.
 */
package com.selvavik.hotel.net;

import android.os.Build;

import com.selvavik.hotel.common.error.NetworkException;
import com.selvavik.hotel.utility.EncodingUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public final class HttpUtil {
	/**
	 * Http get, tried up to three times.
	 */
	public static HttpResult get(String url, ArrayList<BasicNameValuePair> nameValuePairs) throws NetworkException {
		HttpResult result = null;
		URL nurl;
		HttpURLConnection connection = null;
		String requestUrl = url;
		boolean ioFailed = false;
		for (int i = 0; i < 3; i++) {
			try {
				if (nameValuePairs != null) {
					String params = URLEncodedUtils.format(nameValuePairs, HTTP.UTF_8);
					// For example, url "a?x=1" with pairs q=b becomes "a?x=1&q=b", and "a" becomes
					// "a?q=b".
					if (url.contains("?")) {
						requestUrl = url + "&" + params;
					} else {
						requestUrl = url + "?" + params;
					}
				}
				
				nurl = new URL(requestUrl);
				connection = (HttpURLConnection) nurl.openConnection();
				connection.setConnectTimeout(30000);
				connection.setReadTimeout(1*60*1000);
				connection.setDoInput(true);
				connection.setRequestProperty("Accept-Encoding", "gzip");
				connection.setUseCaches(false);
				// Sets a process-wide property, so it affects every later HttpURLConnection in the
				// app, not just this one.
				if (Integer.parseInt(Build.VERSION.SDK) < 8) {
					System.setProperty("http.keepAlive", "false");
				} else {
					System.setProperty("http.keepAlive", "true");
				}
				// Start the query
				connection.connect();
				EncodingUtils.joinNonNull(url, ":", Integer.valueOf(connection.getResponseCode()));
				// -1 means the reply was not valid HTTP; the connection is dropped and another
				// attempt is made.
				if (connection.getResponseCode() == -1) {
					connection.disconnect();
					continue;
				}
				result = new HttpResult(connection);
				break;
			} catch (ClientProtocolException e) {
				throw new NetworkException();
			} catch (IOException e) {
				ioFailed = true;
				if (connection == null) {
					continue;
				}
				// Closes the error stream and disconnects before retrying. If closing throws, the
				// loop still goes on to the next attempt, just without disconnecting.
				try {
					InputStream is = connection.getErrorStream();
					if (is != null) {
							is.close();
					}
					connection.disconnect();
					continue;
				} catch(IOException exception) {
					//ignore
				}
			} catch (Exception e) {
				throw e;
			}
		}
		if (result == null && ioFailed) {
			throw new NetworkException();
		}
		return result;
	}
}
