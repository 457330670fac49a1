package com.obtefen.sharing.library;

/**
 * String resource ids for the library's text resources.
 */
public final class R$string {
	public static final int app_name = 0x7f06001a;
	public static final int hello_world = 0x7f06001b;
	public static final int menu_settings = 0x7f06001c;
	public static final int title_activity_main = 0x7f06001d;
}
