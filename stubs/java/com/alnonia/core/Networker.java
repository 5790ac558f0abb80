// Stand-in for the analytics SDK (com.alnonia), which is not served: nothing is sent anywhere.
package com.alnonia.core;

/** Fetches a URL as text; null on failure. */
public interface Networker {
    String get(String url);
}
