package com.brirabex.engine.ukzl;

/**
 * The eight-ball game against the computer, at AILevelView.aiLevel.
 */
public class MyAISurfaceView extends MySurfaceView {
	public MyAISurfaceView(MyActivity activity) {
		super(activity);
	}
}
