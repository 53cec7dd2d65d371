package com.brirabex.engine.ukzl;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Builds textured rectangles from the drawables of the view it draws in.
 */
public class BaseInitTextRect {
	public BaseSurfaceView view;

	public TextureRect getTextureRect(GL10 gl, int drawableId, float width, float height) {
		Bitmap bitmap = Constant.readBitMap(view.getContext(), drawableId);
		TextureRect rect = new TextureRect(gl, bitmap, width, height);
		bitmap.recycle();
		return rect;
	}
}
