// Stand-in for the Facebook SDK (no login screen, no real server): the session. Signing in
// completes at once with the token in the system property facebook.token, and requests go to the
// address in the system property facebook.graph.
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class Facebook {

	/**
	 * The login listener.
	 */
	public interface DialogListener {

		void onCancel();

		void onComplete(Bundle values);

		void onError(DialogError e);

		void onFacebookError(FacebookError e);
	}

	private String accessToken;
	/** Milliseconds since the epoch; 0 means the token never expires. */
	private long accessExpires;

	public Facebook(String appId) {
	}

	/**
	 * There is no login screen: the token is the system property facebook.token (empty when
	 * unset), it never expires, and the listener hears of it before this returns.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		setAccessToken(System.getProperty("facebook.token", ""));
		setAccessExpires(0);
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(accessExpires));
		listener.onComplete(values);
	}

	/**
	 * No login activity is ever started, so there is nothing to finish.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public void setAccessExpires(long expires) {
		accessExpires = expires;
	}

	/**
	 * True while a non-empty token is set and has not expired.
	 */
	public boolean isSessionValid() {
		return accessToken != null && accessToken.length() > 0
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/**
	 * GETs the graph address plus path, with the token as the access_token parameter, and returns
	 * the body.
	 */
	public String request(String path) throws MalformedURLException, IOException {
		String token = accessToken == null ? "" : accessToken;
		URL url = new URL(graph() + path + "?access_token="
				+ URLEncoder.encode(token, "UTF-8"));
		return read((HttpURLConnection) url.openConnection());
	}

	/**
	 * The system property facebook.graph, by default the real Graph API address.
	 */
	static String graph() {
		return System.getProperty("facebook.graph", "https://graph.facebook.com/");
	}

	/**
	 * Returns the response body as UTF-8 text. A 404 or 410 throws FileNotFoundException, any
	 * other error status an IOException.
	 */
	static String read(HttpURLConnection connection) throws IOException {
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			connection.disconnect();
		}
	}
}
