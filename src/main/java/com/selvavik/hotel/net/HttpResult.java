/*
 * Holds one HttpURLConnection and reads its response body as a stream, as bytes, or as text. It
 * inflates the body transparently when the Content-Encoding mentions gzip. Each read method opens
 * the body again through openInputStream and stores it in the stream field, so close can release
 * it together with the connection. IOException becomes a NetworkException without a cause, and
 * IllegalStateException becomes a WrappedException.
 */
package com.selvavik.hotel.net;

import com.selvavik.hotel.common.error.NetworkException;
import com.selvavik.hotel.common.error.WrappedException;
import com.selvavik.hotel.utility.EncodingUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

public final class HttpResult {
	/**
	 * Holds the last stream opened by a read method; each read call replaces it.
	 */
	InputStream stream;
	HttpURLConnection connection;
	
	public HttpResult(HttpURLConnection httpURLConnection) {
		this.connection = httpURLConnection;
	}
	
	/** Get the stream. */
	public final InputStream openStream() throws NetworkException, WrappedException {
		try {
			stream = openInputStream(this.connection);
			return stream;
		} catch (IllegalStateException e) {
			throw new WrappedException(e.getMessage(), e);
		} catch (IOException e) {
			throw new NetworkException();
		}
	}
	
	/** Get the raw bytes. */
	public final byte[] readBytes() throws NetworkException,WrappedException {
		byte[] bytes = null;
		try {
			stream = openInputStream(this.connection);
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			// Copies 1024 bytes at a time until end of stream, so the whole body is held in
			// memory.
			while ((len = stream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			bytes = outStream.toByteArray();
			return bytes;
		} catch (IllegalStateException e) {
			throw new WrappedException(e.getMessage(), e);
		} catch (IOException e) {
			throw new NetworkException();
		}
	}
	
	/** Get the String. */
	public final String readString() throws NetworkException, WrappedException {
		String responseStr = null;
		try {
			stream = openInputStream(this.connection);
			if (stream != null) {
				responseStr = EncodingUtils.readText(stream);
				return responseStr;
			}
		} catch (IllegalStateException e) {
			throw new WrappedException(e.getMessage(), e);
		} catch (IOException e) {
			throw new NetworkException();
		}
		// Reached only when the connection gave no input stream.
		return null;
	}
	
	public final void close() {
		try {
			if (stream != null) {
			    stream.close();
			    stream = null;
			}
			// Disconnects even when no stream was opened. Any exception from closing or
			// disconnecting is swallowed, so close never throws.
			this.connection.disconnect();
		} catch(Exception e2) {
		}
	}
	
	private static InputStream openInputStream(HttpURLConnection connection) throws IOException {
	    InputStream inputStream = connection.getInputStream();
	    if (inputStream != null) {
	        String encoding = connection.getContentEncoding();
	        if (encoding != null) {
	            // A substring test, so a value such as "x-gzip" also gets the gzip wrapper.
	            if (encoding.contains("gzip")) {
	                inputStream = new GZIPInputStream(inputStream);
	            }
	        }
	    }
	    return inputStream;
	}
}
