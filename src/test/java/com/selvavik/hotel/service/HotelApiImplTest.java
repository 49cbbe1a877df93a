/*
 * Starts a local HttpServer on a free port, with this test as its only handler, and points
 * DataConfig.serverUrl at it. Tests then check what hotelService sends and how it maps each reply.
 * handle stores the last request's method, path, raw query, Authorization header and body in
 * fields. It answers with the status and reply fields, which a test sets before making its call.
 * setUp and tearDown give each test a new server and a fixed session, then clear the session.
 */
package com.selvavik.hotel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.selvavik.hotel.common.error.CodedServerException;
import com.selvavik.hotel.common.error.LoginExpiredException;
import com.selvavik.hotel.common.error.ResponseException;
import com.selvavik.hotel.data.AppInitializer;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.Promotion;
import com.selvavik.hotel.utility.DigestUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The requests the app's service builds, and how it maps the server's refusals, seen from a
 * server that records each request.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelApiImplTest implements HttpHandler {
    HttpServer server;
    String method, path, query, auth, body;
    int status = 200;
    /**
     * The default reply is the success answer: stat 1 and an empty message.
     */
    String reply = "<r><stat>1</stat><msg/></r>";

    @Override
    public void handle(HttpExchange ex) throws java.io.IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        query = ex.getRequestURI().getRawQuery();
        auth = ex.getRequestHeaders().getFirst("Authorization");
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // The body is read byte by byte to the end of the stream, so all of it is stored before
        // the reply is sent.
        for (int c; (c = in.read()) >= 0;) {
            buf.write(c);
        }
        body = buf.toString("UTF-8");
        byte[] bytes = reply.getBytes("UTF-8");
        // The length is the UTF-8 byte count, not the string length, so replies with Chinese text
        // are framed correctly.
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build serverUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        DataConfig.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        DataConfig.sessionId = "13800138000";
        DataConfig.sessionKey = "secret";
        AppInitializer.initDeviceInfo(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
        DataConfig.sessionId = null;
        DataConfig.sessionKey = null;
    }

    @Test
    public void signedInPostSendsCredentialsCallerFieldsThenCommonFields() {
        assertEquals(1, DataConfig.hotelService.setHeyiReferee("8888").getCode());

        assertEquals("POST", method);
        assertEquals("/hotel/heyi/setreferee", path);
        // The header is HTTP Basic over sessionId:sessionKey, here "13800138000:secret" in Base64.
        assertEquals("Basic " + java.util.Base64.getEncoder().encodeToString("13800138000:secret".getBytes()), auth);
        // The caller's own field comes first. The common platform and version fields follow, with
        // & on both sides, so neither comes first or last.
        assertTrue(body, body.startsWith("moneyCode=8888&"));
        assertTrue(body, body.contains("&platform=Android&version=3.0.0.1&"));
    }

    @Test
    public void handBuiltGetEndsWithCodeFromDigestOfTheUrl() throws Exception {
        reply = "<r><stat>1</stat><msg/><client><version>3.0.0.2</version><url>u</url><upgrade>1</upgrade>"
                + "<description>d</description><force>0</force><forceDesc/></client></r>";
        Promotion update = DataConfig.hotelService.getVersionUpdate((short) 1);

        // The reply's version is read into the thumbnail and its upgrade flag into the index.
        assertEquals("3.0.0.2", update.getThumbnail());
        assertEquals(1, update.getIndex());
        // The full URL is rebuilt from serverUrl and the recorded path and query, as the client
        // saw it when signing.
        String url = DataConfig.serverUrl + path + "?" + query;
        int at = url.lastIndexOf("&code=");
        // The text before the last &code= is digested, and characters 5 to 9 of the digest must
        // equal the code at the end of the URL.
        assertEquals(DigestUtil.digest(url.substring(0, at)).substring(5, 10), url.substring(at + 6));
    }

    @Test
    public void refusalsMapToTheirExceptions() {
        status = 500;
        try {
            DataConfig.hotelService.setHeyiReferee("8888");
            fail();
        } catch (ResponseException e) {
            // An HTTP 500 becomes a ResponseException whose message starts with the status.
            assertTrue(e.getMessage(), e.getMessage().startsWith("500:"));
        }
        status = 401;
        try {
            DataConfig.hotelService.setHeyiReferee("8888");
            fail();
        } catch (CodedServerException e) {
            // An HTTP 401 becomes a CodedServerException, again prefixed with the status.
            assertTrue(e.getMessage(), e.getMessage().startsWith("401:"));
        }
        status = 200;
        // An HTTP 200 with stat 12 is still a refusal: the service raises LoginExpiredException.
        reply = "<r><stat>12</stat><msg>密码已修改</msg></r>";
        try {
            DataConfig.hotelService.setHeyiReferee("8888");
            fail();
        } catch (LoginExpiredException e) {
            // signed out by the server
        }
    }
}
