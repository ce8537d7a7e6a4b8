package com.application.bmc.nawanlabflm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import crmservice.CrmService;

import org.junit.After;
import org.junit.BeforeClass;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Starts the CRM stand-in once for the test class and points the app at it through the crm.host
 * setting; after each test it lets the app's background work end before the next one.
 */
public abstract class AppTest {
    static String host;

    @BeforeClass
    public static void startCrmService() throws Exception {
        host = new CrmService(CrmService.DATA).start(0);
        System.setProperty("crm.host", host);
    }

    /** Starts a server on 127.0.0.1 that answers with the handler, and returns its "host:port". */
    static String serve(HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", handler);
        server.start();
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** A host that answers each request with a server error page. */
    static String failingHost() throws IOException {
        return serve(exchange -> answer(exchange, 500, "Server Error"));
    }

    @After
    public void drain() throws Exception {
        StartApp.settle();
    }
}
