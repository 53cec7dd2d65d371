/*
 * Shows one banner AdView inside a custom-styled dialog that has a cancel control. showRectDialog
 * closes any tracked dialog, builds a new one, moves the ad into it and shows it. The static
 * mRectDialog tracks the dialog and is cleared by dismissAll, by onDismiss, and by the ad being
 * opened.
 */
package com.brirabex.engine.adv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class RectDialog extends Dialog implements DialogInterface.OnDismissListener {

	private static RectDialog mRectDialog = null;

	private ViewGroup mContainer;

	public RectDialog(Context context) {
		super(context, R.style.adv_custom_dialog);
		setContentView(R.layout.adv_show_dialog);
		
		mContainer = findViewById(R.id.rect_container);

		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAll();
			}
		});

		setOnDismissListener(this);
	}

	/**
	 * A view can have only one parent, so the ad is detached from any previous one first. The
	 * AdListener set here replaces whatever listener the view had, such as the one set by
	 * RectModel.
	 */
	public void setAdView(AdView adView) {
		if (adView.getParent() != null) {
			ViewGroup viewGroup = (ViewGroup) adView.getParent();
			viewGroup.removeView(adView);
		}
		if (mContainer.getChildCount() > 0) {
			mContainer.removeAllViews();
		}
		mContainer.addView(adView);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				dismissAll();
			}
		});
	}

	public static void showRectDialog(Activity ctx, AdView adView) {
		if (ctx == null || ctx.isFinishing())
			return;

		// Closing the previous dialog first keeps at most one dialog tracked.
		dismissAll();
		mRectDialog = new RectDialog(ctx);
		mRectDialog.setAdView(adView);
		mRectDialog.show();
	}

	public static void dismissAll() {
		if (mRectDialog != null) {
			mRectDialog.dismiss();
			mRectDialog = null;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs on every dismissal, so the static reference is cleared however the dialog closes,
		// unless it already holds a newer dialog.
		if (mRectDialog == dialog)
			mRectDialog = null;
	}

}
