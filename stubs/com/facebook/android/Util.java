// Stand-in for the Facebook SDK (no login screen, no real server): response parsing.
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	public static JSONObject parseJson(String response) throws JSONException {
		return new JSONObject(response);
	}
}
