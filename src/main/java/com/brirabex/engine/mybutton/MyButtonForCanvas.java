package com.brirabex.engine.mybutton;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A button drawn on a canvas, placed by its centre, showing its pressed image while held.
 */
public class MyButtonForCanvas {
	float x;
	float y;
	float width;
	float height;
	Bitmap normal;
	Bitmap pressed;
	boolean isPressed = false;

	public MyButtonForCanvas(float x, float y, float width, float height, Bitmap normal,
			Bitmap pressed) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.normal = normal;
		this.pressed = pressed;
	}

	boolean isOn(float px, float py) {
		return Math.abs(px - x) <= width / 2 && Math.abs(py - y) <= height / 2;
	}

	public boolean isTouchDown(float px, float py) {
		isPressed = isOn(px, py);
		return isPressed;
	}

	// true when released on the button; the press ends either way
	public boolean isTouchUp(float px, float py) {
		isPressed = false;
		return isOn(px, py);
	}

	public void drawSelf(Canvas canvas, Paint paint) {
		Bitmap bitmap = isPressed ? pressed : normal;
		canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight() / 2f, paint);
	}

	public void recycle() {
		normal.recycle();
		pressed.recycle();
	}
}
