/*
 * Runs one game screen whose drawing happens on the GL thread while touches arrive on the UI
 * thread. The constructor starts a TimeThread. A touch goes to the current overlay, or a release
 * over the hit-point disc requests the hit-point overlay. showDialog and disDialog only record the
 * wanted type and queue the old overlay in closed. Each frame the renderer takes the view's lock,
 * frees queued overlays and builds the wanted one, because GL calls need the renderer's thread.
 * After that it draws the time, the disc with its marker, and the overlay. recycle stops the timer
 * and makes later frames free every texture.
 */
package com.brirabex.engine.ukzl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.brirabex.eight8ball.snooker.R;
import com.brirabex.engine.dialogdraw.BaiHitPosition;
import com.brirabex.engine.dialogdraw.BaseEntity;
import com.brirabex.engine.dialogdraw.GameEnd;
import com.brirabex.engine.mybutton.MyButtonCir;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A game view: its countdown, the hit-point disc and the GL-drawn overlays. One GL unit is
 * Constant.viewRadio pixels and GL (0,0) is the screen centre.
 */
public class BaseSurfaceView extends GLSurfaceView {
	public static boolean isReticle = true;

	// the game's small hit-point disc, in GL units
	static final float HIT_X = 9f;
	static final float HIT_Y = -4f;
	static final float HIT_SIZE = 1.6f;

	public boolean isPause = false;
	public boolean isDialog = false;
	public String time = "";
	// the marker in the hit-point overlay, in GL units
	public float red_x = 0;
	public float red_y = Constant.BOTTOM_YOFFSET;
	// the committed hit point, from the centre of the small disc
	public float red_finalx = 0;
	public float red_finaly = 0;

	TimeThread timeThread;
	SceneRenderer renderer;
	MyButtonCir hitBtn;
	// the overlay shown, built by the GL thread after showDialog
	volatile BaseEntity dialog;
	// closed overlays whose textures the GL thread frees
	final ArrayList<BaseEntity> closed = new ArrayList<BaseEntity>();
	/**
	 * Set once by recycle and read by both threads without the lock, hence volatile.
	 */
	volatile boolean recycled = false;

	public BaseSurfaceView(MyActivity activity) {
		super(activity);
		renderer = new SceneRenderer();
		setRenderer(renderer);
		// The disc centre in touch pixels. getViewY counts from the bottom, so it is subtracted
		// from the screen height to get a y that grows downward like MotionEvent's. With
		// screenHeight 720, viewRadio 40 and HIT_Y -4, getViewY gives 200 and the touch y is 520.
		// The 1.6-unit diameter becomes 64 pixels.
		hitBtn = new MyButtonCir(Constant.getViewX(HIT_X),
				Constant.screenHeight - Constant.getViewY(HIT_Y),
				HIT_SIZE * Constant.viewRadio, HIT_SIZE * Constant.viewRadio);
		timeThread = new TimeThread(this);
		timeThread.start();
	}

	/**
	 * Synchronized with the renderer's block so it never sees closed and dialog half changed.
	 * Returns early after recycle, so no overlay is requested while textures are being freed.
	 */
	public synchronized void showDialog(int type) {
		if (recycled)
			return;
		// A replaced overlay is queued rather than freed here, because its textures can only be
		// deleted on the GL thread.
		if (dialog != null)
			closed.add(dialog);
		// Nulled so the next frame builds a fresh overlay even when the type is unchanged.
		dialog = null;
		BaseEntity.type = type;
		isDialog = true;
	}

	public synchronized void disDialog() {
		if (dialog != null)
			closed.add(dialog);
		dialog = null;
		// With isDialog false the renderer builds nothing, and touches go back to the disc.
		isDialog = false;
		BaseEntity.type = -1;
	}

