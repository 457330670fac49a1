package com.obtefen.sharing.library;

public final class R {
	/**
	 * Drawable resource ids for the sharing library's images.
	 */
	public static final class drawable {
		public static final int share_rollover = 0x7f0200ea;
		public static final int lib_fb_share_header = 0x7f0200cc;
		public static final int lib_share_normal = 0x7f0200cd;
		public static final int lib_textbox = 0x7f0200ce;
		public static final int facebook_icon = 0x7f020046;

		public static final int close = 0x7f02001e;
	}

	/**
	 * View ids; FBShareActivity reads share_btn, share_image and share_textBox.
	 */
	public static final class id {
		public static final int sharing_header = 0x7f050005;
		public static final int share_btn = 0x7f050006;
		public static final int text_Relative = 0x7f050007;
		public static final int share_textBox = 0x7f050008;
		public static final int imageView_relative = 0x7f050009;
		public static final int share_image = 0x7f05000a;
	}

	/**
	 * Layout id that FBShareActivity passes to setContentView.
	 */
	public static final class layout {
		public static final int activity_fb_share = 0x7f030000;
	}

	/**
	 * String resource ids for the library's text resources.
	 */
	public static final class string {
		public static final int app_name = 0x7f06001a;
		public static final int hello_world = 0x7f06001b;
		public static final int menu_settings = 0x7f06001c;
		public static final int title_activity_main = 0x7f06001d;
	}

	/**
	 * Style resource id for the library's application theme.
	 */
	public static final class style {
		public static final int AppTheme = 0x7f080000;
	}
}
