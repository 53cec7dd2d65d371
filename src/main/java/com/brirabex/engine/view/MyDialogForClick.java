/*
 * Shows a dialog without a title from a layout id. Once the content is set, it walks the whole
 * view tree and makes itself the click listener of every Button found. onClick does nothing by
 * itself, so all handling comes from overrides.
 */
package com.brirabex.engine.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

/**
 * A dialog showing a layout whose buttons it listens to. Subclasses override onClick and call
 * super.
 */
public class MyDialogForClick extends Dialog implements View.OnClickListener {
	int layoutId;

	public MyDialogForClick(Context context, int layoutId) {
		super(context);
		this.layoutId = layoutId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features can't be requested once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutId);
		// Starting at the decor view finds buttons anywhere in the window, Button subclasses such
		// as CheckBox included.
		listenToButtons(getWindow().getDecorView());
	}

	/**
	 * Walks depth-first; a view that is neither a Button nor a ViewGroup is skipped.
	 */
	void listenToButtons(View view) {
		if (view instanceof Button) {
			view.setOnClickListener(this);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				listenToButtons(group.getChildAt(i));
			}
		}
	}

	@Override
	public void onClick(View v) {
	}
}
