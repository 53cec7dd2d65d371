/*
 * Builds the time-up texture when the GL thread constructs it, draws it over the inherited black
 * backdrop, and on the first touch-up asks the activity for view 1; recycle deletes both textures.
 */
package com.brirabex.engine.dialogdraw;

import android.content.res.Resources;

import com.brirabex.eight8ball.snooker.R;
import com.brirabex.engine.ukzl.BaseSurfaceView;
import com.brirabex.engine.ukzl.MyActivity;
import com.brirabex.engine.ukzl.TextureRect;

import javax.microedition.khronos.opengles.GL10;

/**
 * Overlay of type END, shown when the time is up. A touch takes the player back to the menu.
 */
public class GameEnd extends BaseEntity {
	TextureRect timeUp;
	boolean isLeaving = false;

	public GameEnd(Resources res, GL10 gl, BaseSurfaceView mainview) {
		super(res, gl, mainview);
		timeUp = getTextureRect(gl, R.drawable.timeup, 8f, 2f);
	}

	@Override
	public boolean isTouchUp(float x, float y) {
		if (!isLeaving) {
			// Set before the switch, so further touch-ups while it happens make no second request.
			isLeaving = true;
			((MyActivity) view.getContext()).toAnotherView(1);
		}
		return true;
	}

	@Override
	public void drawSelf(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(0, 0, 1.9f);
		blackBg.drawSelf(gl);
		// Both offsets stay inside the -10 to 10 depth range of the projection set in
		// BaseSurfaceView's renderer.
		gl.glTranslatef(0, 0, 0.1f);
		timeUp.drawSelf(gl);
		gl.glPopMatrix();
	}

	@Override
	public void recycle(GL10 gl) {
		blackBg.deleteTextture(gl);
		timeUp.deleteTextture(gl);
	}
}
