/*
 * Stand-in for Google's mobile ads SDK, which is an ad service and is not rebuilt here: a plain
 * grey box of the ad's size. Every load succeeds, and reports onAdLoaded, when the main looper
 * runs it, to the listener set by then; destroy() drops the listener, so a pending load reports
 * nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    private AdListener listener;
    private AdSize adSize = AdSize.SMART_BANNER;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.widthDp < 0 ? MeasureSpec.getSize(widthMeasureSpec)
                : (int) (adSize.widthDp * density);
        setMeasuredDimension(width, (int) (adSize.heightDp * density));
    }
}
