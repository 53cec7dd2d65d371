/*
 * Shows a rating prompt with a row of star views, an exit control, an optional "no more tips"
 * checkbox and an optional banner ad. showRateDialog builds the dialog and tracks it in the static
 * mRateDialog, which dismissAll and onDismiss clear. Picking one of the first three stars only
 * highlights the stars up to it and shows a tip. Picking star 3 or 4 starts a view intent, closes
 * the dialog and runs the follow-up Runnable. Any star pick, or exiting with the checkbox ticked,
 * turns the rate preference off through PreferenceModel.
 */
package com.brirabex.engine.adv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

public class RateDialog extends Dialog implements DialogInterface.OnDismissListener,
		View.OnClickListener {

	public static boolean isRateExtraButtonEnabled = true;
	// 是否显示下次不在提示窗口
	public static boolean isShowRemindButton = true;
	/**
	 * The instance most recently shown by showRateDialog; it is cleared on dismissal so a closed
	 * dialog is not held.
	 */
	private static RateDialog mRateDialog = null;
	
	/**
	 * Runs after the user leaves through star 3 or 4 or the exit button; a pick of stars 0 to 2
	 * leaves the dialog open and does not run it.
	 */
	private Runnable mThenOperation;
	
	private View mStarTip;
	private LinearLayout starContainer;
	private CheckBox mCheckBox;

	public RateDialog(Context context, AdView mAdView, Runnable thenOperation) {
		super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
		mThenOperation = thenOperation;
		// A transparent window background, so only the layout's own background shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.adv_rate_dialog);
		
		starContainer = findViewById(R.id.adv_rate_star_container);
		// Every child of the star container gets this click listener; onClick maps them by id, so
		// a child with no matching star id is ignored.
		for (int i = 0; i < starContainer.getChildCount(); i++) {
			starContainer.getChildAt(i).setOnClickListener(this);
		}
		
		mStarTip = findViewById(R.id.adv_rate_star_tip);
		
		mCheckBox = findViewById(R.id.adv_rate_checkbox);
		
		// The flag is static and read only here, so changing it affects only dialogs built
		// afterwards.
		if (!isShowRemindButton) {
			mCheckBox.setVisibility(View.INVISIBLE);
			findViewById(R.id.adv_rate_no_more_tips).setVisibility(View.INVISIBLE);
		}
		
		// The outer ad container is made visible only on this path, so without an ad it keeps the
		// visibility set in the layout. addView throws if the AdView already has a parent, and
		// unlike RectDialog the view is not detached here.
		if (mAdView != null) {
			LinearLayout layout = findViewById(R.id.adv_container_layout);
			LinearLayout layout_1 = layout.findViewById(R.id.adv_container_layout_1);
			layout_1.addView(mAdView);
			layout.setVisibility(View.VISIBLE);
		}
		
		findViewById(R.id.adv_rate_exit).setOnClickListener(this);
		
		// Registering itself means onDismiss also clears the static reference when the dialog is
		// closed by back press or an outside touch.
		setOnDismissListener(this);
	}
	
	/**
	 * Builds one of two view intents, depending on whether getVendPackageInfo finds its package.
	 * If the package is missing, it uses a decoded URI prefix plus this app's package name. If it
	 * is present, it uses a different prefix, targets a fixed component and sets
	 * FLAG_ACTIVITY_NEW_TASK. Each string is produced by Base64-decoding a fixed substring of its
	 * literal.
	 */
	private void doRateOpration(Context ctx) {
		PackageInfo venderPackageInfo = getVendPackageInfo(ctx);
		if (venderPackageInfo == null) {
			Uri uri = Uri.parse(new String(Base64.decode("LlbWFya2V0Oi8vZGV0YWlscz9pZD0=4m7s"
					.substring(2, 30), Base64.DEFAULT)) + ctx.getPackageName());
			Intent intent = new Intent(new String(Base64.decode("vmYW5kcm9pZC5pbnRlbnQuYWN0aW9uLlZJRVc=ytzU"
					.substring(2, 38), Base64.DEFAULT)), uri);
			ctx.startActivity(intent);
		}
		else {
			Intent intent = new Intent(new String(Base64.decode("8vYW5kcm9pZC5pbnRlbnQuYWN0aW9uLlZJRVc=4YHh"
					.substring(2, 38), Base64.DEFAULT)),
					Uri.parse(new String(Base64.decode("jpaHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ==C71k"
					.substring(2, 66), Base64.DEFAULT)) + ctx.getPackageName()));
			intent.setClassName(new String(Base64.decode("uSY29tLmFuZHJvaWQudmVuZGluZw==BNjh".substring(2, 30), Base64.DEFAULT)),
					new String(Base64.decode("rMY29tLmdvb2dsZS5hbmRyb2lkLmZpbnNreS5hY3Rpdml0aWVzLk1haW5BY3Rpdml0eQ==9uYI"
					.substring(2, 70), Base64.DEFAULT)));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		}
	}

	/**
	 * Returns null when the lookup throws NameNotFoundException, which doRateOpration treats as
	 * not installed.
	 */
	private PackageInfo getVendPackageInfo(Context ctx) {
		PackageInfo pkgInfo = null;
		try {
			pkgInfo = ctx.getPackageManager().getPackageInfo(
					new String(Base64.decode("hTY29tLmFuZHJvaWQudmVuZGluZw==UOZn".substring(2, 30), Base64.DEFAULT)), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return pkgInfo;
	}

	/**
	 * Does nothing for a null or finishing activity. Otherwise each call builds a new dialog and
	 * overwrites the tracked reference.
	 */
	public static void showRateDialog(Activity ctx, AdView adview, Runnable thenOperation) {
		if (ctx == null || ctx.isFinishing()) return;
		mRateDialog = new RateDialog(ctx, adview, thenOperation);
		mRateDialog.show();
	}
	
	/**
	 * Does nothing when no dialog is tracked.
	 */
	public static void dismissAll() {
		if (mRateDialog != null) {
			mRateDialog.dismiss();
			mRateDialog = null;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		mRateDialog = null;
	}
	
	/**
	 * The preference is turned off before branching, so a pick of any star stops later prompts.
	 * Example: tapping star 1 selects children 0 and 1, deselects the rest and shows the tip.
	 */
	private void onStarSelected(int index) {
		PreferenceModel.getInstance().setCanShowRatePreferenceValue(false);
		
		if (index < 3) {
			for (int i = 0; i < starContainer.getChildCount(); i++) {
				// Uses setSelected(i <= index), so tapping a lower star after a higher one
				// deselects the higher stars again.
				starContainer.getChildAt(i).setSelected(i <= index);
			}
			mStarTip.setVisibility(View.VISIBLE);
		}
		else {
			//rate it
			doRateOpration(getContext());
			// The dialog is closed before the follow-up runs, so the callback sees no tracked
			// dialog.
			dismissAll();
			mThenOperation.run();
		}
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (R.id.adv_rate_star_0 == vId) {
			onStarSelected(0);
		}
		else if (R.id.adv_rate_star_1 == vId) {
			onStarSelected(1);
		}
		else if (R.id.adv_rate_star_2 == vId) {
			onStarSelected(2);
		}
		else if (R.id.adv_rate_star_3 == vId) {
			onStarSelected(3);
		}
		else if (R.id.adv_rate_star_4 == vId) {
			onStarSelected(4);
		}
		else if (R.id.adv_rate_exit == vId) {
			dismissAll();
			// The checkbox is read only on exit; if it is unchecked, the preference is left as it
			// was.
			if (mCheckBox.isChecked()) {
				PreferenceModel.getInstance().setCanShowRatePreferenceValue(false);
			}
			mThenOperation.run();
		}
	}
	
}
