/*
 * Holds app-wide static values and small UI helpers. Most fields are fixed string tags, URLs and
 * ad resources; the non-final ones are mutable globals that any class can read or overwrite,
 * starting at Java defaults unless set here. The helpers convert dp to pixels, hide the soft
 * keyboard and style the status bar; the two status-bar helpers do nothing below the API level
 * their calls need.
 */
package game.ludo.ludogame.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorRes;

import game.ludo.ludogame.R;
import game.ludo.ludogame.pojo.Result;

import java.util.ArrayList;

public class Constants {
    public static final String title = "title";
    public static final String type = "type";

    public static final int id=1;
    /**
     * Mutable and null until some class assigns them.
     */
    public static String UriFromfile = null;
    public static Bitmap bmp = null;
    public static final String snake2 = "SNAKETWO";
    public static final String snake4 = "SNAKEFOUR";

    /**
     * Each base URL ends in '/', so a path or handle can be appended directly.
     */
    public static final String fburl = "https://www.facebook.com/";
    public static final String twitterurl = "https://twitter.com/";
    public static final String instaurl = "https://www.instagram.com/";
    /**
     * These non-final ints start at 0 and change at run time; countad, by contrast, is fixed at 4.
     */
    public static int bannerpos1;
    public static int bannerpos2;
    public static final int countad = 4;
    public static int interadcount;
    /**
     * Starts false; any class may set it, and the value lasts only as long as the process.
     */
    public static boolean isAdDisabled = false;
    public static final String ludocomp2 = "LUDOCOMPTWO";
    public static final String ludocomp4 = "LUDOCOMPFOUR";

    /**
     * Ends in '/', so relative paths can be joined onto it without a second slash.
     */
    public static final String BASE_URL = "https://api.themoviedb.org/3/discover/";
    /**
     * Shared static lists created empty when the class loads; every class that touches them sees
     * the same contents.
     */
    public static ArrayList<String> imgplayers = new ArrayList<>();
    /**
     * A boxed Boolean, so it can hold null as well as true or false; starts true.
     */
    public static Boolean netconnect = true;
    public static boolean searching;
    /**
     * All three start at 0.
     */
    public static int actorid, totalplayers, totalpages;
    public static String actorname;
    public static ArrayList<Result> celebplayer = new ArrayList<>();
    public static boolean onLoad = false;

    public static final String ludo2 = "LUDOTWO";
    public static final String ludo3 = "LUDOTHREE";
    public static final String ludo4 = "LUDOFOUR";
    public static int dpToPx(Context context, int dp) {
        // applyDimension multiplies dp by the display density and Math.round picks the nearest
        // int: 3 dp at density 2.625 gives 7.875, rounded to 8 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
    public static void hideKeybord(Context context, View v) {
        // Uses the window token of v, so v must be attached to a window; flag 0 hides the keyboard
        // with no extra conditions.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void setSystemBarColor(Activity act, @ColorRes int color) {
        // setStatusBarColor exists from API 21, so older devices keep their status bar unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = act.getWindow();
            // The window must draw system bar backgrounds, and translucent status must be off, for
            // the status bar color to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // color is a resource id, resolved here to an ARGB value.
            window.setStatusBarColor(act.getResources().getColor(color));
        }
    }

