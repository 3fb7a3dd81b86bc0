/*
 * Drives the hub and its two lobby activities under Robolectric and checks which screen each
 * button starts. Every test builds its activities through open. Then clickTarget or choose clicks
 * a view, drains the main looper and reads the next started intent off the activity's shadow. The
 * static Constants fields and the ludo_pref entry are reset in setUp before each test, so test
 * order does not matter. offline must run before a lobby is built, because it changes what the
 * connectivity manager reports from then on.
 */
package game.ludo.ludogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import game.ludo.ludogame.helper.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The two Ludo lobbies opened from the hub: offline boards, the online chooser, the house banner. */
@RunWith(RobolectricTestRunner.class)
public class LudoLobbyTest {

    @Before
    public void setUp() {
        // Constants fields are static and outlive a test, so they are reset here; totalplayers
        // starts at 0 so the later assertEquals(4, ...) proves the lobby wrote it.
        Constants.totalplayers = 0;
        // netconnect starts true, so the offline tests' assertFalse shows that the lobby itself
        // cleared it.
        Constants.netconnect = true;
        // Stored with commit, which writes synchronously, so the value is in place before any
        // activity reads the ludo_pref file.
        RuntimeEnvironment.getApplication().getSharedPreferences("ludo_pref", 0).edit().putString("ppdialog", "accept").commit();
    }

    static void offline() {
        // A null active network makes the shadowed connectivity manager report no network for
        // everything built afterwards in this test.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup drives the activity through create, start and resume, so its views and click
        // listeners exist when the test clicks.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static String clickTarget(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs anything the click posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call takes one intent from the shadow's queue, so successive calls on one activity
        // see successive starts; if the click started nothing, the chain throws and the test
        // fails.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void hubButtonsOpenTheTwoLobbies() {
        LudoMainActivity hub = open(LudoMainActivity.class);
        assertEquals(LudoMainSubActivity.class.getName(), clickTarget(hub, R.id.btnPlayFriends));
        assertEquals(LudoMainSubCompActivity.class.getName(), clickTarget(hub, R.id.btnPlayComputer));
    }

    @Test
    public void friendsLobbyOfflineOpensTheBoardForEachPlayerCount() {
        offline();
        LudoMainSubActivity lobby = open(LudoMainSubActivity.class);
        assertEquals(LudoTwoplayerActivity.class.getName(), clickTarget(lobby, R.id.btnLudoTwoPlayer));
        assertEquals(LudoThreeplayerActivity.class.getName(), clickTarget(lobby, R.id.btnLudoThreePlayer));
        assertEquals(LudoMultiplayerActivity.class.getName(), clickTarget(lobby, R.id.btnLudoMultiplayer));
        assertFalse(Constants.netconnect);
    }

    @Test
    public void computerLobbyOfflineOpensBothBoards() {
        offline();
        LudoMainSubCompActivity lobby = open(LudoMainSubCompActivity.class);
        assertEquals(LudoVsCompTwoplayerActivity.class.getName(), clickTarget(lobby, R.id.btnLudoVsCompTwoPlayer));
        assertEquals(LudoVsCompActivity.class.getName(), clickTarget(lobby, R.id.btnLudoVsCompMultiplayer));
    }

