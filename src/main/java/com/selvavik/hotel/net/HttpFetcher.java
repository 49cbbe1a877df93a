/*
 * Opens a buffered stream over the body of a GET request to the URL fixed at construction, using
 * the Apache HTTP client with 30-second connect and read timeouts. Before each request it checks
 * the active network. On Wi-Fi it reads the system proxy settings but does not route through them.
 * On other networks it routes through the platform default proxy only when both a host and a
 * non-zero port are set. The static connecting flag is shared by all instances; it is raised at
 * the start of every call and lowered only when an IOException is caught. Errors are logged, not
 * thrown, so callers get null for any failure or non-200 status.
 */
package com.selvavik.hotel.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * http getter.
 */
public final class HttpFetcher {

	private static String tag = "HttpClientManager";
	public static boolean connecting = false;
	private HttpClient client;
	private HttpGet request;
	private HttpResponse response;
	
	private Context context;
	private String url;
	/**
	 * Used for both the connection timeout and the socket read timeout, in milliseconds.
	 */
	private static int timeoutMillis = 30000;
	private String proxyHost = null;//代理地址.
	private int proxyPort = 0; 
	private boolean useProxy = false;

	public HttpFetcher(Context context, String url) {
		this.context = context;
		this.url = url;
	}
	
	
	public final InputStream openStream() {
		connecting = true;
		InputStream stream = null;
		BufferedInputStream bufferedInputStream = null;
		try {
			request = new HttpGet(url);
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutMillis);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutMillis);
			HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			// When no network is active, the proxy fields keep the values from an earlier call on
			// this instance, so that call's proxy decision is reused.
			if(networkInfo!=null){
				if(networkInfo.getType()==ConnectivityManager.TYPE_WIFI){
					proxyHost = Proxy.getHost(context);
					proxyPort = Proxy.getPort(context);
					useProxy = false;
				}else{
					proxyHost = Proxy.getDefaultHost();
					proxyPort = Proxy.getDefaultPort();
					// Both parts are needed: a host with port 0, or port 8080 with an empty host,
					// leaves the request unproxied.
					if(TextUtils.isEmpty(proxyHost)||proxyPort==0){
						useProxy = false;
					}else{
						useProxy = true;
					}
				}
			}
			if(useProxy){
				HttpHost proxy = new HttpHost(proxyHost, proxyPort, "http");
				httpParameters.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
			client = new DefaultHttpClient(httpParameters);
			response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			// Only 200 yields a stream; a status such as 404 or 302 leaves the result null, the
			// same as a connection error.
			if (status == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				stream = entity.getContent();
				bufferedInputStream = new BufferedInputStream(stream);
			}

		} catch (ClientProtocolException e) {
			Log.e(tag, "Connect failed.", e);
		} catch (IOException e) {
			connecting = false;
			Log.e(tag, e.getClass().getName());
		} catch (Exception e) {
			Log.e(tag, "Connect failed.", e);
		}
		// Wraps the entity content so reads are buffered; the caller owns it and must close it.
		return bufferedInputStream;
	}
}
