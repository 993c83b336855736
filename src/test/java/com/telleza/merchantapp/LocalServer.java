/*
 * Hands out one loopback port for the whole test JVM and, on first use, points the app's address
 * system properties at it.
 */
package com.telleza.merchantapp;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * The loopback address every test server of this test JVM listens on. The app's clients read
 * their server address once, when first built, so the first call reserves a free port and points
 * the address settings (merchant.api.url, catalog.api.url, merchant.host.url) at it; each test
 * then starts its server on port() and stops it when done. Call it before any presenter.
 */
public final class LocalServer {

    private static int port;

    private LocalServer() {
    }

    public static synchronized int port() {
        // Zero means no port has been chosen yet; the method is synchronized, so two first callers
        // still agree on one port.
        if (port == 0) {
            // Port 0 asks the system for a free port; the socket closes at the end of the try,
            // leaving that port free for the test servers to bind.
            try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
                port = socket.getLocalPort();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            String url = url();
            System.setProperty("merchant.api.url", url);
            System.setProperty("catalog.api.url", url);
            System.setProperty("merchant.host.url", url);
            // maps.api.url is set to the same address as the other three, so this client talks to
            // the test server as well.
            System.setProperty("maps.api.url", url);
        }
        return port;
    }

    public static String url() {
        // Goes through port(), so asking for the URL first also reserves the port and sets the
        // properties.
        return "http://127.0.0.1:" + port();
    }
}
