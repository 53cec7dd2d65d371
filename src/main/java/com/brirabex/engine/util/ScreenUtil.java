/*
 * Converts a pixel size to density-independent pixels, rounding positive values to nearest.
 */
package com.brirabex.engine.util;

import android.content.Context;

public class ScreenUtil {
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
