/*
 * Replaces a response's entity with a GzipEntity wrapper when its Content-Encoding lists gzip.
 * Every other response passes through untouched.
 */
package com.selvavik.hotel.net;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Unwraps gzip answers: requests ask for Accept-Encoding gzip.
 */
final class ResponseInterceptor implements HttpResponseInterceptor
{

    @Override
    public final void process(HttpResponse response, HttpContext context)
    {
        HttpEntity entity = response.getEntity();
        // With no entity, or an entity without a Content-Encoding header, there is nothing to
        // unwrap, and the response is left unchanged.
        Header encoding = entity == null ? null : entity.getContentEncoding();
        if (encoding == null)
            return;
        for (HeaderElement element : encoding.getElements())
        {
            // The match ignores case, so "GZIP" counts as well. Only the first gzip element wraps
            // the entity, and the return stops it from being wrapped twice.
            if (element.getName().equalsIgnoreCase("gzip"))
            {
                response.setEntity(new GzipEntity(entity));
                return;
            }
        }
    }
}
