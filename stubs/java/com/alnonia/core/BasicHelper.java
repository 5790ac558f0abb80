// Stand-in for the analytics SDK (com.alnonia), which is not served: nothing is sent anywhere.
package com.alnonia.core;

public class BasicHelper {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
