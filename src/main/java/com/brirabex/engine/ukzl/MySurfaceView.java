package com.brirabex.engine.ukzl;

/**
 * The eight-ball game against another player.
 */
public class MySurfaceView extends BaseSurfaceView {
	// read by MyActivity.getFist: true only on the app's first start
	public static boolean isRule = true;

	public MySurfaceView(MyActivity activity) {
		super(activity);
	}
}
