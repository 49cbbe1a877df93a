/*
 * Retry policy that decides whether a request is sent again after an IOException.
 */
package com.selvavik.hotel.net;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class RetryHandler
    implements HttpRequestRetryHandler
{

    RetryHandler()
    {
    }

    /**
     * i is the execution count. At 3 or more it stops; otherwise a missing response is retried and
     * an SSL handshake failure is not. Other errors are retried only when the request stored in
     * the context carries no body, so a GET that hits an I/O error on its first try is resent but
     * a POST is not.
     */
    public final boolean retryRequest(IOException ioexception, int i, HttpContext httpcontext)
    {
        boolean flag;
        if(i >= 3)
            flag = false;
        else
        if(ioexception instanceof NoHttpResponseException)
            flag = true;
        else
        if(ioexception instanceof SSLHandshakeException)
            flag = false;
        else
        {
            HttpRequest httprequest = (HttpRequest)httpcontext.getAttribute("http.request");
            flag = !(httprequest instanceof HttpEntityEnclosingRequest);
        }
        return flag;
    }
    
}
