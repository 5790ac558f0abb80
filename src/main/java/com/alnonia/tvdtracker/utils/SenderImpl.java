/*
 * Sends a GET request to domain with keyValues appended after "?" and returns true only when the
 * server answers 200. A null or empty domain returns false without making a request. Any exception
 * is logged as a timeout and also returns false.
 */
package com.alnonia.tvdtracker.utils;

import com.alnonia.core.BasicHelper;
import com.alnonia.core.Sender;
import com.alnonia.tvdtracker.log.TrackerLogger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.net.HttpURLConnection;
import java.net.URL;

@NBSInstrumented
public class SenderImpl implements Sender {

    @Override
    public boolean send(String domain, String keyValues) {

        boolean bResult = false;

        String logMsg = "Sender.send() is being called";

        TrackerLogger.getLogger().info("Sender", logMsg);

        if (!BasicHelper.isNullOrEmpty(domain)) {
            domain = domain + "?" + keyValues;

            try {
                URL url = new URL(domain);

                // Open connection
                HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());

                connection.setConnectTimeout(10000);
                connection.setRequestMethod("GET");

                // Opening the input stream performs the request. A status of 400 or higher makes
                // it throw, and control goes to the catch.
                connection.getInputStream();

                //Check the responseCode
                if (connection.getResponseCode() == 200) {
                    bResult = true;
                }

            } catch (Exception ex) {
                TrackerLogger.getLogger().error("error", "timeout!");
            }
        }

        return bResult;
    }
}
