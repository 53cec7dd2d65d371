/*
 * Loads rows from SQLite with a query chosen by MenuView.mode and draws them as a numbered table
 * with a back button. The table image is built once in initBitmap with three column headers drawn
 * into it. A thread started in surfaceCreated draws the static screen 11 times in a row and then
 * stops. Touch down and up also redraw, and a release on the back button switches to view 1.
 */
package com.brirabex.engine.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brirabex.eight8ball.snooker.R;
import com.brirabex.engine.mybutton.MyButtonForCanvas;
import com.brirabex.engine.ukzl.Constant;
import com.brirabex.engine.ukzl.MyActivity;
import com.brirabex.engine.util.GLFont;
import com.brirabex.engine.util.SQLiteUtil;

import java.util.Vector;

public class JiLuView extends SurfaceView implements SurfaceHolder.Callback {

	MyActivity activity;

	Paint paint,paint1;
	Bitmap bg;
	MyButtonForCanvas fanhui;
	SurfaceHolder  holder;
	/**
	 * Replaced in the constructor by the number of rows the query returned.
	 */
	int fanggeGeshu = 30;
	boolean flag = true;
	Canvas canvas;
	Bitmap beijing;
	/**
	 * Only this image's height is used, as the row spacing in geziHeight.
	 */
	Bitmap shuzi;
	// record rows: grade, rod
	Vector<Vector<String>> vector;
	float geziHeight;
	public JiLuView(MyActivity activity) {
		super(activity);
		this.activity = activity;
		getHolder().addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextSize(22 *  Constant.widthRadio);		
		initBitmap();
		String sql_select;
		if (MenuView.mode == 0) {
			beijing = Constant.scaleToFit(Constant.readBitMap(activity,
					R.drawable.menubg), Constant.widthRadio, Constant.widthRadio);
			sql_select=new String(Base64.decode(
					"eZc2VsZWN0IGdyYWRlLHJvZCBmcm9tIHJlY29yZCAgb3JkZXIgYnkgZ3JhZGUgZGVzYyBsaW1pdCAwLDEwOw==dzSS".substring(
							2, 86),Base64.DEFAULT));
            vector=SQLiteUtil.query(sql_select);
		}else{
			beijing = Constant.scaleToFit(Constant.readBitMap(activity,
					R.drawable.menubg2), Constant.widthRadio, Constant.widthRadio);
			sql_select=new String(Base64.decode(
					"O5c2VsZWN0IGdyYWRlLHJvZCBmcm9tIHNub2tlcnJlY29yZCAgb3JkZXIgYnkgZ3JhZGUgZGVzYyBsaW1pdCAwLDEwOw==a/gJ".substring(
							2, 94),Base64.DEFAULT));
			vector=SQLiteUtil.query(sql_select);
		}
		// The row count depends on the query result, and onDraw loops over vector directly.
		fanggeGeshu=vector.size();
		geziHeight = shuzi.getHeight();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(beijing, 0, (Constant.screenHeight / 2 - beijing.getHeight() / 2),
				null);
		// record table, centred on screen
		float bgx = Constant.screenWidth / 2 - bg.getWidth() / 2;
		float bgy = Constant.screenHeight / 2 - bg.getHeight() / 2;
		canvas.drawBitmap(bg, bgx, bgy, null);

		
		// right edges of the three columns
		float index = bgx + bg.getWidth()*0.16f ;
		float rodx =  bgx + bg.getWidth()*0.5f;
		float scorex=bgx + bg.getWidth()*0.85f ;
		float y = bgy + bg.getHeight()*0.15f;
		for (int i = 0; i < vector.size(); i++) {

			
			// text is right-aligned to each column edge
			canvas.drawText(""+(i+1), index-paint.measureText(""+(i+1)), y
					+ i * geziHeight+30* Constant.widthRadio, paint);
			// Column 1 goes in the middle column and column 0 on the right. parseInt turns the
			// stored text into a plain integer. Text that is not a number throws, onDrawcanvas
			// catches it, and the remaining rows of that frame are left undrawn.
			String rod=""+Integer.parseInt(vector.get(i).get(1));
			String grade= ""+Integer.parseInt(vector.get(i).get(0));
			canvas.drawText(rod, rodx-paint.measureText(rod), y
					+ i * geziHeight+30* Constant.widthRadio, paint);
			canvas.drawText(grade, scorex-paint.measureText(grade), y
					+ i * geziHeight+30* Constant.widthRadio, paint);
		}

		fanhui.drawSelf(canvas, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {

		float x = e.getX();
		float y = e.getY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Redrawing on down and up shows the button's pressed and normal images as they
			// change.
			fanhui.isTouchDown(x, y);
			onDrawcanvas();
			break;
		case MotionEvent.ACTION_UP:
				
			if (fanhui.isTouchUp(x, y)) {
					activity.toAnotherView(1);// back to the menu
			}
			onDrawcanvas();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder myholder) {

		this.holder=myholder;
		flag = true;
		// draws the static screen a few times, then stops
		new Thread() {

			public void run() {
				// x counts draws: after the 11th, x becomes 11 and the loop ends. The draws run
				// back to back, with a single 100 ms sleep after the loop. surfaceDestroyed can
				// end the loop sooner.
				int x = 0;

				while (flag) {
					onDrawcanvas();
					x++;
					if (x > 10) {
						flag = false;
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	
	public void surfaceDestroyed(SurfaceHolder holder) {

		flag = false;
	}
	public void initBitmap(){
		shuzi = Constant.scaleToFit(Constant.readBitMap(activity,
				R.drawable.number22), Constant.widthRadio, Constant.widthRadio);

		// paint for the column headers drawn into the table image
		Paint paint = new Paint();
		String FONT_TYPE = "宋体";
		Typeface mTypeface = Typeface.create(FONT_TYPE, Typeface.NORMAL);

		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTypeface(mTypeface);
		paint.setTextSize(20);

		// The middle header depends on mode. Each of the three headers gets the same paint and a
		// pair of float values, passed to GLFont.getImage.
		Bitmap bgb = GLFont
				.getImage(
						R.drawable.jilubg,
						new int[] {
								R.string.rank,
								MenuView.mode == 0 ? R.string.break1
										: R.string.break2, R.string.finalscore },
						new Paint[] { paint, paint, paint }, new float[] {
								2.15f, 2.48f, 2.82f }, new float[] { 0.1f,
								0.1f, 0.1f });
		bg=Constant.scaleToFit(bgb, Constant.widthRadio*1.1f, 
				Constant.widthRadio*1.1f);
		// back button, placed at the top-right corner of the table
		Bitmap fanHui = Constant.scaleToFit(Constant.readBitMap(
				activity, R.drawable.jiluback), Constant.widthRadio,Constant.widthRadio);
		Bitmap fanHui2 = Constant.scaleToFit(Constant.readBitMap(
				activity, R.drawable.jiluback2), Constant.widthRadio*1.2f,Constant.widthRadio*1.2f);
	
		// The button is centred on the table's top-right corner. Its touch box is 1.2 times the
		// normal image, the same scale as the pressed image.
		fanhui = new MyButtonForCanvas(Constant.screenWidth / 2 + bg.getWidth() / 2,
				Constant.screenHeight / 2 - bg.getHeight() / 2,
				fanHui.getWidth()*1.2f, fanHui.getHeight()*1.2f, fanHui, fanHui2);
		
	}
	public void onDrawcanvas() {
		// Uses the holder saved in surfaceCreated, so this must not run before that callback.
		canvas =holder.lockCanvas();
		try {
			synchronized (holder) {
				onDraw(canvas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}


	public void recycle() {
		// The draws are told to stop before the bitmaps go. The null checks let recycle run more
		// than once.
		flag = false;
		if (beijing != null) {
			beijing.recycle();
			beijing = null;
		}
		if (bg != null) {
			bg.recycle();
			bg = null;
		}
		if (shuzi != null) {
			shuzi.recycle();
			shuzi = null;
		}
	}
}
