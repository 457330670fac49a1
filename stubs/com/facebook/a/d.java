// Stand-in for the Facebook SDK (no login screen, no real server): a dialog error.
package com.facebook.a;

public class d extends Throwable {

	public d(String message) {
		super(message);
	}
}
