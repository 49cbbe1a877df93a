/*
 * Wraps one Apache HttpResponse that has already been received and exposes its entity either as a
 * raw stream or as UTF-8 text. Checked IllegalStateException and IOException from the entity are
 * rethrown as WrappedException, keeping the original message and cause. getStream returns null
 * when the response has no entity. getString instead passes a missing entity to entityToString,
 * which throws an unchecked IllegalArgumentException.
 */
package com.selvavik.hotel.net;

import android.util.Log;

import com.selvavik.hotel.common.error.WrappedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.CharArrayBuffer;

/**
 * Read Http response Stream or String.
 *
 */
public class HttpResponseReader {
	protected static final Logger LOG = Logger.getLogger(HttpResponseReader.class.getCanonicalName());
	private final HttpResponse response;
	private boolean closed = false;
	
	@SuppressWarnings("unused")
    private static Pattern numericEntity = Pattern.compile("&#([0-9]{3,5});");

	public HttpResponseReader(HttpResponse response) {
		this.response = response;
	}
	
	/**
	 * Get the stream.
	 */
	public final InputStream getStream() throws WrappedException {
		InputStream stream = null;
		try {
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				stream = entity.getContent();
			}
		} catch (IllegalStateException e) {
			throw new WrappedException(e.getMessage(), e);
		} catch (IOException e) {
			throw new WrappedException(e.getMessage(), e);
		}
		return stream;
	}
	/**
	 * Get the String.
	 */
	public final String getString() throws WrappedException {
		String respCent = null;
		try {
			HttpEntity entity = response.getEntity();
			respCent = entityToString(entity);
		} catch (IOException e) {
			throw new WrappedException(e.getMessage(), e);
		} 
		return respCent;

	}
	
	/**
     * Reads the entity content as UTF-8 text.
     */
    private static String entityToString(final HttpEntity entity) throws IOException {
        if (entity == null) {
            throw new IllegalArgumentException("HTTP entity may not be null");
        }
        InputStream instream = entity.getContent();
        if (instream == null) {
            // A body with no content stream gives an empty string, not null.
            return "";
        }
        // Checked before the int cast below, so a length over the int range is never truncated to
        // a wrong capacity.
        if (entity.getContentLength() > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
        }
        String charset = "UTF-8";
        int i = (int)entity.getContentLength();
        // A length of -1 means the size is unknown, as with chunked transfer. The value is only
        // the buffer's initial capacity, and the buffer grows as text is appended.
        if (i < 0) {//chunk
            i = 4096;
        }
        Log.i("LDS", i + " content length");
        // Always decodes as UTF-8, whatever charset the Content-Type header names.
        Reader reader = new BufferedReader(new InputStreamReader(instream, charset));
        CharArrayBuffer buffer = new CharArrayBuffer(i);
        try {
            char[] tmp = new char[1024];
            int l;
            while((l = reader.read(tmp)) != -1) {
                buffer.append(tmp, 0, l);
            }
        } finally {
            // Closing the reader also closes the entity's input stream, even if a read fails.
            reader.close();
        }
        return buffer.toString();
    }
	
}
