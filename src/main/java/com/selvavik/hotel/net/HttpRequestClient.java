/*
 * Sends form-encoded GET and POST requests through one lazily built, pooled Apache HttpClient and
 * turns non-200 status codes into typed exceptions; a separate multipart image upload uses
 * HttpURLConnection. Each of the six request methods funnels into executeWithCredentials. That
 * method calls createClient to build or prune the shared pool, then buildRequest to filter
 * parameters and add Basic authorization, then executes the request with gzip accepted. Default
 * credentials are the session values held in DataConfig. Checked exceptions escape undeclared
 * through rethrow, so callers receive them without throws clauses.
 */
package com.selvavik.hotel.net;

import android.text.TextUtils;
import android.util.Log;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.common.error.CodedServerException;
import com.selvavik.hotel.common.error.ErrorCodeException;
import com.selvavik.hotel.common.error.NetworkException;
import com.selvavik.hotel.common.error.ResponseException;
import com.selvavik.hotel.common.error.ServiceException;
import com.selvavik.hotel.utility.Base64;
import com.selvavik.hotel.utility.EncodingUtils;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public final class HttpRequestClient 
{
    /**
     * Created once by createClient and reused for every later request on this instance; it is null
     * until the first request.
     */
    private DefaultHttpClient httpClient;
    private static boolean sslEnabled = false;
    /**
     * Non-null once createClient has built the pool, and its presence is what switches
     * createClient from building to pruning.
     */
    private ClientConnectionManager connectionManager;
    private static HttpRequestRetryHandler retryHandler = new RetryHandler();
    /**
     * Shared by all instances and added to each client that createClient builds.
     */
    private static HttpResponseInterceptor responseInterceptor = new ResponseInterceptor();
    /**
     * Static, so assigning it through any instance's constructor changes it for every instance.
     */
    private static String baseUrl = "";

    public HttpRequestClient(String baseUrl) {
        super();
        this.baseUrl = baseUrl;
    }

    public HttpRequestClient() {
        super();
    }

    /**
     * On the first call it builds the pool and the client. Later calls only close expired
     * connections and those idle for over one second, then return the same client. Any exception
     * while building yields null, and the caller does not rely on that return value because it
     * reads the httpClient field directly.
     */
    private DefaultHttpClient createClient() 
    {
        try 
        {
            if (connectionManager != null) 
            {
                connectionManager.closeExpiredConnections();
                connectionManager.closeIdleConnections(1, TimeUnit.SECONDS);
            }
            else
            {
                HttpParams httpParams = new BasicHttpParams();
                // Connect timeout is 10 s and socket read timeout is 30 s. The pool allows 20
                // connections in total and 18 per route, and waits up to 10 s for a free one.
                HttpConnectionParams.setConnectionTimeout(httpParams, 10000); /* 设置连接超时和 Socket 超时 */
                HttpConnectionParams.setSoTimeout(httpParams, 30000);
                ConnManagerParams.setMaxTotalConnections(httpParams, 20);
                ConnManagerParams.setTimeout(httpParams, 10000);
                ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(18));

                SchemeRegistry schemeRegistry = new SchemeRegistry(); /* 设置我们的 HttpClient 支持 HTTP 和 HTTPS 两种模式 */
                schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

                // A thread-safe manager lets several threads share this client. The keep-alive and
                // reuse strategies set below keep pooled connections open for two minutes whatever
                // the response says.
                connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry); 
                httpClient = new DefaultHttpClient(connectionManager, httpParams); 
                
                httpClient.setKeepAliveStrategy(new KeepAliveStrategy(this));
                httpClient.setReuseStrategy(new ReuseStrategy(this));
                httpClient.addResponseInterceptor(responseInterceptor);
            }
            return httpClient;
        }
        catch(Exception ex)
        {
            return null;
        }
    }

    /**
     * Replaces null parameters with an empty list, so the POST carries an empty form body rather
     * than none. The other methods pass null through, and buildRequest treats null as no
     * parameters.
     */
    public final HttpResponseReader postWithAuth(String url, ArrayList<BasicNameValuePair> parameters)
    {
        if(parameters == null)
            parameters = new ArrayList<BasicNameValuePair>();
        
        return executeRequest(url, parameters, true, "POST");
    }

    public final HttpResponseReader post(String url, ArrayList<BasicNameValuePair> parameters)
    {
        return executeRequest(url, parameters, false, "POST");
    }

    public final HttpResponseReader getWithAuth(String url, ArrayList<BasicNameValuePair> parameters)
    {
        return executeRequest(url, parameters, true, "GET");
    }

    public final HttpResponseReader get(String url, ArrayList<BasicNameValuePair> parameters)
    {
        return executeRequest(url, parameters, false, "GET");
    }

    /**
     * Null parameters leave the URL untouched, so any query must already be in url.
     */
    public final HttpResponseReader getByUrl(String url)
    {
        return executeRequest(url, null, false, "GET");
    }

    /**
     * Uses the given username and password for the Basic header in place of the stored session
     * values, and always requests authentication.
     */
    public final HttpResponseReader getWithCredentials(String url, ArrayList<BasicNameValuePair> parameters, String username, String password)
    {
        return executeWithCredentials(url, parameters, true, "GET", username, password);
    }
    
    
    /**
     * Supplies DataConfig.sessionId and sessionKey as the Basic credentials. buildRequest adds the
     * header only when hasAuthentication is true and both values are non-empty.
     */
    private HttpResponseReader executeRequest(String url, ArrayList<BasicNameValuePair> parameters, boolean hasAuthentication, String method){
        return executeWithCredentials(url, parameters, hasAuthentication, method, DataConfig.sessionId, DataConfig.sessionKey);
    }
    
    /**
     * Returns a reader for a 200 response, or when execute returned null; every other status code
     * throws. Transport failures map as follows: protocol errors become a ServiceException
     * carrying the cause, IOException becomes NetworkException, and anything else becomes a bare
     * ServiceException. Every throwable then leaves through rethrow unchanged.
     */
    private HttpResponseReader executeWithCredentials(String url, ArrayList<BasicNameValuePair> parameters, boolean hasAuthentication, String method, String sessionId, String sessionKey) 
    {
        try
        {
            HttpResponse response = null;
 
            // The return value is not used; the call is made to build or prune the shared client
            // held in httpClient.
            createClient();
            HttpUriRequest request = buildRequest(method,url,parameters,hasAuthentication, sessionId, sessionKey);
        
            // Asks the server for a gzip-compressed body.
            request.addHeader("Accept-Encoding", "gzip");
            
            HttpResponseReader reader;
            try 
            {
				response = httpClient.execute(request);
				if(response != null && response.getStatusLine() != null)
				    EncodingUtils.joinNonNull(request.getURI(),"responseCode:", response.getStatusLine().getStatusCode());
				reader = new HttpResponseReader(response);
			} catch (ClientProtocolException e) {
				throw new ServiceException(e.getMessage(), e);
			} 
			catch (IOException e)
			{
				throw new NetworkException();
			} 
			catch (Exception e) {
				throw new ServiceException();
			}

            String errorMessage = "";
            if (response != null) 
            {
                int responseCode = response.getStatusLine().getStatusCode();
                
                StringBuilder responseString = new StringBuilder();
                String responseCodeString = null;
                switch (responseCode) 
                {
                    case 304:
                        break;
                    case 400:
                        responseCodeString = "错误请求!"; 
                        break;
                    case 401:
                        responseCodeString = "未授权！请重新登录";
                        break;
                    case 403:
                        responseCodeString = "禁止访问！";
                        break;
                    case 404:
                        responseCodeString = "找不到资源！";
                        break;
                    case 406:
                        responseCodeString = "请求出错！";
                        break;
                    case 500:
                        responseCodeString = "服务器出现错误！";
                        break;
                    case 502:
                        responseCodeString = "找不到服务器！";
                        break;
                    case 503:
                        responseCodeString = "服务器出错！";
                        break;
                    default:
                        responseCodeString = "";
                        break;
                }
                // The message is the code, a colon, the per-code text and a newline. A 404 gives
                // "404:" plus its text and "\n"; a code not listed, such as 201, gives "201:\n".
                errorMessage = responseString.append(responseCode + ":" + responseCodeString).append("\n").toString();
                
               
                // Maps each status to an exception type: 304, 400, 404 and 406 to
                // ServiceException; 401 to CodedServerException and any unlisted code to
                // ServiceException, both with the response body appended; 403 to
                // ErrorCodeException; and 500, 502 and 503 to ResponseException. Only 200 reaches
                // the return.
                switch (responseCode) 
                {
                case 200:
                    break;
                case 304:
                case 400:
                case 404:
                case 406:
                	throw new ServiceException(errorMessage, responseCode);
                case 401:
                    throw new CodedServerException(errorMessage + reader.getString(),responseCode);
                case 403:
                    throw new ErrorCodeException(errorMessage,responseCode);
                case 502:
                case 503:
                case 500:
                	throw new ResponseException(errorMessage,responseCode);
                default:
                	throw new ServiceException(errorMessage + reader.getString(),responseCode);
                }
            }
            else
            {
                // A null response is only logged, and the reader built around it is still
                // returned.
                Log.e("HttpClient", "response is null");
            }
            return reader;
        }
        catch (Throwable t)
        {
            throw rethrow(t);
        }
    }
    

    /**
     * Posts a multipart/form-data body with one part per pair whose value is non-null, then the
     * file as a part named pic typed image/jpeg, then the closing boundary. The whole file is read
     * into one buffer sized by available(). This path bypasses the pooled client, so its timeout
     * is separate and no Authorization header is sent.
     */
    public static HttpResult uploadImage(String url, ArrayList<BasicNameValuePair> list, String sourceFileUri) 
    {
        String end = "\r\n";   
        String twoHyphens = "--";   
        // Fixed boundary. Field values and file bytes are written without escaping, so neither may
        // contain this sequence.
        String boundary = "------------------319831265358979362846";  
        try{
            URL uploadUrl = new URL(url);   
            HttpURLConnection con = (HttpURLConnection) uploadUrl.openConnection();   
            con.setDoInput(true);   
            con.setDoOutput(true);   
            con.setUseCaches(false);   
            con.setConnectTimeout(60 * 1000);
            con.setRequestMethod("POST"); 
            con.setRequestProperty("Connection", "Keep-Alive");    
            con.setRequestProperty("Accept-Encoding", "gzip");  
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);   
            
            DataOutputStream ds = new DataOutputStream(con.getOutputStream());   
            // The opening delimiter comes first. Each field part below ends with CRLF and the next
            // delimiter, so the file part begins right after the last field, or right after this
            // line when no field has a value.
            ds.writeBytes(twoHyphens + boundary + end);
            
            StringBuilder sb = new StringBuilder();   
            for(BasicNameValuePair field : list)
            {
                if(field.getValue() != null)
                {
                    sb.append("Content-Disposition: form-data; name=\"" + field.getName() + "\"");   
                    sb.append(end); 
                    sb.append(end);
                    sb.append(field.getValue());
                    sb.append(end).append(twoHyphens).append(boundary).append(end);   
                   
                }
            }
            
            // getBytes uses the platform default charset, so non-ASCII field values are sent in
            // that charset.
            ds.write(sb.toString().getBytes());
            
            // The filename parameter carries sourceFileUri exactly as given, full path included.
            ds.writeBytes("Content-Disposition: form-data; name=\"pic\";" + "filename=\"" + sourceFileUri + "\"" + end);   
            ds.writeBytes("Content-Type: image/jpeg" + end); 
            
            ds.writeBytes(end);   
            FileInputStream fileInputStream = new FileInputStream(sourceFileUri);   
            byte[] buffer = new byte[fileInputStream.available()];   
            fileInputStream.read(buffer);
            ds.write(buffer, 0, buffer.length);   
            
            // The final delimiter ends with two extra hyphens, which marks the end of the
            // multipart body.
            ds.writeBytes(end);   
            ds.writeBytes(twoHyphens);
            ds.writeBytes(boundary);
            ds.writeBytes(twoHyphens + end);   
            
            ds.flush();
            ds.close();
            
            // Forces the request to be sent and the status to be read before HttpResult wraps the
            // connection.
            con.getResponseCode();
            return new HttpResult(con);
        }
        catch(Throwable ex){
            throw rethrow(ex);
        }
    }
    

    /**
     * On the executeRequest path, username and password receive the session id and key. Pairs
     * whose value is null or empty are dropped, and null parameters mean no form body and no
     * query. Any method other than POST or DELETE, compared case-insensitively, is built as GET.
     */
    private static HttpUriRequest buildRequest(String method, String url, ArrayList<BasicNameValuePair> parameters, boolean hasAuthentication, String username, String password)
    {

        HttpUriRequest request = null;
        ArrayList<BasicNameValuePair> validParams = null;
        if(parameters != null)
        {
            validParams = new ArrayList<BasicNameValuePair>();
            for (int i = 0; i < parameters.size(); i++) 
            {
                BasicNameValuePair param = parameters.get(i);
                if (!TextUtils.isEmpty(param.getValue())) 
                {
                    validParams.add(parameters.get(i));
                }
            }
        }
        if (method.equalsIgnoreCase("POST")) 
        {
            HttpPost httpPost = new HttpPost(url);
            try {
                httpPost.setEntity(validParams == null ? null : new UrlEncodedFormEntity(validParams, HTTP.UTF_8));
                
            } catch (IOException e) {
                // An encoding failure is rethrown as a ServiceException that carries the cause.
                throw rethrow(new ServiceException(e.getMessage(),e));
            }
            request = httpPost;
        } else if(method.equalsIgnoreCase("DELETE")) {
            // DELETE ignores the parameters entirely.
            HttpDelete hd = new HttpDelete(url);
            request = hd;
        } 
        else 
        {
            // Appends the UTF-8-encoded pairs with "&" when url already has a query, otherwise
            // with "?". For example, "h?a=1" with b=2 and c="" becomes "h?a=1&b=2". A list emptied
            // by filtering still appends the separator.
            if (validParams != null) 
            {
                String paramStr = URLEncodedUtils.format(validParams, HTTP.UTF_8);
                if(url.contains("?"))
                {
                    request = new HttpGet(url + "&" +paramStr);
                }
                else{
                    request = new HttpGet(url + "?" + paramStr);
                }
            }
            else{
                request = new HttpGet(url);
            }
        }
        if (hasAuthentication) 
        {
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) 
            {
                try 
                {
                    // The value is "Basic " plus Base64 of username:password. A failure is only
                    // logged, and the request goes out without the header.
                    request.addHeader("Authorization", "Basic " + Base64.encode(username + ":" + password));
                } 
                catch (Exception e) 
                {
                    Log.e("Caller", "add Authorization Header error");
                }
            }
        }
        return request;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so nothing is checked at runtime. The RuntimeException return
        // type exists only so callers can write throw rethrow(t); the method never returns
        // normally.
        throw (T) thrown;
    }
}
