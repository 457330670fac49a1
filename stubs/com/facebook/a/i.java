// Stand-in for the Facebook SDK (no login screen, no real server): an error reported by Facebook.
package com.facebook.a;

public class i extends RuntimeException {

	public i(String message) {
		super(message);
	}
}