    /** Online, each count asks random or chosen players, and hands both pickers the count and mode. */
    @Test
    public void onlineChooserPassesCountAndModeToBothPickers() {
        LudoMainSubActivity friends = open(LudoMainSubActivity.class);
        // Four players with the yes answer leads to the random picker, and the count is also
        // written to the shared Constants.totalplayers.
        Intent random = choose(friends, R.id.btnLudoMultiplayer, R.id.btnyes);
        assertEquals(SelectRandomPlayers.class.getName(), random.getComponent().getClassName());
        assertEquals("LUDOFOUR", random.getStringExtra("from"));
        assertEquals(4, Constants.totalplayers);
        // The no answer leads to the chosen-player screen, which gets the count as the nplayers
        // extra instead.
        Intent chosen = choose(friends, R.id.btnLudoThreePlayer, R.id.btnno);
        assertEquals(SelectCelebrity.class.getName(), chosen.getComponent().getClassName());
        assertEquals("LUDOTHREE", chosen.getStringExtra("from"));
        assertEquals(3, chosen.getIntExtra("nplayers", 0));

        LudoMainSubCompActivity computer = open(LudoMainSubCompActivity.class);
        Intent versusOne = choose(computer, R.id.btnLudoVsCompTwoPlayer, R.id.btnno);
        assertEquals("LUDOCOMPTWO", versusOne.getStringExtra("from"));
        assertEquals(2, versusOne.getIntExtra("nplayers", 0));
        Intent versusThree = choose(computer, R.id.btnLudoVsCompMultiplayer, R.id.btnyes);
        assertEquals(SelectRandomPlayers.class.getName(), versusThree.getComponent().getClassName());
        assertEquals("LUDOCOMPFOUR", versusThree.getStringExtra("from"));
        // These online tests never call offline, so the flag set in setUp must still be true.
        assertTrue(Constants.netconnect);
    }

    static Intent choose(Activity lobby, int countButton, int answer) {
        lobby.findViewById(countButton).performClick();
        // The count button shows a dialog; checking isShowing guards against picking up a stale
        // dialog from an earlier click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The answer must dismiss the dialog before the picker's intent is read.
        assertFalse(dialog.isShowing());
        return shadowOf(lobby).getNextStartedActivity();
    }

    /** A tap opens the link of the banner shown and moves on; past the last it wraps to the first. */
    @Test
    public void houseBannerOpensItsLinkAndShowsTheNextAndMoreAppsOpensTheStore() {
        LudoMainSubActivity friends = open(LudoMainSubActivity.class);
        ImageView banner = friends.findViewById(R.id.imageView1);
        // getCreatedFromResId tells which drawable resource the banner holds; a fresh lobby shows
        // entry 0.
        assertEquals(Constants.bannerads1[0], shadowOf(banner.getDrawable()).getCreatedFromResId());
        banner.performClick();
        assertEquals(Uri.parse(Constants.banneradslinks1[0]), shadowOf(friends).getNextStartedActivity().getData());
        assertEquals(Constants.bannerads1[1], shadowOf(banner.getDrawable()).getCreatedFromResId());

        // Position 13 is the last entry, as the wrap to 0 below shows: the tap opens link 13, then
        // both the shown picture and the stored bannerpos go back to 0.
        new SharedPrefHelper(friends).setInt("bannerpos", 13);
        banner.performClick();
        assertEquals(Uri.parse(Constants.banneradslinks1[13]), shadowOf(friends).getNextStartedActivity().getData());
        assertEquals(Constants.bannerads1[0], shadowOf(banner.getDrawable()).getCreatedFromResId());
        assertEquals(0, new SharedPrefHelper(friends).getInt("bannerpos"));

        friends.findViewById(R.id.btn_more_app).performClick();
        assertEquals(Uri.parse(friends.getString(R.string.moreapp)), shadowOf(friends).getNextStartedActivity().getData());

        LudoMainSubCompActivity computer = open(LudoMainSubCompActivity.class);
        ImageView computerBanner = computer.findViewById(R.id.imageView1);
        // In this lobby the clickable view is imgbanner while the picture is imageView1, and the
        // links come from banneradslinks2.
        computer.findViewById(R.id.imgbanner).performClick();
        assertEquals(Uri.parse(Constants.banneradslinks2[0]), shadowOf(computer).getNextStartedActivity().getData());
        assertEquals(Constants.bannerads2[1], shadowOf(computerBanner.getDrawable()).getCreatedFromResId());
        computer.findViewById(R.id.btnMoreapp).performClick();
        assertEquals(Uri.parse(computer.getString(R.string.moreapp)), shadowOf(computer).getNextStartedActivity().getData());
        // A null here shows that each click started exactly one activity and nothing extra was
        // queued.
        assertNull(shadowOf(computer).getNextStartedActivity());
    }
}
