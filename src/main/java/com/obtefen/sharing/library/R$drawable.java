package com.obtefen.sharing.library;

/**
 * Drawable resource ids for the sharing library's images.
 */
public final class R$drawable {
	public static final int share_rollover = 0x7f0200ea;
	public static final int lib_fb_share_header = 0x7f0200cc;
	public static final int lib_share_normal = 0x7f0200cd;
	public static final int lib_textbox = 0x7f0200ce;
	public static final int facebook_icon = 0x7f020046;

	public static final int close = 0x7f02001e;
}
