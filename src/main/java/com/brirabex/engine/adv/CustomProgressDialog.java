/*
 * Shows one of three blocking overlay dialogs (a full-screen loading view, a smaller loading view,
 * or a full-screen leaving view) through static methods. At most one instance of each kind is held
 * in the static fields. Each show method calls dismissAll first, so opening any dialog closes the
 * others. The constructor makes every instance non-cancelable, so it stays up until dismissAll or
 * dismiss is called.
 */
package com.brirabex.engine.adv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;

public class CustomProgressDialog extends Dialog implements DialogInterface.OnDismissListener {

    private static CustomProgressDialog mLoadingDialog;
    private static CustomProgressDialog mLeavingDialog;

    public CustomProgressDialog(Context context, int resLayoutId, boolean isFullScreen) {
        super(context, R.style.adv_custom_dialog);
        setContentView(resLayoutId);
        if (isFullScreen) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Zero dim leaves the screen behind the window undimmed, while the MATCH_PARENT sizes
            // make the layout fill the whole window.
            lp.dimAmount = 0.0f;
            getWindow().setAttributes(lp);
        }
        // With both set to false, neither the back key nor a touch outside closes the dialog; only
        // dismissAll or a direct dismiss call does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
    }

    public static void showLoadingDialog(Context context) {
        dismissAll();
        mLoadingDialog = new CustomProgressDialog(context, R.layout.adv_progress_layout, true);
        // The dialog is built and stored in the static field even when it is not shown. The cast
        // means a non-Activity context throws ClassCastException here.
        if (context != null && !((Activity) context).isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public static void showSmallLoadingDialog(Context context) {
        dismissAll();
        mLoadingDialog = new CustomProgressDialog(context, R.layout.adv_progress_small_layout, false);
        if (context != null && !((Activity) context).isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public static void showLeavingDialog(Context context) {
        dismissAll();
        mLeavingDialog = new CustomProgressDialog(context, R.layout.adv_show_leave, true);
        if (context != null && !((Activity) context).isFinishing()) {
            mLeavingDialog.show();
        }
    }

    public static void dismissAll() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        if (mLeavingDialog != null) {
            mLeavingDialog.dismiss();
            mLeavingDialog = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears only this dialog's reference: the dismissal is reported later, when a newer
        // dialog may already be held.
        if (mLoadingDialog == dialog) {
            mLoadingDialog = null;
        }
        if (mLeavingDialog == dialog) {
            mLeavingDialog = null;
        }
    }
}
