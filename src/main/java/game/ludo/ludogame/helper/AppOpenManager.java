package game.ludo.ludogame.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import game.ludo.ludogame.MyApplication;
import game.ludo.ludogame.R;

/**
 * Shows an app-open ad whenever an activity starts, if one is loaded. The constructor registers
 * this for the application's activity callbacks.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

  public AppOpenAd appOpenAd = null;
  public AppOpenAd.AppOpenAdLoadCallback loadCallback;
  public final MyApplication myApplication;
  public Activity currentActivity;
  public Context context;
  /**
   * Static, so every instance shares it. Set while an app-open ad is on screen, from
   * onAdShowedFullScreenContent until onAdDismissedFullScreenContent.
   */
  public static boolean isShowingAd = false;

  public AppOpenManager(MyApplication myApplication,Context context) {
    this.myApplication = myApplication;
    this.myApplication.registerActivityLifecycleCallbacks(this);
    this.context = context;
  }

  /** Request an ad. */
  public void fetchAd() {
    // Have unused ad, no need to fetch another.
    if (isAdAvailable()) {
      return;
    }

    // Each fetch builds a new callback, and a load that finishes later overwrites appOpenAd. A
    // failed load leaves appOpenAd null, so the next activity start fetches again.
    loadCallback =
        new AppOpenAd.AppOpenAdLoadCallback() {
          @Override
          public void onAdLoaded(AppOpenAd appOpenAd) {
            AppOpenManager.this.appOpenAd = appOpenAd;
          }

          @Override
          public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Handle the error.
            System.out.println("open ad failed===" + loadAdError.getMessage());
          }
        };
    AdRequest request = createAdRequest();
    // The ad unit id comes from R.string.openAppAd, and the orientation is portrait only.
    AppOpenAd.load(
        myApplication,context.getResources().getString(R.string.openAppAd), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
  }

  /** Creates and returns ad request. */
  public final AdRequest createAdRequest() {
    return new AdRequest.Builder().build();
  }

  /** Utility method that checks if ad exists and can be shown. */
  public boolean isAdAvailable() {
    return appOpenAd != null;
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
    currentActivity = activity;
    // Loading is asynchronous, so an ad fetched here can only show on a later activity start.
    showAdIfAvailable();
  }

  /** Shows the ad if one isn't already showing. */
  public void showAdIfAvailable() {
    // Only show ad if there is not already an app open ad currently showing
    // and an ad is available.
    if (!isShowingAd && isAdAvailable()) {
      Log.d("AppOpenManager", "Will show ad.");

      FullScreenContentCallback fullScreenContentCallback =
          new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
              // Set the reference to null so isAdAvailable() returns false.
              AppOpenManager.this.appOpenAd = null;
              isShowingAd = false;

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {}

            @Override
            public void onAdShowedFullScreenContent() {
              isShowingAd = true;
            }
          };
      appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
      // Shows over the activity set by the latest onActivityStarted or onActivityResumed.
      appOpenAd.show(currentActivity);

    } else {
      Log.d("AppOpenManager", "Can not show ad.");
      if(!isShowingAd){
        fetchAd();
      }
    }
  }

  /** ActivityLifecycleCallback methods. */
  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityResumed(Activity activity) {
    currentActivity = activity;
  }

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityDestroyed(Activity activity) {
    // Cleared whenever any activity is destroyed, even if another activity is current.
    currentActivity = null;
  }
}
