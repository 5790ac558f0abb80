// Stand-in for the analytics SDK (com.alnonia), which is not served: nothing is sent anywhere.
package com.alnonia.core;

/** Sends one hit (domain + "?" + keyValues); true when accepted. */
public interface Sender {
    boolean send(String domain, String keyValues);
}
