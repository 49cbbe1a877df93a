/*
 * Wraps an HTTP entity whose body is gzip-compressed, so callers read decompressed bytes while the
 * content length passes through from the wrapped entity unchanged.
 */
package com.selvavik.hotel.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipEntity extends HttpEntityWrapper
{

    public GzipEntity(HttpEntity wrapped)
    {
        super(wrapped);
    }

    @Override
    public final InputStream getContent() throws IOException
    {
        // Each call opens a new GZIPInputStream over the wrapped stream; its constructor reads the
        // gzip header at once and throws IOException when the header is absent.
        java.io.InputStream inputstream = wrappedEntity.getContent();
       return new GZIPInputStream(inputstream);
    }

    @Override
    public final long getContentLength() {
            long inTempFileLen = super.getContentLength();
            return inTempFileLen;
    }
    
}
