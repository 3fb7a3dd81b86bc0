/*
 * Resolves the app's launcher activity the way a home screen would, with a MAIN/LAUNCHER intent
 * limited to this package. It starts that activity and checks that it is LudoHomePage with its two
 * game buttons shown. The static screenshot methods draw an activity's decor view into a PNG,
 * optionally with a dialog or popup root centred over it, and the board tests call them too.
 * NATIVE graphics mode makes those drawings real pixels, and the qualifiers fix a 360 by 640 dp
 * screen.
 */
package game.ludo.ludogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the launcher activity named in the manifest opens and shows its buttons. Run alone
 * (README), it is also how the app is started here: it writes target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStartTest {

    @Test
    public void launcherOpensAndShowsItsButtons() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Marks the privacy policy as accepted under the same preference and value the policy
        // screen writes. commit writes synchronously, so the value is stored before the activity
        // starts.
        context.getSharedPreferences("ludo_pref", Context.MODE_PRIVATE).edit().putString("ppdialog", "accept").commit();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // resolveActivity returns null when no activity matches, which would fail on the next
        // line.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        // Passing the same intent gives the activity the MAIN/LAUNCHER start a launcher would
        // send.
        Activity activity = Robolectric.buildActivity(launcherClass, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LudoHomePage.class, launcherClass);
        for (int id : new int[]{R.id.btnLudo, R.id.btnpuzzle}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        screenshot(activity, "start");
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static void screenshot(Activity activity, String name) throws Exception {
        screenshot(activity, null, name);
    }

    /** The same, with another window (a dialog's or a popup's root, when there is one) drawn in the middle over it. */
    public static void screenshot(Activity activity, View window, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out,
        // as setup and idling ensure.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (window != null) {
            // Centres the overlay: a 360-pixel root and a 300-pixel window give an x offset of
            // (360 - 300) / 2 = 30.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
