/*
 * Tests HttpBiz.get against a local HTTP server that records the decoded query parameters of each
 * request and always answers with one fixed JSON body. Each test waits for the callback by idling
 * the main looper. The tests check the signed query, the data and state handed to the callback,
 * and the state reported when the connection fails.
 */
package com.rentefen.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rentefen.app.utils.EncryptionUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpBizTest {
    private HttpServer server;
    /**
     * Filled by the server's handler with each query name and its URL-decoded value, and read back
     * by the assertions once the callback has fired.
     */
    private final Map<String, String> seen = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 makes the system pick a free port, so tests read the real port back from
        // server.getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user/userInfo", exchange -> {
            // Splits on the first '=' only, so a value that itself contains '=' stays whole before
            // it is decoded.
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                seen.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            byte[] body = "{\"errorCode\":200,\"param\":\"{}\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Sends one GET carrying the single parameter id=7 and returns the callback's data, state as
     * text and methodName, or null if no callback came within ten seconds.
     */
    private String[] call(String url) throws InterruptedException {
        final AtomicReference<String[]> result = new AtomicReference<>();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", "7");
        HttpBiz.get("UR", url, map, (data, state, methodName) -> result.set(new String[]{data, "" + state, methodName}));
        long end = System.currentTimeMillis() + 10000;
        // The callback may be posted to the main looper, which Robolectric does not run by itself;
        // idling it each pass lets the posted callback run.
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    @Test
    public void getSendsSignedParamsAndHandsBackTheAnswer() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/user/userInfo";
        String[] answer = call(url);
        assertEquals("{\"errorCode\":200,\"param\":\"{}\"}", answer[0]);
        assertEquals("10000", answer[1]);
        assertEquals(url, answer[2]);
        assertEquals("UR", seen.get("modelCode"));
        assertEquals("{\"id\":\"7\"}", seen.get("params"));
        // The cipher must equal the modelCode, the JSON params and the timestamp as actually sent,
        // passed through the same EncryptionUtils.getEncryption.
        assertEquals(EncryptionUtils.getEncryption("UR", "{\"id\":\"7\"}", seen.get("timestamp")), seen.get("cipher"));
        assertTrue(seen.get("timestamp").matches("\\d+"));
    }

    @Test
    public void failedConnectionReportsState40001() throws Exception {
        int port = server.getAddress().getPort();
        // With the server stopped the port refuses connections, which must reach the callback as
        // data "fail" and state 40001.
        server.stop(0);
        String[] answer = call("http://127.0.0.1:" + port + "/user/userInfo");
        assertEquals("fail", answer[0]);
        assertEquals("40001", answer[1]);
    }
}
