// Stand-in for the Facebook SDK (no login screen, no real server): an error reported by Facebook.
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
