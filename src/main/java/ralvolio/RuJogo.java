/*
 * Holds the full state of one rummy round and the computer's moves. The constructor builds 2 × 53
 * = 106 card objects once, and reset deals the same objects again each round. play advances only
 * computer seats; the human's draw and discard are gated by podePescar and podeDescartar through
 * hand size alone. bateu ends the round, and next rotates the turn, refilling the deck from the
 * discard pile when it runs dry.
 */
package ralvolio;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import priralia.RummyView;

/**
 * One table of Indian Rummy: two decks and two coringas, 13 cards to each hand (hand 0 the human,
 * the others the computer as RummyView.players says), one card face up on the discard pile. On a
 * turn a player draws from the deck or takes the top discard, then discards; a hand that scores 0
 * after its discard goes out (bateu).
 */
public class RuJogo {
    public static final int CARTAS = 13;
    public boolean bateu = false;
    /**
     * These flags are volatile so a write on one thread is seen on another without locking.
     */
    public volatile boolean isRunning = true;
    public volatile boolean refresh = false;
    /**
     * Holds one MaoRu per entry of RummyView.players, in that order; index 0 is the human.
     */
    public final List<MaoRu> maos = new ArrayList<>();
    public final BaralhoRu baralhoRu = new BaralhoRu();
    public final DescarteRu descarteRu = new DescarteRu();
    public final Random random = new Random();
    public int vez;
    public int rodadas = 0;
    /**
     * The card the computer took from the discard pile this turn; it may not go straight back.
     */
    public RuCarta pegou;

    public RuJogo() {
        for (boolean ai : RummyView.players) {
            maos.add(new MaoRu(ai));
        }
        List<RuCarta> cartas = new ArrayList<>();
        for (int baralho = 0; baralho < 2; baralho++) {
            for (int valor = 0; valor <= RuCarta.CORINGA; valor++) {
                cartas.add(new RuCarta(valor));
            }
        }
        reset(cartas);
    }

    /**
     * Deals a new round with the same card objects; the first turn moves one seat each round.
     */
    public void reset(List<RuCarta> allCards) {
        // The list is copied so dealing, which removes cards, leaves the caller's list whole.
        List<RuCarta> cartas = new ArrayList<>(allCards);
        for (MaoRu mao : maos) {
            mao.getRuCartas().clear();
        }
        baralhoRu.getRuCartas().clear();
        descarteRu.getRuCartas().clear();
        // Clears last round's face-up, moving and discard flags and tint so no card carries them
        // over.
        for (RuCarta c : cartas) {
            c.setMostra(false);
            c.setMoving(false);
            c.setNoDescarte(false);
            c.setColor(Color.WHITE);
        }
        Collections.shuffle(cartas, random);
        // Deals round-robin, one card per hand for 13 turns; 4 hands take 52 cards, leaving 1 for
        // the discard and 53 for the deck. 106 cards cover at most 8 hands (104 + 1).
        for (int i = 0; i < CARTAS; i++) {
            for (MaoRu mao : maos) {
                mao.addCarta(cartas.remove(0));
            }
        }
        descarteRu.addCarta(cartas.remove(0));
        baralhoRu.getRuCartas().addAll(cartas);
        bateu = false;
        pegou = null;
        // Post-increment: the first round starts at seat 0, the second at seat 1, and with 4 hands
        // the fifth is back at 0.
        vez = rodadas++ % maos.size();
    }

    public MaoRu getMao(int i) {
        return maos.get(i);
    }

    public List<MaoRu> getMaoRus() {
        return maos;
    }

    public int getVez() {
        return vez;
    }

