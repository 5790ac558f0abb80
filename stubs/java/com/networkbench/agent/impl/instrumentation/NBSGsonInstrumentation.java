// Stand-in for the APM agent (networkbench) instrumentation, which is not served: calls pass straight through.
package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Gson wrapper: same result as gson.fromJson(json, type). */
public class NBSGsonInstrumentation {

    public static <T> T fromJson(Gson gson, String json, Type type) {
        return gson.fromJson(json, type);
    }
}
