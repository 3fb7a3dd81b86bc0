/*
 * Stand-in for Google Mobile Ads, which no registry here serves. It is no ad network: loads
 * succeed with a blank ad (native ads report no fill), shows post "shown" then "dismissed" to the
 * main looper, and the views show nothing. Only the members this app calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner that shows nothing; a load reports success to its listener. */
public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads succeed even with no ad size or unit id set, which the real AdView rejects with an
     * IllegalStateException.
     */
    public void loadAd(AdRequest adRequest) {
        StubAd.post(() -> {
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
