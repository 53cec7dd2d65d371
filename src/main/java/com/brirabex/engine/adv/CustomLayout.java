/*
 * Wraps the inflated exit-dialog layout and fills it in. Each setter looks up one view in that
 * layout, sets its text from a string resource and makes it visible. Views that are never set keep
 * the layout's own visibility. setAdView moves a loaded ad view into the nested ad container.
 */
package com.brirabex.engine.adv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class CustomLayout extends LinearLayout {
	public CustomLayout(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.adv_show_exit, this);
	}

	public LinearLayout getAdvParent() {
		return findViewById(R.id.adbanner_exit);
	}

	/**
	 * The first argument is a string resource id, not literal text.
	 */
	public void setPositiveButton(int strID, OnClickListener listener) {
		Button button = findViewById(R.id.positiveButton);
		button.setOnClickListener(listener);
		button.setText(strID);
		button.setVisibility(View.VISIBLE);
	}

	public void setExtraButton(int strID, OnClickListener listener) {
		Button button = findViewById(R.id.extraButton);
		button.setOnClickListener(listener);
		button.setText(strID);
		button.setVisibility(View.VISIBLE);
	}

	public void setNegativeButton(int strID, OnClickListener listener) {
		Button button = findViewById(R.id.negativeButton);
		button.setOnClickListener(listener);
		button.setText(strID);
		button.setVisibility(View.VISIBLE);
	}

	public void setTitle(int strId){
		TextView text = findViewById(R.id.title);
		text.setVisibility(View.VISIBLE);
		text.setText(strId);
		
	}
	public void setMessage(int strID) {
		TextView text = findViewById(R.id.dialogmessage);
		text.setText(strID);
		text.setVisibility(View.VISIBLE);
	}

	public void setAdView(AdView mAdView) {
		// A null view is ignored, and the ad area keeps its layout visibility.
		if (mAdView != null) {
			// A view can only have one parent, so detach it first.
			if((mAdView.getParent()!=null))
			{
				ViewGroup old = (ViewGroup) mAdView.getParent();
				old.removeView(mAdView);
			}
			// The outer ad area is made visible before the view goes into its inner container.
			LinearLayout layout = getAdvParent();
			layout.setVisibility(View.VISIBLE);
			LinearLayout layoutInLayout = layout
					.findViewById(R.id.adv_container_layout_1);
			layoutInLayout.addView(mAdView);
		}
	}
}
