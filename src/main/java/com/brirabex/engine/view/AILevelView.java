/*
 * Shows a background with three square level buttons side by side. When a button reports a
 * release, the static aiLevel is set to 0, 1 or 2, and the activity is asked to switch to view 5,
 * or to view 9 when MenuView.mode is not 0. A thread started in surfaceCreated redraws every 100
 * ms through repaint. Once a level is chosen, that thread also lowers currentAlpha so the
 * background and buttons fade to the black backdrop. surfaceDestroyed and recycle clear flag to
 * end the loop, and recycle also releases the bitmaps.
 */
package com.brirabex.engine.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brirabex.eight8ball.snooker.R;
import com.brirabex.engine.mybutton.MyButtonForCanvas;
import com.brirabex.engine.ukzl.Constant;
import com.brirabex.engine.ukzl.MyActivity;

public class AILevelView extends SurfaceView implements SurfaceHolder.Callback

{
	/**
	 * Static, so the level set in onTouchEvent (0 easy, 1 normal, 2 hard) outlives this view
	 * instance.
	 */
	public static int aiLevel = 0;
	MyActivity activity;
	public static final int[] continueCue = { 1, 3, 8 };
	public static final int[] breakScore = { 4, 15, 80 };
	// background image
	Bitmap bj;
	MyButtonForCanvas easyBtn;
	MyButtonForCanvas normalBtn;
	MyButtonForCanvas hardBtn;
	float btnWidth;
	float menu_startx;
	float menu_dis;
	float menu_starty;

	int currentAlpha = 255;// alpha used when drawing the background and buttons
	boolean istouch = true;// whether touch input is still accepted
	boolean isMusicTouch = false;
	boolean isSoundTouch = false;
	float rightmenuY;
	Paint paint;
	boolean flag = true;
	boolean isGotoNextView = false;// set once a level was chosen, starts the fade-out

