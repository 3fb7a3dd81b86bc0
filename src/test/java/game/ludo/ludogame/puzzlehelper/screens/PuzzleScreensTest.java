/*
 * Drives the online people list and the saved-pictures list through to the game screen. The online
 * tests start tmdb.PeopleServer and let real background loading run. They wait with await, which
 * alternates main-looper time and real sleep until the list reaches the expected size. Both lists
 * end in cropAndPlay: a picked picture starts uCrop for a result, the test returns the cropped
 * file, and the screen must set Constants.bmp and start GamePlayActivity with the file's path.
 * Constants holds static state shared by the screens, so the online tests reset onLoad before
 * building a list.
 */
package game.ludo.ludogame.puzzlehelper.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCrop;

import game.ludo.ludogame.AppStartTest;
import game.ludo.ludogame.R;
import game.ludo.ludogame.helper.Constants;
import game.ludo.ludogame.puzzlehelper.mypuzzle.GamePlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The two picture lists: people from the people server, and the pictures saved on the device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PuzzleScreensTest {

    /** Runs the main looper until the condition holds, while network and background work answer. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 1200 rounds, about 60 s of real sleep and 120 s of looper time.
        // The last assertion fails the test if the condition never held.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            // idleFor advances the fake clock so that delayed main-thread posts run. The real
            // sleep gives background threads and the server time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A finger's tap on the middle of the view, through its window. */
    static void tap(View view) {
        int[] at = new int[2];
        // Window coordinates match the root view that receives the events, so hit testing picks
        // the view under the computed middle point.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event uses the same time as the down, making this a zero-length tap. Unlike the
        // other helper, it is not 10 ms apart.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String nameAt(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // first wait until the list has children.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.anime_title_txt)).getText().toString();
    }

    /** The crop screen is uCrop's: it hands back the cropped file; then the game opens with it. */
    static Intent cropAndPlay(Activity activity) {
        // Removes the crop request from the queue. Its request code must be UCrop.REQUEST_CROP for
        // the reply below to reach the screen's result handling.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Replies RESULT_OK with the output URI the screen asked for. The screen must then decode
        // that file into Constants.bmp and start the game.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        assertNotNull(Constants.bmp);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), play.getComponent().getClassName());
        // The game intent carries the cropped file's path under "nombre_imagen", not the original
        // picture's path.
        assertEquals(output.getPath(), play.getStringExtra("nombre_imagen"));
        return play;
    }

    @Test
    public void onlineListSearchesLoadsMoreAndPlaysAPickedPerson() throws Exception {
        tmdb.PeopleServer.start();
        // onLoad is a shared static, so it is reset to keep a value left by another test from
        // changing how the screen loads.
        Constants.onLoad = false;
        CharListPuzzleActivity screen = Robolectric.buildActivity(CharListPuzzleActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.reccountry);
        // The first page holds 20 people.
        await(() -> list.getAdapter().getItemCount() == 20);
        AppStartTest.screenshot(screen, "puzzle_online_list");

        // Scrolling far past the end reaches the bottom, which must fetch the next page and bring
        // popularResults to 40.
        list.scrollBy(0, 20000);
        await(() -> screen.popularResults.size() == 40);

        // An empty search box only shows a toast.
        screen.findViewById(R.id.btnsearch).performClick();
        assertEquals("Enter Search text", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_search)).setText("Hannah");
        screen.findViewById(R.id.btnsearch).performClick();
        // The search adapter replaces the popular one, and the test waits for laid-out rows before
        // reading a name.
        await(() -> list.getAdapter() == screen.searchAdapter && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        assertTrue(nameAt(list, 0).startsWith("Hannah"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardlay).performClick();
        // The picture is downloaded before uCrop starts. peekNextStartedActivityForResult leaves
        // the request queued for cropAndPlay.
        await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        // The downloaded file is named after the picked person and is not empty.
        assertTrue(new File(Constants.UriFromfile).getName().startsWith("Hannah"));
        assertTrue(new File(Constants.UriFromfile).length() > 0);
        Intent play = cropAndPlay(screen);
        GamePlayActivity game = Robolectric.buildActivity(GamePlayActivity.class, play).setup().get();
        // The container holds one child besides the pieces, so 36 pieces appear as the child count
        // minus 1.
        assertEquals(36, ((android.widget.RelativeLayout) game.findViewById(R.id.contenedorPiezas)).getChildCount() - 1);

        screen.onBackPressed();
        // Back first shows a confirmation dialog. Only its positive button finishes the screen.
        await(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("are you sure"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        // The next visit starts with the popular list, and it loads more again.
        CharListPuzzleActivity again = Robolectric.buildActivity(CharListPuzzleActivity.class).setup().get();
        // A second screen in the same test must again load 20 people and then 40 after scrolling.
        RecyclerView more = again.findViewById(R.id.reccountry);
        await(() -> more.getAdapter().getItemCount() == 20);
        more.scrollBy(0, 20000);
        await(() -> again.popularResults.size() == 40);
    }

    @Test
    public void onlineListShowsAgainBackOnlineAndAfterASearchLoadsOnlyPopularPages() throws Exception {
        tmdb.PeopleServer.start();
        Constants.onLoad = false;
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        // A null active network makes the screen start offline, with the list hidden.
        network.setActiveNetworkInfo(null);
        CharListPuzzleActivity screen = Robolectric.buildActivity(CharListPuzzleActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.reccountry);
        assertEquals(View.GONE, list.getVisibility());

        // Back online, the clear button loads the popular list, and it shows.
        network.setActiveNetworkInfo(online);
        // Once the network is back, the clear button loads the popular list and shows it again.
        tap(screen.findViewById(R.id.bt_clear));
        await(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(View.VISIBLE, list.getVisibility());

        // A search, cleared again: the bottom of the popular list loads its next page, and nothing else.
        ((EditText) screen.findViewById(R.id.et_search)).setText("Hannah");
        tap(screen.findViewById(R.id.btnsearch));
        await(() -> list.getAdapter() == screen.searchAdapter && screen.searchResults.size() == 20);
        tap(screen.findViewById(R.id.bt_clear));
        await(() -> list.getAdapter() == screen.popularAdapter && screen.popularResults.size() == 20 && list.getChildCount() > 0);
        // The observer keeps the start and count of the last range added to the popular adapter.
        int[] inserted = new int[2];
        screen.popularAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });
        list.scrollBy(0, 20000);
        await(() -> screen.popularResults.size() == 40);
        assertEquals(2, screen.pageNo);
        // Page 2 was appended as 20 rows starting at position 20. The rows after the search were
        // therefore added only from the popular pages.
        assertArrayEquals(new int[]{20, 20}, inserted);
        AppStartTest.screenshot(screen, "puzzle_online_list_more");
    }

    @Test
    public void savedListShowsNoneThenPlaysASavedPicture() throws Exception {
        // A folder that can't be listed (a file in its place) leaves the list empty.
        Context app = RuntimeEnvironment.getApplication();
        // A plain file sits where the app's picture folder goes, so listing it fails and the
        // empty-list text shows. The file is deleted before the next screen is built.
        File unlisted = new File(app.getExternalFilesDir(null), app.getString(R.string.app_name));
        assertTrue(unlisted.createNewFile());
        OfflinePuzzleList none = Robolectric.buildActivity(OfflinePuzzleList.class).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.txtnotexist).getVisibility());
        assertTrue(unlisted.delete());

        // With the blocking file gone and no pictures saved, the empty-list text still shows.
        OfflinePuzzleList empty = Robolectric.buildActivity(OfflinePuzzleList.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txtnotexist).getVisibility());

        // getExternalFilesDir with the app name creates the folder the screen lists, and a 120 by
        // 160 JPEG is written into it.
        File saved = new File(empty.getExternalFilesDir(empty.getString(R.string.app_name)), "Ann_1000.jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        OfflinePuzzleList screen = Robolectric.buildActivity(OfflinePuzzleList.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.txtnotexist).getVisibility());
        RecyclerView list = screen.findViewById(R.id.recfavart);
        // Idling lets the adapter bind its row before holder 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoffline).performClick();
        // Picking a saved picture puts its absolute path in Constants.UriFromfile, and the crop
        // flow then runs as it does for the online list.
        assertEquals(saved.getAbsolutePath(), Constants.UriFromfile);
        cropAndPlay(screen);
    }
}
