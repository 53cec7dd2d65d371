/*
 * Counts down a game clock on its own thread, writing the remaining time as mm:ss into the view's
 * time field about every 100 ms, then opening the END dialog when it runs out. Time accrues only
 * while isTiming is set and the view is not paused, because now is reset on every pass;
 * MySurfaceView gets 120 s, any other view 300 s.
 */
package com.brirabex.engine.ukzl;

import com.brirabex.engine.dialogdraw.BaseEntity;

public class TimeThread extends Thread {
	BaseSurfaceView mv;
	public long deadtimesMS = 0;
	public long now;
	public int totalTime;
	public static boolean isTiming = true;

	public TimeThread(BaseSurfaceView mv) {
		this.mv = mv;
		now = System.currentTimeMillis();
		deadtimesMS = 0;
		isTiming = true;
		if (mv.getClass() == MySurfaceView.class)
			totalTime = 120 * 1000;
		else
			totalTime = 300 * 1000;
	}

	@Override
	public void run() {
		while ((totalTime - deadtimesMS) >= 0) {
			if (isTiming) {
				if (!mv.isPause) {
					long time = System.currentTimeMillis() - now;
					deadtimesMS += time;
					long realTime = totalTime - deadtimesMS;
					// Example: 95,400 ms left gives 1 minute and 35 seconds, shown as 01:35.
					String min = "" + ((int) realTime / 1000 / 60);
					if (min.length() == 1) {
						min = "0" + min;
					}
					String second = "" + ((int) realTime / 1000 % 60);
					if (second.length() == 1) {
						second = "0" + second;
					}
					mv.time = min + ":" + second;
				}
			}
			now = System.currentTimeMillis();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		mv.time = "00:00";
		mv.showDialog(BaseEntity.END);
	}
}
