/*
 * Lists the filter choices that ImageFilter.applyFilterInPlace maps to a per-pixel routine.
 */
package com.calvofen.mixer;

public enum FilterType {
	ADORABLE, 
	ANTIQUE,
	BELOVED, 
	COLOR1, 
	COLOR2, 
	COLOR3, 
	COLOR4, 
	COLOR5,
	COLOR6, 
	DELIGHTFUL, 
	GEM, 
	HEAT,
	MOMENTUS,
	NORMAL, 
	PRECIOUS, 
	ROMANTIC, 
	SEPIA;
}
