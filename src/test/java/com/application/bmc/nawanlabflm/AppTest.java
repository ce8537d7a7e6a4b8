package com.application.bmc.nawanlabflm;

import crmservice.CrmService;

import org.junit.After;
import org.junit.BeforeClass;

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

    @After
    public void drain() throws Exception {
        StartApp.settle();
    }
}
