/*
 * Checks the rules engine directly, with no views: meld validation, the finder for a card that
 * extends a group, the points of a hand's best arrangement, card sorting, turn gating, the
 * computer's play and the refill of the deck. cards turns short text into RuCarta values. game
 * builds a RuJogo, then replaces its deck, discard pile and chosen hands with such lists and sets
 * the turn directly, so each test starts from a known position. The table tests also use cards
 * through their give helper.
 */
package ralvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import galvenix.RuUtil;

/**
 * The rules of Indian Rummy the table rests on: melds, the best arrangement's points, turns, the
 * computer's moves, going out and the deck refilled from the discard pile.
 */
@RunWith(RobolectricTestRunner.class)
public class RummyRulesTest {
    /**
     * Rank index 0 to 12, ace first; combined with the suit index it gives a card's value.
     */
    static final List<String> RANKS = Arrays.asList("A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K");

    /** Cards written like "10c" (c hearts, p clubs, o diamonds, e spades) and "*" the joker. */
    public static List<RuCarta> cards(String text) {
        List<RuCarta> list = new ArrayList<>();
        // Without this guard, "".split(" ") yields one empty token, and charAt(-1) would throw on
        // it.
        for (String t : text.isEmpty() ? new String[0] : text.split(" ")) {
            // Value is the suit index times 13 plus the rank index: "10c" is 0 * 13 + 9 = 9, "Kp"
            // is 1 * 13 + 12 = 25 and "Jo" is 2 * 13 + 10 = 36, while "*" takes RuCarta.CORINGA.
            list.add(new RuCarta(t.equals("*") ? RuCarta.CORINGA
                    : "cpoe".indexOf(t.charAt(t.length() - 1)) * 13 + RANKS.indexOf(t.substring(0, t.length() - 1))));
        }
        return list;
    }

    /**
     * A run needs one suit and consecutive ranks, with the ace below 2 or above K but never
     * wrapping (K A 2 fails). A set needs one rank in distinct suits, so the same card twice
     * fails. One joker may fill a gap but two may not, and a fifth card on a full four-suit set
     * fails. Two-card groups pass when adjacent or of the same rank.
     */
    @Test
    public void setsAndRunsWithAtMostOneJokerAceLowOrHighNoWrap() {
        String[] valid = {"5c 6c 7c", "7c 5c 6c", "5c * 7c", "Ac 2c 3c", "Qc Kc Ac", "9p 10p Jp Qp Kp", "5c 5p 5o",
                "5c 5p 5o 5e", "5c * 5o", "5c 6c", "5c 5p"};
        String[] invalid = {"Kc Ac 2c", "5c 6p 7c", "5c 5c 5o", "5c 5p 5o 5e *", "5c * * 8c", "5c 8c *", "5c 7c"};
        for (String g : valid) {
            assertTrue(g, RuValidator.isValid(cards(g)).isValid());
        }
        for (String g : invalid) {
            assertFalse(g, RuValidator.isValid(cards(g)).isValid());
        }
        // A joker group counts as a run when it fills a gap within a suit and as a set when the
        // other cards share a rank.
        assertTrue(RuValidator.isValid(cards("5c * 7c")).isRun());
        assertFalse(RuValidator.isValid(cards("5c * 5o")).isRun());
        assertTrue(RuValidator.isValid(cards("5c * 7c")).hasCoringa());
    }

    /**
     * hasAdd returns the very option object that extends the group, or null: 4c for 5c 6c, 5p for
     * 5c 5o, and none of the three for Jo Qo; the flag is true for the run and false for the set
     * here.
     */
    @Test
    public void hasAddFindsTheCardThatExtendsAGroup() {
        List<RuCarta> options = cards("9e 4c 5p");
        assertSame(options.get(1), RuValidator.hasAdd(cards("5c 6c"), options, true));
        assertSame(options.get(2), RuValidator.hasAdd(cards("5c 5o"), options, false));
        assertNull(RuValidator.hasAdd(cards("Jo Qo"), options, false));
    }

