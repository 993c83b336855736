/*
 * Runs HttpClient.post against a local JDK HttpServer that is started before each test and stopped
 * after it. The tests check that a 200 reply reaches onSuccess as JSON and a 422 reaches onError.
 * The callback only stores what it receives in answer or error. JUnit makes a fresh instance per
 * test, so both fields start null.
 */
package com.http.client;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HttpClientTest {

    private HttpServer server;
    private String url;
    private JSONObject answer;
    private HttpError error;

    private final ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onSuccess(JSONObject response) {
            answer = response;
        }

        @Override
        public void onError(HttpError httpError) {
            error = httpError;
        }
    };

    /** Answers /echo with what it was sent and its content type; /refuse with 422 and a text. */
    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the URL, so
        // tests never clash on a fixed port.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean echo = exchange.getRequestURI().getPath().equals("/echo");
            // The \A delimiter makes the whole body a single token. next() would throw on an empty
            // body, but neither test sends one.
            String sent = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            String reply = echo ? "{\"method\":\"" + exchange.getRequestMethod() + "\",\"type\":\""
                    + exchange.getRequestHeaders().getFirst("Content-Type") + "\",\"got\":" + sent + "}"
                    : "amount missing";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The length is a byte count, not a character count, so the UTF-8 reply is framed
            // exactly; "amount missing" is 14 bytes.
            exchange.sendResponseHeaders(echo ? 200 : 422, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postAnswersWithTheServersJson() throws Exception {
        // The asserts follow at once with no wait, so they pass only if post calls the callback
        // before it returns.
        HttpClient.getInstance().post(url + "/echo", new JSONObject().put("amount", 150), false, callback);

        assertNull(error);
        assertEquals("POST", answer.getString("method"));
        assertEquals("application/json", answer.getString("type"));
        assertEquals(150, answer.getJSONObject("got").getInt("amount"));
    }

    @Test
    public void refusalArrivesAsAnErrorWithItsCode() throws Exception {
        HttpClient.getInstance().post(url + "/refuse", new JSONObject().put("amount", 0), false, callback);

        assertNull(answer);
        assertTrue(error.hasErrorCode());
        // toString must give back the raw body text the server sent, which here is not JSON.
        assertEquals("amount missing", error.toString());
    }
}
