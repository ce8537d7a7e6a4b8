package com.application.bmc.nawanlabflm.Application;

import android.app.Application;
import android.content.Context;

import com.application.bmc.nawanlabflm.ExtraClass;

/**
 * Keeps the application context for code that has no Activity at hand. At start-up the setting
 * "crm.host" (a system property, host:port), when present, replaces the host of the service
 * addresses in ExtraClass.
 */
public class MainApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        String host = System.getProperty("crm.host");
        if (host != null && !host.isEmpty()) {
            ExtraClass.useHost(host);
        }
    }

    public static Context getAppContext() {
        return context;
    }
}
