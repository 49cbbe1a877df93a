/*
 * Posts crash reports to an HTTP endpoint for ACRA. send copies the configured report fields into
 * a map, builds a fresh HTTP client with fixed timeouts and a retry handler, and executes a POST
 * built by buildPostRequest. That method turns CUSTOM_DATA lines into request headers and uses
 * encodeReport for the body. Failures are reported back to ACRA as ReportSenderException.
 */
package com.selvavik.hotel.log;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.acra.ReportField;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

public final class HttpReportSender implements org.acra.sender.ReportSender
{
    /**
     * The socket and connection timeouts are in milliseconds, so 5000 lets a connection or a read
     * wait 5 seconds.
     */
    private final int socketTimeout = 5000;
    
    private final int connectionTimeout = 5000;
    
    final int maxRetries = 3;
    
    private final int bufferSize = 8192;
    
    private final String customDataKey = "CUSTOM_DATA";
    
    /**
     * <code>reportUrl</code>为ACRA Log的后台服务地址
     */
    private String reportUrl = null;
    
    public HttpReportSender( String reportUrl )
    {
        this.reportUrl = reportUrl;
    }
    
    /**
     * Any IOException, including one raised for a 4xx or 5xx status, is rethrown as ReportSenderException
     * with the original as its cause.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void send( org.acra.collector.CrashReportData report )
            throws org.acra.sender.ReportSenderException
    {
        /** Only collect the fields that we want HTTP-POST'ed. */
        final ReportField[] reportColumnsToCollect = org.acra.ACRA
                .getConfig().customReportContent();
        
        /*
         * Default to all fields available if no fields have been specified
         * in the ACRAConfiguration.
         */
        final ReportField[] reportColumns = reportColumnsToCollect.length != 0 ? reportColumnsToCollect
                : org.acra.ACRA.DEFAULT_REPORT_FIELDS;
        // Each chosen column becomes a key equal to its enum name. A field missing from the report
        // is stored as null and later encoded as an empty string, and because a HashMap keeps no
        // fixed order, fields may appear in the body in any order.
        final Map<String, String> finalReport = new HashMap<String, String>(
                report.size() );
        for ( ReportField reportColumn : reportColumns )
        {
            finalReport.put( reportColumn.toString(),
                    report.get( reportColumn ) );
        }
        
        final BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout( httpParams,
                this.connectionTimeout );
        HttpConnectionParams.setSoTimeout( httpParams,
                this.socketTimeout );
        HttpConnectionParams.setSocketBufferSize( httpParams,
                this.bufferSize );
        // Only the plain http scheme, with default port 80, is registered with this client.
        final SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register( new Scheme( "http",
                new PlainSocketFactory(), 80 ) );
        
        final ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(
                httpParams, schemeRegistry );
        final DefaultHttpClient httpClient = new DefaultHttpClient( cm, httpParams );
        
        // ReportRetryHandler receives this sender and the same parameters and decides whether a
        // failed request is retried.
        httpClient
                .setHttpRequestRetryHandler( new ReportRetryHandler( this, httpParams ) );
        
        final HttpPost request = buildPostRequest( this.reportUrl,
                finalReport );
        Log.d( org.acra.ACRA.LOG_TAG, "Sending request to:" + this.reportUrl );
        
