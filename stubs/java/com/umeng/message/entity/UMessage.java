// Stand-in for the Umeng push SDK (service not reachable here): one push message; "custom" is the
// app's own payload text from the message body.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
	public String custom;

	public UMessage(JSONObject json) throws JSONException {
		// Only custom is read here; the real class also parses title, text and other fields.
		custom = json.getJSONObject("body").optString("custom");
	}
}
