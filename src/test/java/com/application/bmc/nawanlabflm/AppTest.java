package com.application.bmc.nawanlabflm;

import com.sun.net.httpserver.HttpServer;

import crmservice.CrmService;

import org.junit.After;
import org.junit.BeforeClass;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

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

    /** A host that takes each request and answers it with a server error page. */
    static String failingHost() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] page = "Server Error".getBytes();
            exchange.sendResponseHeaders(500, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void drain() throws Exception {
        StartApp.settle();
    }
}
