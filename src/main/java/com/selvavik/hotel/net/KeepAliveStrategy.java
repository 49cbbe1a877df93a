/*
 * Keep-alive policy installed by createClient that lets every pooled connection stay idle for
 * 120000 ms, two minutes, regardless of the response or context.
 */
package com.selvavik.hotel.net;

import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

final class KeepAliveStrategy implements ConnectionKeepAliveStrategy
{

    final HttpRequestClient outer;

    KeepAliveStrategy(com.selvavik.hotel.net.HttpRequestClient httpclient)
    {
        outer = httpclient;
    }

    public final long getKeepAliveDuration(HttpResponse httpresponse, HttpContext httpcontext)
    {
        return 120000L;
    }
}
