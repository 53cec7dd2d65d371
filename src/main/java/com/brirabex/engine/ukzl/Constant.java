package com.brirabex.engine.ukzl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Screen sizes, saved switches and scores shared by the views. GL units: one unit is viewRadio
 * pixels and GL (0,0) is the screen centre, x growing to the right and y growing upward.
 */
public class Constant {
	public static int screenWidth;
	public static int screenHeight;
	public static float widthRadio;
	public static float viewRadio;

	public static boolean musicFlag = true;
	public static boolean soundFlag = true;
	public static boolean pauseFlag = false;

	public static int bestEightScore;
	public static int bestSnokerScore;
	public static int totalScore;

	// GL y of the hit-point disc's centre, below the middle of the screen
	public static final float BOTTOM_YOFFSET = -2.5f;

	// GL x to pixels from the left
	public static float getViewX(float x) {
		return screenWidth / 2f + x * viewRadio;
	}

	// GL y to pixels from the bottom
	public static float getViewY(float y) {
		return screenHeight / 2f + y * viewRadio;
	}

	// pixels from the left to GL x
	public static float getOpenX(float x) {
		return (x - screenWidth / 2f) / viewRadio;
	}

	// pixels from the bottom to GL y
	public static float getOpenY(float y) {
		return (y - screenHeight / 2f) / viewRadio;
	}

	// the drawable as it is stored, not scaled for the screen density
	public static Bitmap readBitMap(Context context, int resId) {
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resId));
	}

	public static Bitmap scaleToFit(Bitmap bm, float sx, float sy) {
		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}
}