	// ends the timer and closes the overlay; the GL thread frees the textures
	public void recycle() {
		// Set before disDialog, so any showDialog that runs afterwards returns early.
		recycled = true;
		timeThread.totalTime = -1;
		disDialog();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float x = e.getX();
		float y = e.getY();
		if (isDialog) {
			// Read once into a local because the GL thread or showDialog may swap dialog between
			// the check and the call. Until the overlay is built, touches are dropped.
			BaseEntity overlay = dialog;
			if (overlay != null) {
				switch (e.getAction()) {
				case MotionEvent.ACTION_DOWN:
					overlay.isTouchDown(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					overlay.isTouchMove(x, y);
					break;
				case MotionEvent.ACTION_UP:
					overlay.isTouchUp(x, y);
					break;
				}
			}
		} else if (e.getAction() == MotionEvent.ACTION_UP && hitBtn.isTouchDown(x, y)) {
			// Only a release on the disc opens the overlay. Presses and moves outside an overlay
			// are ignored.
			showDialog(BaseEntity.BaiHitPosition);
		}
		return true;
	}

	class SceneRenderer extends BaseInitTextRect implements GLSurfaceView.Renderer {
		TextureRect ballHit;
		TextureRect miniRed;
		TextureRect timeRect;
		String timeShown;

		SceneRenderer() {
			// getTextureRect reads drawables through view's context, so the renderer points view
			// at its outer view.
			view = BaseSurfaceView.this;
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			gl.glClearColor(0.04f, 0.36f, 0.16f, 1f);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			ballHit = getTextureRect(gl, R.drawable.ballhit, HIT_SIZE, HIT_SIZE);
			miniRed = getTextureRect(gl, R.drawable.minired, 0.2f, 0.2f);
			// onSurfaceCreated runs again when the GL context is recreated, which loses old
			// textures. Nulling these fields makes the next frame build the time texture anew.
			timeRect = null;
			timeShown = null;
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			gl.glViewport(0, 0, width, height);
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			// Half the surface in GL units, so one unit maps to viewRadio pixels with 0,0 at the
			// centre. For example, a 1280 by 720 surface at viewRadio 40 spans x -16..16 and y
			// -9..9.
			float w = width / 2f / Constant.viewRadio;
			float h = height / 2f / Constant.viewRadio;
			gl.glOrthof(-w, w, -h, h, -10, 10);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			gl.glLoadIdentity();
			BaseEntity overlay;
			// Uses the lock shared with showDialog and disDialog. Overlays are freed and built
			// here because their textures belong to this thread's GL context.
			synchronized (BaseSurfaceView.this) {
				for (BaseEntity entity : closed)
					entity.recycle(gl);
				closed.clear();
				// Any type other than BaiHitPosition builds a GameEnd.
				if (isDialog && dialog == null)
					dialog = BaseEntity.type == BaseEntity.BaiHitPosition
							? new BaiHitPosition(getResources(), gl, BaseSurfaceView.this)
							: new GameEnd(getResources(), gl, BaseSurfaceView.this);
				// Copied so that drawing, done outside the lock, uses the overlay seen here even
				// if the UI thread swaps it meanwhile.
				overlay = dialog;
			}
			// After recycle every frame takes this path, and freeTextures nulls what it frees, so
			// repeated calls do nothing.
			if (recycled) {
				freeTextures(gl);
				return;
			}
			// The texture is rebuilt only when the text changes. timeShown is null after
			// onSurfaceCreated, so the first frame builds it.
			if (!time.equals(timeShown)) {
				if (timeRect != null)
					timeRect.deleteTextture(gl);
				timeShown = time;
				Bitmap bitmap = timeBitmap(timeShown);
				// The 128 by 32 bitmap has the same 4 to 1 ratio as the 3.2 by 0.8 rect, so the
				// text keeps its shape.
				timeRect = new TextureRect(gl, bitmap, 3.2f, 0.8f);
				bitmap.recycle();
			}
			gl.glPushMatrix();
			// Top of the screen less 0.6 units. At 720 pixels high and viewRadio 40 this is 9 -
			// 0.6 = 8.4, so the 0.8-unit-high rect ends 0.2 units below the top edge.
			gl.glTranslatef(0, Constant.screenHeight / 2f / Constant.viewRadio - 0.6f, 0);
			timeRect.drawSelf(gl);
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(HIT_X, HIT_Y, 0);
			ballHit.drawSelf(gl);
			// Moves from the disc centre by the committed hit point in GL units. The marker is
			// drawn after the disc so it shows on top.
			gl.glTranslatef(red_finalx, red_finaly, 0.1f);
			miniRed.drawSelf(gl);
			gl.glPopMatrix();

			if (overlay != null)
				overlay.drawSelf(gl);
		}

		Bitmap timeBitmap(String text) {
			Bitmap bitmap = Bitmap.createBitmap(128, 32, Bitmap.Config.ARGB_8888);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);
			paint.setTextSize(26);
			paint.setTextAlign(Paint.Align.CENTER);
			// Centre alignment at x 64 centres the text across the 128-pixel width, and baseline
			// 26 keeps it inside the 32-pixel height.
			new Canvas(bitmap).drawText(text, 64, 26, paint);
			return bitmap;
		}

		void freeTextures(GL10 gl) {
			// ballHit also stands for miniRed, since both are made together in onSurfaceCreated.
			if (ballHit != null) {
				ballHit.deleteTextture(gl);
				miniRed.deleteTextture(gl);
				ballHit = null;
			}
			if (timeRect != null) {
				timeRect.deleteTextture(gl);
				timeRect = null;
			}
		}
	}
}
