package com.brirabex.engine.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.brirabex.engine.ukzl.Constant;

/**
 * Writes string resources onto a copy of a drawable.
 */
public class GLFont {
	public static Activity activity;

	/**
	 * Each string is drawn with its paint, centred on the fraction part of its x taken as a share
	 * of the image's width (2.48 centres it at 0.48 of the width), its top at its y taken as a
	 * share of the image's height.
	 */
	public static Bitmap getImage(int drawableId, int[] stringIds, Paint[] paints, float[] xs,
			float[] ys) {
		Bitmap bitmap = Constant.readBitMap(activity, drawableId).copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bitmap);
		for (int i = 0; i < stringIds.length; i++) {
			String text = activity.getString(stringIds[i]);
			float centre = (xs[i] - (int) xs[i]) * bitmap.getWidth();
			canvas.drawText(text, centre - paints[i].measureText(text) / 2,
					ys[i] * bitmap.getHeight() - paints[i].ascent(), paints[i]);
		}
		return bitmap;
	}
}
