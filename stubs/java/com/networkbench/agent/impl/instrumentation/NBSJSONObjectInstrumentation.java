// Stand-in for the APM agent (networkbench) instrumentation, which is not served: calls pass straight through.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/** JSONObject wrappers: same result as new JSONObject(json) / object.toString(). */
public class NBSJSONObjectInstrumentation {

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toString(JSONObject object) {
        return object.toString();
    }
}