    public static void setSystemBarLight(Activity act) {
        // The light status bar flag exists from API 23; below that the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = act.findViewById(android.R.id.content);
            int flags = view.getSystemUiVisibility();
            // OR-ing keeps every flag already set and adds dark status bar icons.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
        }
    }

    /**
     * Fourteen drawable ids; banneradslinks1 also has fourteen entries, so any index valid in one
     * is valid in the other.
     */
    public static final int[] bannerads1 = {
            R.drawable.edge_light_banner,
            R.drawable.fake_call_banner_ad,
            R.drawable.ghost_in_photo_banner_ad,
            R.drawable.love_photo_frame_banner_ad,
            R.drawable.south_korean_photo_frame_banner_ad,
            R.drawable.btscallyoubanner,
            R.drawable.blackpinkcallyoubanner,
            R.drawable.hearts_live_wallpaper_banner,
            R.drawable.animals_face_changer_banner_ad,
            R.drawable.callrecorderbannerad,
            R.drawable.waterfall_wallpapers_banner_ad,
            R.drawable.fire_effect_banner_ad,
            R.drawable.bts_keyboard_banner_ad,
            R.drawable.blackpink_keyboard_banner_ad
    };

    public static final String[] banneradslinks1 = {
            "https://play.google.com/store/apps/details?id=borderlight.liveborderlight.rgb.livelightwallpapers.edgelight",
            "https://play.google.com/store/apps/details?id=funcalls.fakecallerid.fakecall.prankcall",
            "https://play.google.com/store/apps/details?id=photoeditor.photoeffects.scarycamera.ghostinphoto",
            "https://play.google.com/store/apps/details?id=photoeditor.lovecollage.romanticphotoframe.lovephotoframe",
            "https://play.google.com/store/apps/details?id=photoeditor.photocollage.naturephotoframe.koreaphotoframe",
            "https://play.google.com/store/apps/details?id=fakevideocall.fakecall.livechat.videocallingapp.btscallyou",
            "https://play.google.com/store/apps/details?id=fakevideocall.fakecall.livechat.videocallingapp.blackpinkcallyou",
            "https://play.google.com/store/apps/details?id=lovewallpapers.heartwallpapers.wallpapers.livewallpapers",
            "https://play.google.com/store/apps/details?id=photoeditor.photoeffects.animalfacemaker.animalfacechanger",
            "https://play.google.com/store/apps/details?id=infinitive.automaticcallrecorder.voicecallrecorder.callrecorder",
            "https://play.google.com/store/apps/details?id=naturewallpapers.wildwallpapers.wallpapers.waterfallwallpapers",
            "https://play.google.com/store/apps/details?id=photoeditor.fireart.firetextart.fireeffect",
            "https://play.google.com/store/apps/details?id=myphotokeyboard.colorkeyboard.lovekeyboard.keyboardthemes",
            "https://play.google.com/store/apps/details?id=myphotokeyboard.stylekeyboard.lovekeyboard.keyboardthemes"
    };

    /**
     * The same fourteen drawables as bannerads1 in a different order; banneradslinks2 is likewise
     * fourteen long, so the two share valid indexes.
     */
    public static final int[] bannerads2 = {
            R.drawable.callrecorderbannerad,
            R.drawable.edge_light_banner,
            R.drawable.waterfall_wallpapers_banner_ad,
            R.drawable.fake_call_banner_ad,
            R.drawable.ghost_in_photo_banner_ad,
            R.drawable.btscallyoubanner,
            R.drawable.blackpinkcallyoubanner,
            R.drawable.hearts_live_wallpaper_banner,
            R.drawable.love_photo_frame_banner_ad,
            R.drawable.south_korean_photo_frame_banner_ad,
            R.drawable.fire_effect_banner_ad,
            R.drawable.animals_face_changer_banner_ad,
            R.drawable.bts_keyboard_banner_ad,
            R.drawable.blackpink_keyboard_banner_ad
    };

    /**
     * Holds the same fourteen strings as banneradslinks1, reordered by the same permutation that
     * turns bannerads1 into bannerads2, so each link keeps the index of the drawable it sat beside
     * in the first pair.
     */
    public static final String[] banneradslinks2 = {
            "https://play.google.com/store/apps/details?id=infinitive.automaticcallrecorder.voicecallrecorder.callrecorder",
            "https://play.google.com/store/apps/details?id=borderlight.liveborderlight.rgb.livelightwallpapers.edgelight",
            "https://play.google.com/store/apps/details?id=naturewallpapers.wildwallpapers.wallpapers.waterfallwallpapers",
            "https://play.google.com/store/apps/details?id=funcalls.fakecallerid.fakecall.prankcall",
            "https://play.google.com/store/apps/details?id=photoeditor.photoeffects.scarycamera.ghostinphoto",
            "https://play.google.com/store/apps/details?id=fakevideocall.fakecall.livechat.videocallingapp.btscallyou",
            "https://play.google.com/store/apps/details?id=fakevideocall.fakecall.livechat.videocallingapp.blackpinkcallyou",
            "https://play.google.com/store/apps/details?id=lovewallpapers.heartwallpapers.wallpapers.livewallpapers",
            "https://play.google.com/store/apps/details?id=photoeditor.lovecollage.romanticphotoframe.lovephotoframe",
            "https://play.google.com/store/apps/details?id=photoeditor.photocollage.naturephotoframe.koreaphotoframe",
            "https://play.google.com/store/apps/details?id=photoeditor.fireart.firetextart.fireeffect",
            "https://play.google.com/store/apps/details?id=photoeditor.photoeffects.animalfacemaker.animalfacechanger",
            "https://play.google.com/store/apps/details?id=myphotokeyboard.colorkeyboard.lovekeyboard.keyboardthemes",
            "https://play.google.com/store/apps/details?id=myphotokeyboard.stylekeyboard.lovekeyboard.keyboardthemes"
    };
}
