/*
 * Apache HttpClient retry policy for report uploads. After each failed attempt the client calls
 * retryRequest, which allows another try only for socket timeouts while the attempt count is
 * within the sender's maxRetries. Before allowing a retry it doubles the socket timeout in the
 * HttpParams it holds, so the next attempt waits longer. The params object is changed in place, so
 * the longer timeout stays for later requests that use the same params.
 */
package com.selvavik.hotel.log;

import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * Retries a report only after a socket timeout, doubling the timeout each time, at most the
 * sender's maxRetries times.
 */
final class ReportRetryHandler implements HttpRequestRetryHandler
{
    private final HttpReportSender sender;
    
    private final HttpParams httpParams;
    
    ReportRetryHandler( HttpReportSender sender, HttpParams httpParams )
    {
        this.sender = sender;
        this.httpParams = httpParams;
    }
    
    @Override
    public final boolean retryRequest( IOException exception, int executionCount,
            HttpContext context )
    {
        // executionCount counts the attempts made so far, so with maxRetries 3 a retry is allowed
        // after attempts 1, 2 and 3 and refused after the fourth; any other IOException is never
        // retried.
        if ( exception instanceof SocketTimeoutException
                && executionCount <= this.sender.maxRetries )
        {
            // Example: a 5000 ms timeout becomes 10000 ms after the first timeout and 20000 ms
            // after the second.
            int timeout = HttpConnectionParams.getSoTimeout( this.httpParams ) * 2;
            HttpConnectionParams.setSoTimeout( this.httpParams, timeout );
            Log.d( org.acra.ACRA.LOG_TAG, "SocketTimeOut - increasing time out to " + timeout );
            return true;
        }
        return false;
    }
}
