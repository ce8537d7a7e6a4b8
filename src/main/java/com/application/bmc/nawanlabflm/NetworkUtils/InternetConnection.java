package com.application.bmc.nawanlabflm.NetworkUtils;

import com.application.bmc.nawanlabflm.ExtraClass;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Tells whether the CRM service's host accepts a connection within the given time. The check runs
 * on its own thread, so callers on the main thread wait at most that long.
 */
public class InternetConnection {

    public boolean internetConnectionAvailable(final int timeoutMs) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    URL url = new URL(ExtraClass.url);
                    try (Socket socket = new Socket()) {
                        socket.connect(new InetSocketAddress(url.getHost(),
                                url.getPort() == -1 ? url.getDefaultPort() : url.getPort()), timeoutMs);
                        return true;
                    }
                }
            }).get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return false;
        } finally {
            executor.shutdownNow();
        }
    }
}
