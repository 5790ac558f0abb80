/*
 * Fetches the body of a URL with an HTTP GET over an instrumentation-wrapped connection and
 * returns it as one string, or null when the URL is null or empty or when any step throws.
 */
package com.alnonia.core;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@NBSInstrumented
public class NetworkerImpl implements Networker {
    @Override
    public String get(String url) {
        String result = null;

        if (!BasicHelper.isNullOrEmpty(url)) {
            StringBuilder sbResult = new StringBuilder();

            try {
                URL urlInstance = new URL(url);

                // Open connection
                HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation.openConnection(urlInstance.openConnection());

                // The 10-second limit covers only connecting; no read timeout is set here.
                connection.setConnectTimeout(10000);
                connection.setRequestMethod("GET");

                InputStream readStream = connection.getInputStream();

                //Initialize our buffer and number of bytes read
                int count = 0;
                byte[] buffer = new byte[2048];

                // Reads chunks of up to 2048 bytes until read returns 0 or -1, decoding each chunk
                // with the platform default charset.
                do {
                    count = readStream.read(buffer, 0, buffer.length);

                    if (count > 0) {
                        sbResult.append(new String(buffer, 0, count));
                    } else {
                        break;
                    }
                }
                while (true);

                result = sbResult.toString();
            } catch (Exception ex) {
            }
        }

        return result;
    }
}