	public AILevelView(MyActivity activity) {
		super(activity);
		this.activity = activity;
		getHolder().addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		// 0-2: normal button images, 3-5: pressed (larger) button images
		Bitmap[] menu=new Bitmap[6];
		// Mode 0 uses one image set and any other mode uses the alternate set. In both sets the
		// pressed images are scaled at widthRadio, larger than the 0.9 * widthRadio normal ones.
		if(MenuView.mode==0){
			
			bj = Constant.scaleToFit(Constant.readBitMap(activity,
					R.drawable.menubg),  Constant.widthRadio,  Constant.widthRadio);

			menu[0] = Constant.scaleToFit(Constant.readBitMap(activity,
					R.drawable.easy), Constant.widthRadio * 0.9f,  Constant.widthRadio * 0.9f);
			menu[1] = Constant.scaleToFit(Constant.readBitMap(activity,
					R.drawable.normal), Constant.widthRadio * 0.9f,  Constant.widthRadio * 0.9f);
			menu[2] = Constant.scaleToFit(Constant.readBitMap(activity,
					R.drawable.hard),  Constant.widthRadio * 0.9f,  Constant.widthRadio * 0.9f);
			menu[3] = Constant.scaleToFit(Constant.readBitMap(activity,
					R.drawable.easy),  Constant.widthRadio ,  Constant.widthRadio );
			menu[4] = Constant.scaleToFit(Constant.readBitMap(activity,
					R.drawable.normal),  Constant.widthRadio ,  Constant.widthRadio );
			menu[5] = Constant.scaleToFit(Constant.readBitMap(activity,
					R.drawable.hard),  Constant.widthRadio ,  Constant.widthRadio );
		}else{
			bj = Constant.scaleToFit(Constant.readBitMap(activity,
					R.drawable.menubg2),  Constant.widthRadio,  Constant.widthRadio);

			menu[0] = Constant.scaleToFit(Constant.readBitMap(activity,
					R.drawable.easy1), Constant.widthRadio * 0.9f,  Constant.widthRadio * 0.9f);
			menu[1] = Constant.scaleToFit(Constant.readBitMap(activity,
					R.drawable.normal1), Constant.widthRadio * 0.9f,  Constant.widthRadio * 0.9f);
			menu[2] = Constant.scaleToFit(Constant.readBitMap(activity,
					R.drawable.hard1),  Constant.widthRadio * 0.9f,  Constant.widthRadio * 0.9f);
			menu[3] = Constant.scaleToFit(Constant.readBitMap(activity,
					R.drawable.easy1),  Constant.widthRadio ,  Constant.widthRadio );
			menu[4] = Constant.scaleToFit(Constant.readBitMap(activity,
					R.drawable.normal1),  Constant.widthRadio ,  Constant.widthRadio );
			menu[5] = Constant.scaleToFit(Constant.readBitMap(activity,
					R.drawable.hard1),  Constant.widthRadio ,  Constant.widthRadio );
		}

		// Each button is treated as a square of side btnWidth, and neighbours are 1.1 * btnWidth
		// apart. For example, with screenWidth 800 and btnWidth 100, menu_startx is 150 and the
		// button centres fall at x 200, 310 and 420.
		btnWidth = menu[0].getWidth();
		menu_dis=btnWidth*1.1f;
		// top-left corner of the first button
		menu_startx = Constant.screenWidth / 4 -btnWidth / 2;
		menu_starty = (Constant.screenHeight / 2 -menu[0].getHeight() / 2);

		// buttons are positioned by their centre
		easyBtn = new MyButtonForCanvas(menu_startx + btnWidth / 2,
				menu_starty + btnWidth / 2, btnWidth, btnWidth, menu[0],
				menu[3]);
		normalBtn = new MyButtonForCanvas(menu_startx + menu_dis
				+ btnWidth / 2, menu_starty + btnWidth / 2, btnWidth, btnWidth, menu[1],
				menu[4]);
		hardBtn = new MyButtonForCanvas(menu_startx + menu_dis * 2
				+ btnWidth / 2, menu_starty + btnWidth / 2, btnWidth, btnWidth, menu[2],
				menu[5]);

		currentAlpha = 255;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the whole process at once. Every key returns true, so all keys count as
		// handled.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			System.exit(0);
			break;
		}
		return true;
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// istouch is cleared once a level is chosen, so any later event is rejected while the view
		// switch is under way.
		if (!istouch)
			return false;
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mPreviousX = x;
			mPreviousY = y;
			// isTouchDown is called only for its effect on the button. The chain stops at the
			// first button that reports true.
			if (easyBtn.isTouchDown(x, y)) {
			} else if (normalBtn.isTouchDown(x, y)) {
			} else if (hardBtn.isTouchDown(x, y)) {
			} else {
			}
			break;
		case MotionEvent.ACTION_UP:
			// Any release clears both flags, whichever button it lands on.
			isMusicTouch = false;
			isSoundTouch = false;
			if (easyBtn.isTouchUp(x, y)) {
				Log.e(new String(Base64.decode(
						"/BLS0tLS0tLS0tLS0tLT4=aqHb".substring(2, 22),Base64.DEFAULT)),"aiBtn");
				// Blocks a second choice. isGotoNextView then lets the redraw thread start the
				// fade.
				istouch=false;
				
				isGotoNextView=true;
				aiLevel = 0;
				// The target view depends on mode alone, so all three buttons lead to the same
				// view and differ only in aiLevel.
				if(MenuView.mode==0)
				activity.toAnotherView(5);
				else
					activity.toAnotherView(9);
			} else if (normalBtn.isTouchUp(x, y)) {
				istouch=false;
				
				isGotoNextView=true;
				aiLevel = 1;
				if(MenuView.mode==0)
				activity.toAnotherView(5);
				else
					activity.toAnotherView(9);
			} else if (hardBtn.isTouchUp(x, y)) {
				istouch=false;
				isGotoNextView=true;
				aiLevel = 2;
				if(MenuView.mode==0)
				activity.toAnotherView(5);
				else
					activity.toAnotherView(9);

			}
			break;
		}

		return true;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		paint.setColor(Color.BLACK);
		paint.setAlpha(255);
		canvas.drawRect(0, 0, Constant.screenWidth,
				Constant.screenHeight, paint);

		// The black backdrop is always drawn opaque, while the image and buttons use currentAlpha.
		// Lowering currentAlpha therefore fades them to black.
		paint.setAlpha(currentAlpha);

		// The background is drawn at x 0 and centred vertically on its own height.
		canvas.drawBitmap(bj, 0,
				(Constant.screenHeight / 2 -  bj.getHeight() / 2), paint);
		easyBtn.drawSelf(canvas, paint);
		normalBtn.drawSelf(canvas, paint);
		hardBtn.drawSelf(canvas, paint);

	}
	
	/**
	 * Steps a local alpha down from 255 by 20, with a repaint and a 60 ms sleep per step. Traced:
	 * it paints at 255, 235, ... 15. The next step yields -5, which resets currentAlpha to 255
	 * without a repaint, and the loop then ends at -25.
	 */
	private void gotoNextView(){
		new Thread() {
			public void run() {
				int tempAlpha = 255;
			
					while (tempAlpha > -10) {
						currentAlpha = tempAlpha;
						tempAlpha -= 20;
						if (currentAlpha < 0) {
							currentAlpha = 255;
						} else {
							try {
								repaint();
								Thread.sleep(60);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				
			}
		}.start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Reset so that a recreated surface restarts the loop. surfaceDestroyed and recycle clear
		// it to end the thread.
		flag = true;
		// redraw loop; fades out once a level was chosen
		new Thread() {
			public void run() {
				while (flag) {
					// The fade stops once alpha is not above 10. Traced from 255 in steps of 15,
					// it reaches 15 then 0 after 17 ticks, about 1.7 s.
					if (isGotoNextView && currentAlpha > 10) {
						currentAlpha = currentAlpha - 15;
					}
					repaint();
					try {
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
		// lockCanvas can return null. The finally block therefore posts only a non-null canvas,
		// and only while the surface is still valid.
		Canvas canvas = myholder.lockCanvas();
		try {
			if (!myholder.getSurface().isValid()) {
				// Returning here still runs the finally block, so a locked canvas is unlocked if
				// the surface has become valid again.
				return;
			}
			synchronized (myholder) {
				onDraw(canvas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null) {
				if (myholder != null && myholder.getSurface().isValid()) {
					myholder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		flag = false;
	}

	float mPreviousY;
	float mPreviousX;

	// releases the bitmaps and stops the redraw thread
	public void recycle() {
		Log.e(new String(Base64.decode(
				"a1LS0tLS0tLS0tPg==utzb".substring(2, 18),Base64.DEFAULT)),  new String(Base64.decode(
				"XwbWVudVZpZXcgcmVjeWNsZQ==Rcw0".substring(2, 26),Base64.DEFAULT)));
		// The loop is told to stop before the bitmaps go. The null checks let recycle run more
		// than once.
		flag = false;
		if (bj != null) {
			bj.recycle();
			bj = null;
		}
		if (easyBtn != null) {
			easyBtn.recycle();
			easyBtn = null;
		}
		if (normalBtn != null) {
			normalBtn.recycle();
			normalBtn = null;
		}
		if (hardBtn != null) {
			hardBtn.recycle();
			hardBtn = null;
		}
	}
}
