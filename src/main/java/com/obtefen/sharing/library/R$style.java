package com.obtefen.sharing.library;

/**
 * Style resource id for the library's application theme.
 */
public final class R$style {
	public static final int AppTheme = 0x7f080000;
}
