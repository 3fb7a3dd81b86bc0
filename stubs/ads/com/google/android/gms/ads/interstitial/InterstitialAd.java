/*
 * Stand-in for Google Mobile Ads, which no registry here serves. It is no ad network: loads
 * succeed with a blank ad (native ads report no fill), shows post "shown" then "dismissed" to the
 * main looper, and the views show nothing. Only the members this app calls are here. A test may
 * switch interstitials to fail: their loads then report no fill, or their shows a failure to show.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StubAd;

public class InterstitialAd extends StubAd {
    /** Set only by a test's own call (false by default): later loads, or later shows, fail. */
    public static boolean loadsFail, showsFail;

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        post(() -> {
            if (loadsFail) callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            else callback.onAdLoaded(new InterstitialAd());
        });
    }

    @Override
    public void show(Activity activity) {
        if (!showsFail) {
            super.show(activity);
            return;
        }
        post(() -> {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(0, "The ad can not be shown."));
        });
    }
}
