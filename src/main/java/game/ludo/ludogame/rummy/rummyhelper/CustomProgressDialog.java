/*
 * DialogFragment that shows an indeterminate spinner while RewardedAd.load fetches the ad named by
 * R.string.interadVideo. Either callback dismisses the dialog, and a loaded ad is shown at once.
 * The earned reward goes through reward, which stores the new coin total, increments
 * RummyConstants.adcounts and starts RummyTimerService; on RummyMainActivity it also animates the
 * points.
 */
package game.ludo.ludogame.rummy.rummyhelper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import game.ludo.ludogame.R;
import game.ludo.ludogame.rummy.RummyMainActivity;

/**
 * What the "+" by the points opens: a spinner while a rewarded video loads, then the video. Its
 * reward adds points to "coins", counts the ads seen and starts the wait for the next reward.
 */
public class CustomProgressDialog extends DialogFragment {
    /**
     * Coins per reward unit: an amount of 2 adds 200.
     */
    public static final int POINTS = 100;

    public CustomProgressDialog() {
        // The dialog can't be cancelled, so the spinner stays until a load callback dismisses it.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading reward video...");
        dialog.setIndeterminate(true);
        // The activity is captured now because the callbacks may arrive after the fragment
        // detaches, when getActivity returns null.
        final Activity activity = getActivity();
        RewardedAd.load(activity, getString(R.string.interadVideo), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // This allows state loss because the callback can come after the activity has
                // saved its state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
                rewardedAd.show(activity, rewardItem -> reward(activity, rewardItem.getAmount()));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                dismissAllowingStateLoss();
            }
        });
        return dialog;
    }

    public static void reward(Activity activity, int amount) {
        SharedPrefHelper dataProcessor = new SharedPrefHelper(activity);
        // The multiplication is done in long so a large amount can't overflow int; a missing
        // "coins" key reads as 0.
        dataProcessor.setLongValue("coins", dataProcessor.getLongValue("coins") + (long) POINTS * amount);
        RummyConstants.adcounts++;
        // Starting the service cancels any running countdown and begins a new wait.
        activity.startService(new Intent(activity, RummyTimerService.class));
        if (activity instanceof RummyMainActivity) {
            ((RummyMainActivity) activity).animatePoints();
        }
    }
}
