package com.brirabex.engine.ukzl;

/**
 * The snooker game against another player.
 */
public class MySnokerView extends BaseSurfaceView {
	// read by MyActivity.getFist: true only on the app's first start
	public static boolean isRule = true;

	public MySnokerView(MyActivity activity) {
		super(activity);
	}
}
