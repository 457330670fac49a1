package com.obtefen.sharing.library;

/**
 * View ids; FBShareActivity reads share_btn, share_image and share_textBox.
 */
public final class R$id {
	public static final int sharing_header = 0x7f050005;
	public static final int share_btn = 0x7f050006;
	public static final int text_Relative = 0x7f050007;
	public static final int share_textBox = 0x7f050008;
	public static final int imageView_relative = 0x7f050009;
	public static final int share_image = 0x7f05000a;
}
