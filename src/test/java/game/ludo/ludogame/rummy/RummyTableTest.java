/*
 * Plays the rummy table end to end under Robolectric: from the menu's play button, through the
 * seat screen, into the table activity, then draws, rearranges and discards by synthetic touches,
 * waits out the computers' turns, goes out and starts the next round. The table runs timed work,
 * so the helpers drive it by draining the main looper in short real-time slices until a condition
 * holds or a limit passes. settle waits until every card view sits at its card's coordinates
 * before a touch is aimed at it, and give rewrites the human's hand in place by swapping cards
 * with the other piles. touch is also used by the menu tests, and a separate test checks that
 * settings chosen on the settings screen reach a new table.
 */
package game.ludo.ludogame.rummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import game.ludo.ludogame.AppStartTest;
import game.ludo.ludogame.R;
import priralia.RummyView;
import ralvolio.MaoRu;
import ralvolio.RuCarta;
import ralvolio.RuJogo;
import ralvolio.RuValidator;
import ralvolio.RummyRulesTest;

/**
 * The table as a player meets it: "Play" from the menu, drawing, arranging and discarding by
 * touch, the computers' turns, tinted melds, going out and the next round; and the settings it
 * takes from the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RummyTableTest {
    /**
     * Application context; the table's "PREFS_PRIVATE" settings are seeded and read through it.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /** A finger's touch (x, y) away from a point just inside the (turned) card's corner, sent through its window. */
    static void touch(View view, int action, float x, float y) {
        // The touch point starts five pixels in from the view's top-left in the view's own
        // coordinates, offset by (x, y); offsets such as 5000 land far past the card, which is how
        // the drops to the right or above are made.
        float[] point = {5 + x, 5 + y};
        // getMatrix holds the view's rotation, scale and translation, so mapping through it gives
        // the point relative to the view's left and top even for a turned card.
        view.getMatrix().mapPoints(point);
        int[] parent = new int[2];
        ((View) view.getParent()).getLocationInWindow(parent);
        // Adding the parent's window position and the view's left and top gives window
        // coordinates, since the event goes to the root view; both times are 0. A down touch alone
        // is enough where the table acts on it at once, as the deck does.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                parent[0] + view.getLeft() + point[0], parent[1] + view.getTop() + point[1], 0));
    }

    /** Runs frames of the table's loops until the condition holds or the time is up. */
    static void frames(java.util.function.BooleanSupplier until, long millis) throws InterruptedException {
        // The limit is wall-clock time; each pass drains the looper and then sleeps 5 ms so that
        // time-based work in the table can move on.
        long end = System.currentTimeMillis() + millis;
        // As a do-while, one pass always runs, even with millis 0 or a condition that is already
        // true; the tests use this to drain the looper once after destroying an activity.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        } while (!until.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** Runs frames until every card has reached its place, as a player waits to see it. */
    static void settle(RummyView view) throws InterruptedException {
        // view.map links each card to its view, and a card has arrived when the view's left and
        // top equal the card's x and y exactly; after five seconds the helper returns anyway and
        // the assertions that follow decide.
        frames(() -> view.map.entrySet().stream().allMatch(card -> card.getValue().getLeft() == card.getKey().getX()
                && card.getValue().getTop() == card.getKey().getY()), 5000);
    }

    /** Makes hand 0 hold exactly these cards, swapping them with the piles they lie in. */
    static void give(RuJogo jogo, String text) {
        // The hand's list is edited in place, so a test's earlier reference to it sees the new
        // cards.
        List<RuCarta> hand = jogo.getMao(0).getRuCartas();
        // free holds hand cards not yet claimed, and wanted builds the new hand in the order the
        // text gives.
        List<RuCarta> free = new ArrayList<>(hand);
        List<RuCarta> wanted = new ArrayList<>();
        List<Integer> missing = new ArrayList<>();
        for (RuCarta c : RummyRulesTest.cards(text)) {
            RuCarta own = null;
            for (RuCarta f : free) {
                // Only the first hand card with the value is taken: the own == null guard stops a
                // later copy from the second deck replacing it.
                own = own == null && f.getValor() == c.getValor() ? f : own;
            }
            if (own != null) {
                free.remove(own);
                wanted.add(own);
            } else {
                // Values the hand lacks are fetched from other piles below.
                missing.add(c.getValor());
            }
        }
        // Search order is the deck, the discard pile, then hands 1 to 3, and the first match
        // anywhere wins.
        List<List<RuCarta>> piles = new ArrayList<>();
        piles.add(jogo.getBaralhoRu().getRuCartas());
        piles.add(jogo.getDescarteRu().getRuCartas());
        for (MaoRu mao : jogo.getMaoRus().subList(1, 4)) {
            piles.add(mao.getRuCartas());
        }
        for (int valor : missing) {
            search:
            for (List<RuCarta> pile : piles) {
                for (int i = 0; i < pile.size(); i++) {
                    if (pile.get(i).getValor() == valor) {
                        // set returns the card it replaces, so the wanted card moves into the hand
                        // while the next unclaimed hand card takes its slot, and each pile keeps
                        // its size; free needs a card left for every missing value, or remove(0)
                        // throws.
                        wanted.add(pile.set(i, free.remove(0)));
                        // The labelled break ends the search after one swap, so a value present in
                        // several piles is taken only once.
                        break search;
                    }
                }
            }
        }
        // The hand becomes exactly wanted; a value found in no pile is skipped, and a hand card
        // that was neither reused nor swapped out leaves the hand.
        hand.clear();
        hand.addAll(wanted);
    }

    /**
     * A full round as the human in seat 0 against three computers, with "games" set to 4, the
     * setting the settings test reads back as a game speed of 1.6, which the timing checks at the
     * end depend on.
     */
    @Test
    public void playARoundAgainstTheComputer() throws Exception {
        context.getSharedPreferences("PREFS_PRIVATE", 0).edit().putInt("games", 4).commit();
        RummyMainActivity menu = Robolectric.buildActivity(RummyMainActivity.class).setup().get();
        // Play leads to the seat screen, which starts the table activity at once; its intent then
        // builds the table.
        menu.findViewById(R.id.jogar).performClick();
        Intent players = shadowOf(menu).getNextStartedActivity();
        RummyPlayersActivity seat = Robolectric.buildActivity(RummyPlayersActivity.class, players).setup().get();
        Intent table = shadowOf(seat).getNextStartedActivity();
        assertEquals(MyRummyIndiano.class.getName(), table.getComponent().getClassName());
        ActivityController<MyRummyIndiano> controller = Robolectric.buildActivity(MyRummyIndiano.class, table).setup();
        RummyView view = controller.get().rummyView;
        RuJogo jogo = view.ruJogo;
        // Every seat is dealt 13 cards and the human moves first.
        for (MaoRu mao : jogo.getMaoRus()) {
            assertEquals(13, mao.getRuCartas().size());
        }
        assertEquals(0, jogo.getVez());
        // The dealt hand lies within the screen before any move.
        List<RuCarta> hand = jogo.getMao(0).getRuCartas();
        settle(view);
        for (RuCarta c : hand) {
            // Once the cards have settled, no card's bottom edge lies below the table view's
            // height.
            assertTrue(view.map.get(c).getBottom() <= view.getView().getHeight());
        }
        AppStartTest.screenshot(controller.get(), "rummy_deal");
        // A fixed hand replaces the deal so that the moves below are repeatable, and refresh then
        // lays the views out again.
        give(jogo, "5c 6c 7c 2p 4o 6e 8p 10o Qe Kp 3p 9e Jo");
        view.refresh();
        settle(view);

        // Draw: touching the deck puts a card in the hand.
        List<RuCarta> deck = jogo.getBaralhoRu().getRuCartas();
        // The deck's top card is its last element, and a down touch on it alone draws a card,
        // giving 14.
        touch(view.map.get(deck.get(deck.size() - 1)), MotionEvent.ACTION_DOWN, 0, 0);
        assertEquals(14, hand.size());
        settle(view);
        // Arrange: a card dropped far right in the hand band goes to the end.
        RuCarta first = hand.get(0);
        touch(view.map.get(first), MotionEvent.ACTION_DOWN, 0, 0);
        touch(view.map.get(first), MotionEvent.ACTION_MOVE, 100, 0);
        // Dragged 100 pixels right and released far to the right and below, the first card goes to
        // the last index, 13 of 14.
        touch(view.map.get(first), MotionEvent.ACTION_UP, 5000, 5000);
        assertEquals(first, hand.get(13));
        // Discard: dropped above the hand, the card goes on the pile and the turn passes.
        RuCarta jack = hand.get(12);
        touch(view.map.get(jack), MotionEvent.ACTION_DOWN, 0, 0);
        // Released 5000 pixels above its start, the card counts as dropped on the pile: it becomes
        // the discard top and the turn passes to seat 1.
        touch(view.map.get(jack), MotionEvent.ACTION_UP, 0, -5000);
        assertEquals(jack, jogo.getDescarteRu().getRuCartas().get(jogo.getDescarteRu().getRuCartas().size() - 1));
        assertEquals(1, jogo.getVez());
        // The three computers play their turns.
        frames(() -> jogo.getVez() == 0, 20000);
        assertEquals(0, jogo.getVez());
        for (MaoRu mao : jogo.getMaoRus()) {
            assertEquals(13, mao.getRuCartas().size());
        }
        // Melds in the hand are tinted.
        frames(() -> hand.get(0).getColor() != Color.WHITE, 20000);
        for (List<RuCarta> meld : RuValidator.getPontosMao(new ArrayList<>(hand), false).getValidos()) {
            for (RuCarta c : meld) {
                assertNotEquals(Color.WHITE, c.getColor());
                assertNotNull(view.map.get(c).getColorFilter());
            }
        }
        // 1.5 seconds of frames with no stop condition, so that animations finish before the
        // screenshot.
        frames(() -> false, 1500);
        AppStartTest.screenshot(controller.get(), "rummy_table");

        // Going out: a hand that scores 0 after its discard ends the round.
        touch(view.map.get(deck.get(0)), MotionEvent.ACTION_DOWN, 0, 0);
        // The deck touch just above draws a 15th card, making 14, and the 14 written here are the
        // rules test's zero-point hand plus Jo.
        give(jogo, "Ac 2c 3c 4p 5p 6p * 9o 9e 9c Kc Ke Kp Jo");
        RuCarta extra = null;
        for (RuCarta c : hand) {
            // Jo has the value 2 * 13 + 10 = 36; there is one in the hand.
            extra = c.getValor() == 36 ? c : extra;
        }
        touch(view.map.get(extra), MotionEvent.ACTION_DOWN, 0, 0);
        touch(view.map.get(extra), MotionEvent.ACTION_UP, 0, -5000);
        // bateu is set as soon as the going-out discard lands.
        assertTrue(jogo.bateu);
        frames(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
        AlertDialog points = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(points).getMessage().toString();
        // The score dialog lists the human first with 0 points, then the computers; the message is
        // passed as the failure text.
        assertTrue(message, message.startsWith("Guest: 0 points\nComputer 1: "));
        frames(() -> false, 1500);
        AppStartTest.screenshot(controller.get(), points.getWindow().getDecorView(), "rummy_round_end");
        // Timing starts before OK is pressed, so the measured gap includes the new deal and seat
        // 1's pause.
        long start = System.currentTimeMillis();
        points.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The next round deals 13 again and seat 1 starts: it draws after the pause (375 ms at
        // this speed), not at once, and discards after another.
        frames(() -> false, 200);
        // 200 ms later the new round is dealt: bateu is cleared, the hand holds 13 again, and seat
        // 1 also still holds 13, so it has not drawn yet.
        assertFalse(jogo.bateu);
        assertEquals(13, hand.size());
        assertEquals(1, jogo.getVez());
        assertEquals(13, jogo.getMao(1).getRuCartas().size());
        // Seat 1's draw shows as a 14-card hand, which must come at least 375 ms after the press.
        frames(() -> jogo.getMao(1).getRuCartas().size() == 14, 5000);
        long drawn = System.currentTimeMillis();
        assertTrue(drawn - start >= 375);
        // Its discard passes the turn to seat 2, at least 250 ms after the draw.
        frames(() -> jogo.getVez() == 2, 5000);
        assertTrue(System.currentTimeMillis() - drawn >= 250);
        controller.pause().stop().destroy();
        // After teardown, one pass of frames runs whatever the teardown queued.
        frames(() -> true, 0);
    }

    /**
     * A tap, a down and an up at the same point, on the deck draws the very card touched into the
     * hand and discards nothing, so the turn stays with seat 0.
     */
    @Test
    public void aTapOnTheDeckKeepsTheCardItDraws() throws Exception {
        ActivityController<MyRummyIndiano> controller = Robolectric.buildActivity(MyRummyIndiano.class).setup();
        RummyView view = controller.get().rummyView;
        RuJogo jogo = view.ruJogo;
        // The deck's last card: the card drawn is the one under the finger.
        List<RuCarta> deck = jogo.getBaralhoRu().getRuCartas();
        // All deck cards but the first go under the discard pile at index 0, so the pile's top
        // stays the same, the deck holds exactly one card and the total count is unchanged.
        jogo.getDescarteRu().getRuCartas().addAll(0, deck.subList(1, deck.size()));
        deck.subList(1, deck.size()).clear();
        view.refresh();
        settle(view);
        RuCarta last = deck.get(0);
        touch(view.map.get(last), MotionEvent.ACTION_DOWN, 0, 0);
        touch(view.map.get(last), MotionEvent.ACTION_UP, 0, 0);
        assertTrue(jogo.getMao(0).getRuCartas().contains(last));
        assertEquals(0, jogo.getVez());
        controller.pause().stop().destroy();
        frames(() -> true, 0);
    }

    /**
     * Choices on the settings screen are written to "PREFS_PRIVATE" as they are made, with no save
     * button pressed, and a new table reads them: card size, card back, table image and game
     * speed.
     */
    @Test
    public void settingsAreSavedAndTheTableUsesThem() throws Exception {
        RummyConfigActivity config = Robolectric.buildActivity(RummyConfigActivity.class).setup().get();
        ((RadioButton) config.findViewById(R.id.config_card2)).setChecked(true);
        ((RadioButton) config.findViewById(R.id.config_mesa3)).setChecked(true);
        ((SeekBar) config.findViewById(R.id.config_seekc)).setProgress(4);
        ((SeekBar) config.findViewById(R.id.config_seekgs)).setProgress(4);
        // Progress 4 on the card-size bar is labelled "Very large".
        assertEquals("Very large", ((TextView) config.findViewById(R.id.config_cs)).getText().toString());
        android.content.SharedPreferences prefs = context.getSharedPreferences("PREFS_PRIVATE", 0);
        // The radio choices are stored zero-based: the second card back as 1 and the third table
        // as 2.
        assertEquals(1, prefs.getInt("card", 0));
        assertEquals(2, prefs.getInt("mesa", 0));
        assertEquals(4, prefs.getInt("cards", 0));
        assertEquals(4, prefs.getInt("games", 0));

        ActivityController<MyRummyIndiano> controller = Robolectric.buildActivity(MyRummyIndiano.class).setup();
        RummyView view = controller.get().rummyView;
        // At card size 4 a card is the view width divided by 6.3 and truncated; for example, a
        // width of 720 gives 114.
        assertEquals((int) (view.width / 6.3F), view.cardWidth);
        Bitmap back = view.images.carta_fundo;
        // The card back is sampled at half its width and a quarter of its height, and the table at
        // its centre, to tell the chosen images apart by colour.
        assertEquals(Color.parseColor("#880E4F"), back.getPixel(back.getWidth() / 2, back.getHeight() / 4));
        Bitmap table = view.images.mesa;
        assertEquals(Color.parseColor("#8E2424"), table.getPixel(table.getWidth() / 2, table.getHeight() / 2));
        // The speed is applied some time after setup, so the test waits for it to leave 1.0 and
        // then expects 1.6 for "games" 4.
        frames(() -> view.gameSpeed != 1.0F, 5000);
        assertEquals(1.6F, view.gameSpeed, 0.001F);
        controller.pause().stop().destroy();
        frames(() -> true, 0);
    }
}
