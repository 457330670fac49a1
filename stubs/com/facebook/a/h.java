// Stand-in for the Facebook SDK (no login screen, no real server): the login listener.
package com.facebook.a;

import android.os.Bundle;

public interface h {

	void a();

	void a(Bundle values);

	void a(d e);

	void a(i e);
}
