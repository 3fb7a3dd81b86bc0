/*
 * Converts density-independent sizes to pixels and fills an image view with a square, scaled
 * bitmap of the stored player photo, or a bundled fallback picture.
 */
package galvenix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import game.ludo.ludogame.R;
import game.ludo.ludogame.rummy.rummyhelper.SharedPrefHelper;

public class HelpTools {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive sizes: 11 dp at
        // density 1.5 gives 16.5 + 0.5 = 17.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Puts a player's picture, size by size px, in the view: the profile's photo, or the "add
     * player" picture when there is none. This app keeps no other players' pictures.
     */
    public static void showPlayerPicture(int picture, String userId, int size, ImageView imageView, Activity activity) {
        Bitmap foto = BitmapFactory.decodeFile(new SharedPrefHelper(activity).getString("playerimg"));
        // decodeFile yields null when the file at the stored path can't be read or decoded, and
        // then the bundled picture is used.
        if (foto == null) {
            foto = BitmapFactory.decodeResource(activity.getResources(), R.drawable.add_player_img);
        }
        // Both sides get the same size, so a non-square photo is stretched to a square.
        imageView.setImageBitmap(Bitmap.createScaledBitmap(foto, size, size, true));
    }
}
