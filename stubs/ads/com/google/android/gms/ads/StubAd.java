/*
 * Stand-in for Google Mobile Ads, which no registry here serves. It is no ad network: loads
 * succeed with a blank ad (native ads report no fill), shows post "shown" then "dismissed" to the
 * main looper, and the views show nothing. Only the members this app calls are here.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Base of the stand-in full-screen ads: show() reports "shown", then "dismissed", later. */
public abstract class StubAd {
    protected FullScreenContentCallback fullScreenContentCallback;

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    /** The reward, when a listener is given, comes between "shown" and "dismissed". */
    protected void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        post(() -> {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
            // The reward amount is always 1, where the real ad reports the amount set for its ad
            // unit.
            if (rewardListener != null) rewardListener.onUserEarnedReward(new com.google.android.gms.ads.rewarded.RewardItem(1));
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
        });
    }
}
