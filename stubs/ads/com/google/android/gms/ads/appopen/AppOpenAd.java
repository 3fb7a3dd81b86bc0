/*
 * Stand-in for Google Mobile Ads, which no registry here serves. It is no ad network: loads
 * succeed with a blank ad (native ads report no fill), shows post "shown" then "dismissed" to the
 * main looper, and the views show nothing. Only the members this app calls are here.
 */
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StubAd;

public class AppOpenAd extends StubAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation, AppOpenAdLoadCallback callback) {
        // The orientation, unit id and request are ignored; every load gets a fresh blank ad.
        post(() -> callback.onAdLoaded(new AppOpenAd()));
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