    public boolean getBateu() {
        return bateu;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public BaralhoRu getBaralhoRu() {
        return baralhoRu;
    }

    public DescarteRu getDescarteRu() {
        return descarteRu;
    }

    public boolean podePescar() {
        // The human draws at 13 cards or fewer and discards at 14, so the two gates never hold
        // together.
        return !bateu && vez == 0 && getMao(0).getRuCartas().size() <= CARTAS;
    }

    public boolean podeDescartar() {
        return !bateu && vez == 0 && getMao(0).getRuCartas().size() > CARTAS;
    }

    /**
     * Passes the turn; an empty deck takes back the discard pile but its top card, shuffled.
     */
    public void next() {
        vez = (vez + 1) % maos.size();
        // Cleared so the next seat may discard the card the previous seat took.
        pegou = null;
        if (baralhoRu.getRuCartas().isEmpty()) {
            List<RuCarta> pilha = descarteRu.getRuCartas();
            // Everything but the top card goes back: a pile of 5 returns 4 and keeps 1. removeAll
            // matches by identity, so the kept top card stays even if a twin of the same valor
            // went back. A pile of one card returns nothing, and the deck stays empty.
            List<RuCarta> volta = new ArrayList<>(pilha.subList(0, pilha.size() - 1));
            pilha.removeAll(volta);
            for (RuCarta c : volta) {
                c.setNoDescarte(false);
            }
            Collections.shuffle(volta, random);
            baralhoRu.getRuCartas().addAll(volta);
        }
    }

    /**
     * What the computer weighs: the points of the hand's best arrangement plus those of its cards
     * outside melds, so melds count before the declaration is complete.
     */
    public static int avalia(List<RuCarta> cards) {
        AiCalculeRu pontos = RuValidator.getPontosMao(cards, false);
        // Example: a 13-card hand worth 80 with 30 in loose cards scores 80 + 30 = 110 before a
        // declaration and 30 + 30 = 60 after one, so completed melds lower the score.
        return pontos.getPontos() + pontos.getPontosParciais();
    }

    /**
     * The card whose discard leaves the hand the fewest points, never a coringa nor the card just
     * taken from the pile.
     */
    public RuCarta melhorDescarte(List<RuCarta> cards) {
        RuCarta melhor = null;
        int menor = Integer.MAX_VALUE;
        for (RuCarta c : cards) {
            if (c.isCoringa() || c == pegou) {
                continue;
            }
            List<RuCarta> resto = new ArrayList<>(cards);
            resto.remove(c);
            int pontos = avalia(resto);
            // On a tie the higher-valued card is discarded. The first candidate always wins
            // through pontos < MAX_VALUE, so getPontos is never reached with melhor null. If every
            // card is a coringa or pegou, the result is null.
            if (pontos < menor || (pontos == menor && RuValidator.getPontos(c) > RuValidator.getPontos(melhor))) {
                menor = pontos;
                melhor = c;
            }
        }
        return melhor;
    }

    /**
     * One computer step for the hand whose turn it is: with 13 cards it takes the top discard when
     * that lowers its points, else draws from the deck; with 14 it discards, goes out at 0 points
     * and passes the turn.
     */
    public void play() {
        if (bateu || !getMao(vez).isAi()) {
            return;
        }
        MaoRu mao = getMao(vez);
        List<RuCarta> cards = mao.getRuCartas();
        if (cards.size() <= CARTAS) {
            // This only looks at the top card; reset and next always leave at least one card on
            // the pile.
            RuCarta topo = descarteRu.getRuCartas().get(descarteRu.getRuCartas().size() - 1);
            List<RuCarta> com = new ArrayList<>(cards);
            com.add(topo);
            // Set before the trial so melhorDescarte can't discard the taken card straight back,
            // which would make taking it pointless.
            pegou = topo;
            RuCarta sai = melhorDescarte(com);
            com.remove(sai);
            // The discard is taken only when it strictly lowers the score; on a tie the computer
            // draws from the deck.
            if (avalia(com) < avalia(cards)) {
                mao.addCarta(descarteRu.resgata());
            } else {
                pegou = null;
                mao.addCarta(baralhoRu.pesca());
            }
            // The turn isn't over: the next play call finds 14 cards and discards.
            return;
        }
        RuCarta sai = melhorDescarte(cards);
        cards.remove(sai);
        descarteRu.addCarta(sai);
        // The 0-point check uses the cached, unordered score; the second call with ordena
        // recomputes and rearranges the hand melds first for display. next still runs after the
        // hand goes out.
        if (RuValidator.getPontosMao(cards, false).getPontos() == 0) {
            RuValidator.getPontosMao(cards, true);
            bateu = true;
        }
        next();
    }
}
