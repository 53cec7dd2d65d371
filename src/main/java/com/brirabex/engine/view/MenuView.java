/*
 * Draws the menu on a SurfaceView from its own thread, which repaints about every 100 ms from
 * surfaceCreated until surfaceDestroyed or recycle. Touch-down marks the button under the finger.
 * Touch-up acts on the first button the finger is released over: it either asks the activity for
 * another view, after which touches are ignored, or flips the mode, music or sound setting and
 * saves it. Constant's flags choose which music and sound image is live and drawn, so flipping a
 * flag swaps the image.
 */
package com.brirabex.engine.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brirabex.eight8ball.snooker.R;
import com.brirabex.engine.mybutton.MyButtonForCanvas;
import com.brirabex.engine.ukzl.Constant;
import com.brirabex.engine.ukzl.MyActivity;

/**
 * The menu: play the current mode, play the computer, the records, the mode and the music and
 * sound switches. Key events are left to the activity.
 */
public class MenuView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * 0: eight-ball, any other value: snooker.
	 */
	public static int mode = 0;
	public boolean isEixt = false;
	MyActivity activity;
	Paint paint;
	Bitmap bj;
	MyButtonForCanvas playBtn;
	MyButtonForCanvas aiBtn;
	MyButtonForCanvas recordBtn;
	MyButtonForCanvas modeBtn;
	// index 0: on, 1: off
	MyButtonForCanvas[] musicBtn = new MyButtonForCanvas[2];
	MyButtonForCanvas[] soundBtn = new MyButtonForCanvas[2];
	boolean istouch = true;// cleared once another view was asked for
	boolean flag = true;

	public MenuView(MyActivity activity) {
		super(activity);
		this.activity = activity;
		getHolder().addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		loadBackground();
		playBtn = newButton(R.drawable.menu_play, 0.5f, 0.42f);
		aiBtn = newButton(R.drawable.menu_ai, 0.5f, 0.6f);
		recordBtn = newButton(R.drawable.menu_record, 0.5f, 0.78f);
		modeBtn = newButton(R.drawable.menu_mode, 0.1f, 0.12f);
		musicBtn[0] = newButton(R.drawable.music_on, 0.76f, 0.12f);
		musicBtn[1] = newButton(R.drawable.music_off, 0.76f, 0.12f);
		soundBtn[0] = newButton(R.drawable.sound_on, 0.9f, 0.12f);
		soundBtn[1] = newButton(R.drawable.sound_off, 0.9f, 0.12f);
	}

	public static void setMode(int mode) {
		MenuView.mode = mode;
	}

	// centred at the given shares of the screen, pressed image larger as in AILevelView
	MyButtonForCanvas newButton(int drawableId, float sx, float sy) {
		// Each drawable is loaded twice: the normal copy at 90% of widthRadio and the pressed copy
		// at the full ratio, so a held button looks larger. The hit box uses the pressed size.
		Bitmap normal = Constant.scaleToFit(Constant.readBitMap(activity, drawableId),
				Constant.widthRadio * 0.9f, Constant.widthRadio * 0.9f);
		Bitmap pressed = Constant.scaleToFit(Constant.readBitMap(activity, drawableId),
				Constant.widthRadio, Constant.widthRadio);
		// The centre sits at shares of the screen. For example, sx 0.5 on a 1280-wide screen gives
		// x 640.
		return new MyButtonForCanvas(Constant.screenWidth * sx, Constant.screenHeight * sy,
				pressed.getWidth(), pressed.getHeight(), normal, pressed);
	}

	void loadBackground() {
		// The previous background is recycled before it is replaced, because each mode change
		// calls this again.
		if (bj != null)
			bj.recycle();
		// Scaled by widthRadio on both axes, so the aspect ratio holds; onDraw centres the image
		// vertically.
		bj = Constant.scaleToFit(Constant.readBitMap(activity,
				mode == 0 ? R.drawable.menubg : R.drawable.menubg2), Constant.widthRadio,
				Constant.widthRadio);
	}

	/**
	 * The first call asks the player to press back again; the call made after it ends the app.
	 */
	public void isExit() {
		// isEixt is only ever set true here, so every call after the first ends the activity.
		if (isEixt) {
			activity.finish();
		} else {
			isEixt = true;
			// The handler receives the string resource id as the message's what.
			activity.toasthd.sendEmptyMessage(R.string.press_back_again);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Once another view has been asked for, the rest of the gesture is refused, so a second
		// tap can't make another request.
		if (!istouch)
			return false;
		float x = event.getX();
		float y = event.getY();
		// Only the button matching the current flag takes touches; its twin at the same place
		// stays idle.
		MyButtonForCanvas music = musicBtn[Constant.musicFlag ? 0 : 1];
		MyButtonForCanvas sound = soundBtn[Constant.soundFlag ? 0 : 1];
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Down only marks the button under the finger as pressed. The action happens on up.
			for (MyButtonForCanvas button : new MyButtonForCanvas[] { playBtn, aiBtn, recordBtn,
					modeBtn, music, sound }) {
				button.isTouchDown(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (playBtn.isTouchUp(x, y)) {
				// Cleared before toAnotherView, so touches that arrive during the switch are
				// ignored.
				istouch = false;
				activity.toAnotherView(mode == 0 ? 4 : 7);
			} else if (aiBtn.isTouchUp(x, y)) {
				istouch = false;
				activity.toAnotherView(6);
			} else if (recordBtn.isTouchUp(x, y)) {
				istouch = false;
				activity.toAnotherView(2);
			} else if (modeBtn.isTouchUp(x, y)) {
				// Toggles only between 0 and 1, then saves the mode and reloads the background for
				// it.
				setMode(mode == 0 ? 1 : 0);
				activity.saveMode();
				loadBackground();
			} else if (music.isTouchUp(x, y)) {
				Constant.musicFlag = !Constant.musicFlag;
				activity.saveEffect();
				// Called after the flip and the save, so it sees the new musicFlag.
				activity.playMusic();
			} else if (sound.isTouchUp(x, y)) {
				Constant.soundFlag = !Constant.soundFlag;
				activity.saveEffect();
			}
			break;
		}
		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {
		paint.setColor(Color.BLACK);
		canvas.drawRect(0, 0, Constant.screenWidth, Constant.screenHeight, paint);
		// Uses integer division: a 720-high screen and a 700-high background give y = 360 - 350 =
		// 10.
		canvas.drawBitmap(bj, 0, (Constant.screenHeight / 2 - bj.getHeight() / 2), paint);
		playBtn.drawSelf(canvas, paint);
		aiBtn.drawSelf(canvas, paint);
		recordBtn.drawSelf(canvas, paint);
		modeBtn.drawSelf(canvas, paint);
		musicBtn[Constant.musicFlag ? 0 : 1].drawSelf(canvas, paint);
		soundBtn[Constant.soundFlag ? 0 : 1].drawSelf(canvas, paint);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Set true again, so a surface recreated after surfaceDestroyed gets a new loop.
		flag = true;
		// redraw loop, until recycle
		new Thread() {
			public void run() {
				while (flag) {
					repaint();
					try {
						// About ten full redraws a second.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	public void repaint() {
		SurfaceHolder myholder = getHolder();
		Canvas canvas = myholder.lockCanvas();
		// lockCanvas returns null while the surface isn't ready, and that frame is skipped.
		if (canvas == null)
			return;
		// Any drawing error is printed, and finally still posts the canvas so the surface isn't
		// left locked.
		try {
			synchronized (myholder) {
				onDraw(canvas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			myholder.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The loop ends after its current pass.
		flag = false;
	}

	// frees the bitmaps and ends the redraw loop; a second call does nothing
	public void recycle() {
		flag = false;
		// bj is nulled only below, so it marks whether the button bitmaps were already freed.
		if (bj == null)
			return;
		bj.recycle();
		bj = null;
		playBtn.recycle();
		aiBtn.recycle();
		recordBtn.recycle();
		modeBtn.recycle();
		// Both images of each switch are freed, including the hidden one.
		for (int i = 0; i < 2; i++) {
			musicBtn[i].recycle();
			soundBtn[i].recycle();
		}
	}
}
