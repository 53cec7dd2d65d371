/*
 * Builds a confirm-exit dialog from a CustomLayout with a title, a message, an ad view and two
 * buttons. The shown instance is kept in a static field so that dismissAll can close it from
 * anywhere. The button labelled with the cancel string only closes the dialog; the one labelled
 * with the confirm string closes it and then runs the caller's Runnable.
 */
package com.brirabex.engine.adv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.gms.ads.AdView;

public class ExitDialog extends Dialog implements DialogInterface.OnDismissListener {

    private static ExitDialog mExitDialog;

    public ExitDialog(Context context, AdView mAdView, final Runnable thenOperation) {
        super(context, R.style.adv_custom_dialog);
        CustomLayout view = new CustomLayout(context);
        setContentView(view);
        view.setMessage(R.string.adv_exit_message);
        view.setTitle(R.string.adv_exit_title);
        view.setPositiveButton(R.string.adv_exit_cancel,
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dismissAll();
                    }
                });
        view.setNegativeButton(R.string.adv_exit_confirm,
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Dismissing first means the dialog is already gone before thenOperation
                        // runs, whatever that operation does next.
                        dismissAll();
                        thenOperation.run();
                    }
                });
        view.setAdView(mAdView);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
    }

    public static void showExitDialog(Activity context, AdView mAdView, final Runnable thenOperation) {
        // When the activity is null or finishing, no dialog is created and thenOperation is never
        // run.
        if (context != null && !context.isFinishing()) {
            mExitDialog = new ExitDialog(context, mAdView, thenOperation);
            mExitDialog.show();
        }
    }

    public static void dismissAll() {
        if (mExitDialog != null) {
            mExitDialog.dismiss();
            mExitDialog = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mExitDialog = null;
    }
}
