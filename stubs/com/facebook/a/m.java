// Stand-in for the Facebook SDK (no login screen, no real server): response parsing.
package com.facebook.a;

import org.json.JSONException;
import org.json.JSONObject;

public final class m {

	public static JSONObject b(String response) throws JSONException {
		return new JSONObject(response);
	}
}
