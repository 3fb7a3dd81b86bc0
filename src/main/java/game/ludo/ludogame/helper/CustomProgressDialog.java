/*
 * A DialogFragment that builds an indeterminate ProgressDialog with a fixed "Loading..." message,
 * which back presses and outside taps cannot close.
 */
package game.ludo.ludogame.helper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A loading spinner that can't be cancelled. Callers dismiss it also when it was never shown, or
 * twice, so dismiss() then does nothing.
 */
public class CustomProgressDialog extends DialogFragment {
    public CustomProgressDialog() {
        // Set in the constructor, so it also holds when the system recreates the fragment through
        // this no-argument constructor.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.setIndeterminate(true);
        return dialog;
    }

    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            // Allowing state loss avoids the IllegalStateException a plain dismiss throws once the
            // host has saved its state.
            dismissAllowingStateLoss();
        }
    }
}