    @Test
    public void bestArrangementPoints() {
        // Two runs (one with the joker, one pure) and two sets: nothing left, the hand goes out.
        List<RuCarta> hand = cards("Ac 2c 3c 4p 5p 6p * 9o 9e 9c Kc Ke Kp");
        // The copy shows that scoring with the flag false leaves the hand's order unchanged.
        List<RuCarta> before = new ArrayList<>(hand);
        AiCalculeRu score = RuValidator.getPontosMao(hand, false);
        assertEquals(0, score.getPontos());
        assertEquals(4, score.getValidos().size());
        assertEquals(before, hand);
        // Two groups overlapping an earlier choice must stay open once it is undone.
        List<RuCarta> overlap = new ArrayList<>();
        // Built from raw values; the best arrangement must leave exactly 25 partial points.
        for (int valor : new int[]{38, 33, 46, 19, 50, 52, 1, 24, 21, 32, 43, 20, 31}) {
            overlap.add(new RuCarta(valor));
        }
        assertEquals(25, RuValidator.getPontosMao(overlap, false).getPontosParciais());
        // So must groups overlapping a third choice once that one is undone.
        assertEquals(20, RuValidator.getPontosMao(cards("4o 9c * 2p 3p 9o 8c 2e 10p 4p 10c 4c 9e"), false).getPontosParciais());
        // Sets alone are no declaration: the melds leave 2 + 7 but every card counts.
        hand = cards("5c 5p 5o 9o 9e 9c Kc Ke Kp 2e 7c");
        // With the flag true the scorer also reorders the list it is given, as checked below.
        score = RuValidator.getPontosMao(hand, true);
        // Partial points count only the cards outside melds: 2e + 7c = 2 + 7 = 9.
        assertEquals(9, score.getPontosParciais());
        // The full count is three 5s for 15, three 9s for 27, three kings at 10 each for 30, plus
        // the loose 9.
        assertEquals(15 + 27 + 30 + 9, score.getPontos());
        // With the flag the hand is put in the arrangement's order, melds first.
        assertTrue(score.getValidos().get(0).containsAll(hand.subList(0, 3)));
    }

    /**
     * 106 cards with values 0 to 52 twice, shuffled with a fixed seed so the run repeats;
     * orderCardByValue must leave the values non-decreasing, and orderByTrinca must leave the
     * ranks (value mod 13) non-decreasing.
     */
    @Test
    public void twoShuffledDecksSortByValueAndByRank() {
        List<RuCarta> byValue = new ArrayList<>();
        for (int i = 0; i < 106; i++) {
            byValue.add(new RuCarta(i % 53));
        }
        Collections.shuffle(byValue, new Random(2200));
        List<RuCarta> byRank = new ArrayList<>(byValue);
        RuUtil.orderCardByValue(byValue);
        RuUtil.orderByTrinca(byRank);
        for (int i = 1; i < 106; i++) {
            assertTrue(byValue.get(i - 1).getValor() <= byValue.get(i).getValor());
            assertTrue(byRank.get(i - 1).getValor() % 13 <= byRank.get(i).getValor() % 13);
        }
    }

    /** A game whose hands, deck and discard pile are the given cards. */
    static RuJogo game(int vez, String deck, String discard, String... hands) {
        // The constructor deals first; the deck, the pile and each hand given are then cleared and
        // refilled, hands beyond those given keep their dealt cards, and vez is set on the field
        // directly.
        RuJogo jogo = new RuJogo();
        jogo.vez = vez;
        jogo.getBaralhoRu().getRuCartas().clear();
        jogo.getBaralhoRu().getRuCartas().addAll(cards(deck));
        jogo.getDescarteRu().getRuCartas().clear();
        jogo.getDescarteRu().getRuCartas().addAll(cards(discard));
        for (int i = 0; i < hands.length; i++) {
            jogo.getMao(i).getRuCartas().clear();
            jogo.getMao(i).getRuCartas().addAll(cards(hands[i]));
        }
        return jogo;
    }

