/*
 * Reuse policy installed by createClient that keeps every connection open after each response
 * without inspecting the response.
 */
package com.selvavik.hotel.net;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

final class ReuseStrategy implements ConnectionReuseStrategy
{

    final HttpRequestClient outer;

    ReuseStrategy(com.selvavik.hotel.net.HttpRequestClient httpclient)
    {
        outer = httpclient;
    }

    public final boolean keepAlive(HttpResponse httpresponse, HttpContext httpcontext)
    {
        return true;
    }
}
