/*
 * Stand-in for Google Mobile Ads, which no registry here serves. It is no ad network: loads
 * succeed with a blank ad (native ads report no fill), shows post "shown" then "dismissed" to the
 * main looper, and the views show nothing. Only the members this app calls are here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClicked() {
    }
}