        try
        {
            final HttpResponse response = httpClient.execute( request,
                    new BasicHttpContext() );
            if ( response != null )
            {
                final StatusLine statusLine = response.getStatusLine();
                if ( statusLine != null )
                {
                    final String statusLineCodeStr = Integer
                            .toString( response.getStatusLine()
                                    .getStatusCode() );
                    // Status codes are compared by their first digit: 404 or 503 become an
                    // IOException, while 200 or 302 carry on to read the body.
                    if ( statusLineCodeStr.startsWith( "4" )
                            || statusLineCodeStr.startsWith( "5" ) )
                    {
                        throw new IOException( "Host returned error code:"
                                + statusLineCodeStr );
                    }
                }
                // The whole body is read, but only its first 200 characters are logged; a
                // 50-character body is logged in full.
                final String responseBody = EntityUtils.toString( response
                        .getEntity() );
                
                Log.d( org.acra.ACRA.LOG_TAG, "HTTP "
                                + ( statusLine != null ? statusLine
                                        .getStatusCode() : "NoStatusLine#noCode" )
                                + " - Returning value:"
                                + responseBody.substring(
                                        0,
                                        Math.min( responseBody
                                                .length(), 200 ) ) );
            }
            else
            {
                Log.d( org.acra.ACRA.LOG_TAG, "HTTP no Response." );
            }
        }
        catch ( final IOException e )
        {
            throw new org.acra.sender.ReportSenderException(
                    "Error while sending report.", e );
        }
    }
    
    private static HttpPost buildPostRequest( String reportUrl,
            Map<String, String> finalReport )
    {
        
        if ( !reportUrl.startsWith( "http://" ) )
        {
            reportUrl = "http://" + reportUrl;
        }
        final HttpPost request = new HttpPost( reportUrl );
        
        request.setHeader(
                "Accept",
                "text/html,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5" );
        request.setHeader( "Content-Type",
                "application/x-www-form-urlencoded" );
        request.setHeader( "Accept-Encoding", "gzip" );
        final String customFields = "CUSTOM_DATA";
        // Each CUSTOM_DATA line shaped "name = value" becomes a header, so "Token = abc" sets
        // header Token to abc. A line without " = " is skipped, and CUSTOM_DATA itself still goes
        // into the body.
        if ( finalReport.get( customFields ) != null )
        {
            String[] custom = finalReport.get( customFields ).split( "\n" );
            for ( String pair : custom )
            {
                String[] values = pair.split( " = " );
                // When a line contains more than one " = ", only the first two pieces are used.
                if ( values.length > 1 )
                    request.setHeader( values[ 0 ], values[ 1 ] );
            }
        }
        String postBody = encodeReport( finalReport );
        try
        {
            request.setEntity( new StringEntity( postBody, "UTF-8" ) );
        }
        catch ( final java.nio.charset.UnsupportedCharsetException e )
        {
            Log.e( org.acra.ACRA.LOG_TAG,
                    "catch an UnsupportedEncodingException while construct a StringEntity using the params:"
                            + postBody );
        }
        return request;
    }
    
    /**
     * Encodes the error report data as the POST body.
     * 
     * @param finalReport
     * @return the POST body as a string.
     */
    private static String encodeReport( Map<?, ?> finalReport )
    {
        final StringBuilder result = new StringBuilder();
        // Because the builder already holds "info=", the length test below is true for every key,
        // so even the first field is preceded by a blank line.
        result.append( "info" + "=" );
        for ( Object key : finalReport.keySet() )
        {
            if ( key != null )
            {
                try
                {
                    // fields are separated by blank lines instead of '&'
                    if ( result.length() != 0 )
                        result.append( "\n\n" );
                    Object value = finalReport.get( key );
                    if ( value == null )
                        value = "";
                    result.append( "LOG_FIELD:" );
                    // URLEncoder turns spaces into + and escapes other reserved characters. For
                    // example, key A with value "x y" adds LOG_FIELD:A, then LOG_CONTENT: on its
                    // own line, then x+y.
                    result.append( URLEncoder.encode( key.toString(),
                            "UTF-8" ) );
                    result.append( '\n' );
                    result.append( "LOG_CONTENT:" );
                    result.append( '\n' );
                    result.append( URLEncoder.encode( value.toString(),
                            "UTF-8" ) );
                }
                catch ( UnsupportedEncodingException e )
                {
                    // A key that fails to encode is logged, and any part of its entry already
                    // appended stays in the body.
                    Log.e( org.acra.ACRA.LOG_TAG,
                            "catch an UnsupportedEncodingException while key="
                                    + key.toString() );
                }
            }
        }
        return result.toString();
    }
    
}
