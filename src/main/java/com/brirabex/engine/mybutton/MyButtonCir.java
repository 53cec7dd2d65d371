package com.brirabex.engine.mybutton;

/**
 * A round button: a point is on it when it lies inside the circle of its width.
 */
public class MyButtonCir {
	public float x;
	public float y;
	float width;

	public MyButtonCir(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
	}

	public boolean isTouchDown(float px, float py) {
		return isMove(px, py);
	}

	public boolean isMove(float px, float py) {
		float r = width / 2;
		return (px - x) * (px - x) + (py - y) * (py - y) <= r * r;
	}
}
