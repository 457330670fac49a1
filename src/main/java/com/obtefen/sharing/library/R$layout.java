package com.obtefen.sharing.library;

/**
 * Layout id that FBShareActivity passes to setContentView.
 */
public final class R$layout {
	public static final int activity_fb_share = 0x7f030000;
}