    /**
     * A new game deals 13 cards to each of four seats and turns up one card: 52 + 1 = 53 of 106,
     * leaving 53 in the deck. Seat 0 may draw but not discard at 13 cards, and may discard but not
     * draw at 14. After next() the turn is seat 1, and both checks return false.
     */
    @Test
    public void dealAndTurnsDrawThenDiscardOnlyInTurn() {
        RuJogo jogo = new RuJogo();
        for (MaoRu mao : jogo.getMaoRus()) {
            assertEquals(13, mao.getRuCartas().size());
        }
        assertEquals(1, jogo.getDescarteRu().getRuCartas().size());
        assertEquals(106 - 53, jogo.getBaralhoRu().getRuCartas().size());
        assertTrue(jogo.podePescar());
        assertFalse(jogo.podeDescartar());
        jogo.getMao(0).addCarta(jogo.getBaralhoRu().pesca());
        assertFalse(jogo.podePescar());
        assertTrue(jogo.podeDescartar());
        jogo.getDescarteRu().addCarta(jogo.getMao(0).getRuCartas().remove(0));
        jogo.next();
        assertEquals(1, jogo.getVez());
        assertFalse(jogo.podePescar());
        assertFalse(jogo.podeDescartar());
    }

    /**
     * In seat 1's hand, 9c completes 9o 9e into a set, so the first play() takes it from the pile
     * instead of drawing.
     */
    @Test
    public void computerTakesTheDiscardOnlyWhenItLowersItsPoints() {
        String hand = "Ac 2c 3c 4p 5p 6p 9o 9e Kc Ke Kp 7c 2o";
        RuJogo jogo = game(1, "Qe 3o", "9c", "2e 3e 4e 5e 6e 7e 8e 9e 10e Je Qe Ke Ae", hand);
        RuCarta nine = jogo.getDescarteRu().getRuCartas().get(0);
        jogo.play();
        assertTrue(jogo.getMao(1).getRuCartas().contains(nine));
        assertTrue(jogo.getDescarteRu().getRuCartas().isEmpty());
        // Then it discards the loose card worth most, never the one it just took.
        jogo.play();
        assertEquals(13, jogo.getMao(1).getRuCartas().size());
        // Value 6 is 7c (0 * 13 + 6), worth 7 against 2o's 2, so it goes; the new 9c stays in its
        // set and the turn passes to seat 2.
        assertEquals(6, jogo.getDescarteRu().getRuCartas().get(0).getValor());
        assertEquals(2, jogo.getVez());

        // With Jo on the pile instead, seat 1 draws from the deck: the deck drops from 2 cards to
        // 1 and the pile keeps its one card.
        jogo = game(1, "Qe 3o", "Jo", "2e 3e 4e 5e 6e 7e 8e 9e 10e Je Qe Ke Ae", hand);
        jogo.play();
        assertEquals(1, jogo.getDescarteRu().getRuCartas().size());
        assertEquals(1, jogo.getBaralhoRu().getRuCartas().size());
    }

    @Test
    public void computerGoesOutWhenItsHandScoresZero() {
        // The first play takes 9c, making the set 9o 9e 9c; the second discards Jo (value 36), the
        // remaining 13 score 0, and bateu is set.
        RuJogo jogo = game(1, "Qe 3o", "9c", "2e 3e 4e 5e 6e 7e 8e 9e 10e Je Qe Ke Ae",
                "Ac 2c 3c 4p 5p 6p * 9o 9e Kc Ke Kp Jo");
        jogo.play();
        assertFalse(jogo.bateu);
        jogo.play();
        assertTrue(jogo.bateu);
        assertEquals(0, RuValidator.getPontosMao(jogo.getMao(1).getRuCartas(), false).getPontos());
        assertEquals(36, jogo.getDescarteRu().getRuCartas().get(0).getValor());
    }

    @Test
    public void emptyDeckIsRefilledFromTheDiscardPileButItsTop() {
        // With the deck empty and the pile holding 2c 3c 4c 5c, next() moves the three lower cards
        // into the deck and leaves only the top card, the same object, on the pile.
        RuJogo jogo = game(0, "", "2c 3c 4c 5c");
        RuCarta top = jogo.getDescarteRu().getRuCartas().get(3);
        jogo.next();
        assertEquals(3, jogo.getBaralhoRu().getRuCartas().size());
        assertEquals(Arrays.asList(top), jogo.getDescarteRu().getRuCartas());
    }
}
