/*
 * Draws an OpenGL overlay for choosing where to strike the cue ball: a dark background, a
 * hit-position ball image, and a small red marker at view.red_x and view.red_y. Dragging inside
 * the circular button moves the marker. Releasing outside a small circle around the button
 * converts the marker into view.red_finalx and view.red_finaly and closes the overlay through
 * view.disDialog.
 */
package com.brirabex.engine.dialogdraw;

import android.content.res.Resources;

import com.brirabex.eight8ball.snooker.R;
import com.brirabex.engine.mybutton.MyButtonCir;
import com.brirabex.engine.ukzl.BaseSurfaceView;
import com.brirabex.engine.ukzl.Constant;
import com.brirabex.engine.ukzl.TextureRect;

import javax.microedition.khronos.opengles.GL10;

public class BaiHitPosition extends BaseEntity {
	TextureRect ballMaxHitpos;
	TextureRect ballHitposred;
	private MyButtonCir selectHitBtn;

	public BaiHitPosition(Resources res, GL10 gl, BaseSurfaceView mainview) {
		super(res, gl, mainview);
		view = mainview;
		selectHitBtn = new MyButtonCir(
				Constant.getViewX(0),
				Constant.screenHeight - Constant.getViewY(Constant.BOTTOM_YOFFSET),
				Constant.viewRadio * 4.8f,
				Constant.viewRadio * 4.8f);

		ballMaxHitpos = getTextureRect(gl, R.drawable.ballhit, 6.4f, 6.4f);
		ballHitposred = getTextureRect(gl, R.drawable.minired, 0.5f, 0.5f);
	}

	@Override
	public boolean isTouchDown(float x, float y) {
		return selectHitBtn.isTouchDown(x, y);
	}

	@Override
	public boolean isTouchMove(float x, float y) {
		if (selectHitBtn.isMove(x, y)) {
			view.red_x = Constant.getOpenX(x);
			// Screen y grows downward and GL y grows upward, so y is flipped against screenHeight
			// before conversion.
			view.red_y = Constant.getOpenY(Constant.screenHeight - y);
			return true;
		}
		return false;
	}

	@Override
	public boolean isTouchUp(float x, float y) {
		// This is the squared radius (3 × viewRadio)², so no square root is needed. Example: with
		// viewRadio 10, r is 900, and a release exactly 30 px from the centre counts as outside.
		float r = 9 * Constant.viewRadio * Constant.viewRadio;
		if ((x - selectHitBtn.x) * (x - selectHitBtn.x) + (y - selectHitBtn.y)
				* (y - selectHitBtn.y) < r) {
			if (selectHitBtn.isMove(x, y)) {
				view.red_x = Constant.getOpenX(x);
				view.red_y = Constant.getOpenY(Constant.screenHeight - y);
			}
		} else {
			// Scales the marker offset by 1.6/6.8, and the y value is first shifted by
			// BOTTOM_YOFFSET because drawSelf draws the hit image at that offset. Example: red_x
			// 3.4 gives red_finalx 0.8.
			view.red_finalx = view.red_x * 1.6f / 6.8f;
			view.red_finaly = (view.red_y - Constant.BOTTOM_YOFFSET)
					* 1.6f / 6.8f;
			view.disDialog();
		}
		// Returns false in every case, so the release is never reported as handled.
		return false;
	}

	@Override
	public void drawSelf(GL10 gl) {
		gl.glPushMatrix();
		// The depths place the background at 1.9, the hit image at about 2.0 and the marker at
		// 2.1, so the marker is drawn above both.
		gl.glTranslatef(0, 0, 1.9000001f);
		blackBg.drawSelf(gl);
		gl.glTranslatef(0, Constant.BOTTOM_YOFFSET, 0.1f);
		ballMaxHitpos.drawSelf(gl);
		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(view.red_x, view.red_y, 2.1f);
		ballHitposred.drawSelf(gl);
		gl.glPopMatrix();
	}

	@Override
	public void recycle(GL10 gl) {
		// blackBg is a static field overwritten by every BaseEntity constructor, so this deletes
		// the texture created by the newest entity.
		blackBg.deleteTextture(gl);
		ballMaxHitpos.deleteTextture(gl);
		ballHitposred.deleteTextture(gl);
	}

}
