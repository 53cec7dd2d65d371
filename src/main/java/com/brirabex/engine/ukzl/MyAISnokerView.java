package com.brirabex.engine.ukzl;

/**
 * The snooker game against the computer, at AILevelView.aiLevel.
 */
public class MyAISnokerView extends MySnokerView {
	public MyAISnokerView(MyActivity activity) {
		super(activity);
	}
}
