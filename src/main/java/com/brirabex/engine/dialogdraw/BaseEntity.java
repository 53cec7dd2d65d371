/*
 * Base for the OpenGL dialog overlays drawn by BaseSurfaceView. The integer constants name dialog
 * kinds, and the static type holds the current one. The default touch handlers report every touch
 * as handled, while drawSelf, recycle and disDialog do nothing until a subclass overrides them.
 */
package com.brirabex.engine.dialogdraw;

import android.content.res.Resources;

import com.brirabex.eight8ball.snooker.R;
import com.brirabex.engine.ukzl.BaseInitTextRect;
import com.brirabex.engine.ukzl.BaseSurfaceView;
import com.brirabex.engine.ukzl.TextureRect;

import javax.microedition.khronos.opengles.GL10;

public class BaseEntity extends BaseInitTextRect {
	public static final int EXIT = 0;
	public static final int END = 1;
	public static final int SETTING = 2;
	public static final int ChooseCue = 3;
	public static final int RULE = 4;
	public static final int BaiHitPosition = 5;
	public static final int WinContinue = 6;
	public static final int AIEND = 7;
	/**
	 * The starting value -1 matches none of the constants above.
	 */
	public static int type = -1;

	protected static TextureRect blackBg;
	protected Resources res;

	public BaseEntity(Resources res, GL10 gl, BaseSurfaceView mainview) {
		this.res = res;
		this.view = mainview;
		// Each construction loads a new background and overwrites the static field that all
		// subclasses share.
		blackBg = getTextureRect(gl, R.drawable.blackbg, 22.0f, 17.0f);
	}

	public boolean isTouchDown(float x, float y) {
		return true;
	}

	public boolean isTouchMove(float x, float y) {
		return true;
	}

	public boolean isTouchUp(float x, float y) {
		return true;
	}

	public void drawSelf(GL10 gl) {

	}

	public void recycle(GL10 gl) {

	}

	public void disDialog() {

	}

}
