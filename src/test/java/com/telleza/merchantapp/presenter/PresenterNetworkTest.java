/*
 * Tests presenters against a bare HTTP server on the shared LocalServer port instead of the stub
 * merchant server, checking the exact sequence of callbacks each presenter makes on its screen.
 * Screen records every callback in order; each test sends one request, waits with Async until
 * loading is switched off, then reads the recorded events by index. The server answers two
 * merchant paths with fixed JSON and keeps the login request body for inspection.
 */
package com.telleza.merchantapp.presenter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telleza.merchantapp.Async;
import com.telleza.merchantapp.LocalServer;
import com.telleza.merchantapp.interfaces.ProgressDialogHandler;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.request.PaymentRequest;
import com.telleza.merchantapp.network.response.session.SessionConfig;
import com.telleza.merchantapp.network.response.status.StatusWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PresenterNetworkTest {

    private HttpServer server;
    /**
     * Written on the server's thread when the login request arrives and read by the test after the
     * presenter has finished.
     */
    private String loginBody;

    /** Records what a screen is told, in order. */
    static class Screen implements UIUpdateListener, ProgressDialogHandler {
        /**
         * Loading changes are stored as strings such as "loading true", content and errors as the
         * objects themselves, and progress-dialog messages as their text, so one list keeps their
         * relative order.
         */
        final List<Object> events = new ArrayList<>();

        @Override public void showLoading(boolean loading) { events.add("loading " + loading); }
        @Override public void showError(Throwable e) { events.add(e); }
        @Override public void showContent(Object content) { events.add(content); }
        @Override public void cancelProgressDialog(boolean cancel, String message) { events.add(message); }

        /**
         * Loading switched off marks the end of a request, whether it succeeded or failed.
         */
        boolean done() { return events.contains("loading false"); }
    }

    @Before
    public void startServer() throws IOException {
        // LocalServer.port() runs before any presenter exists, so the app's address settings
        // already point here when the presenter builds its client.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), LocalServer.port()), 0);
        server.createContext("/merchant/verify_device_login", exchange -> {
            // The \A delimiter makes next() return the whole body as one token.
            loginBody = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            answer(exchange, "{\"status\":{\"code\":200},\"authKey\":\"key-7\"}");
        });
        // The HTTP call succeeds but the body carries code 409, so any refusal the screen sees
        // comes from the JSON status.
        server.createContext("/merchant/recharge_account", exchange -> answer(exchange, "{\"status\":{\"code\":409}}"));
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // The exact body length is sent as the content length, so the response is not chunked.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void loginReachesTheScreenAsASession() {
        Screen screen = new Screen();
        ForgotPasswordPresenter presenter = new ForgotPasswordPresenter();
        presenter.register(screen);

        // The loading-on event is recorded synchronously, before the request completes.
        presenter.login("device-1", "shop@example.com", "secret", "1.0", "1", "push-1");
        assertEquals("loading true", screen.events.get(0));
        Async.waitFor(screen::done);

        assertTrue(loginBody.contains("\"email\":\"shop@example.com\""));
        // Exactly three events: loading true, the session, loading false, with no error or dialog
        // message in between.
        assertEquals(3, screen.events.size());
        SessionConfig session = (SessionConfig) screen.events.get(1);
        assertEquals(200, session.getStatus().getCode().intValue());
        assertEquals("key-7", session.getAuthKey());
    }

    @Test
    public void refusedRechargeReachesTheScreenWithItsCodeAndMessage() {
        Screen screen = new Screen();
        ApiRequestManager presenter = new ApiRequestManager();
        presenter.attachView(screen);

        presenter.submitPaymentRequest(new PaymentRequest(150f, "HDFC", "NEFT", "T-1", "key-7"));
        Async.waitFor(screen::done);

        // Events are loading true, the status carrying 409, the message the presenter passes to
        // the progress dialog for that code, then loading false.
        assertEquals(409, ((StatusWrapper) screen.events.get(1)).getStatus().getCode().intValue());
        assertEquals("Duplicate entry", screen.events.get(2));
        assertEquals("loading false", screen.events.get(3));
    }

    @Test
    public void unreachableServerEndsInAnErrorAndLoadingOff() throws IOException {
        int closedPort;
        // The port is freed when the socket closes, so nothing listens there and the connection is
        // refused.
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        Screen screen = new Screen();
        ApiRequestManager presenter = new ApiRequestManager();
        presenter.registerListener(screen);

        // This request takes a full URL, so it goes to the closed port rather than to the test
        // server.
        presenter.fetchDistanceMatrix("http://127.0.0.1:" + closedPort + "/json", "12.9,77.6", "12.8,77.5", true);
        Async.waitFor(screen::done);

        // The failure reaches the screen as the IOException object itself, followed only by
        // loading off.
        assertTrue(screen.events.get(1) instanceof IOException);
        assertEquals("loading false", screen.events.get(2));
        assertEquals(3, screen.events.size());
    }
}
