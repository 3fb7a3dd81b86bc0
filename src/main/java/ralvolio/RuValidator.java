/*
 * Checks groups of cards as sets or runs and finds the lowest-scoring arrangement of a hand.
 * isValid reads one group in a single pass, and getPontos values cards. getPontosMao scores every
 * arrangement from OrderMao.getOrders with both and keeps the best, remembering the last unordered
 * result under a key compared by List.equals, which for RuCarta means the same card objects in the
 * same order.
 */
package ralvolio;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules of the melds and the points of a hand. A set is one rank in up to four different suits; a
 * run is one suit in consecutive ranks, the Ace below the 2 or above the K, never both (no wrap).
 * Either holds at most one coringa, which stands for any missing card. Two cards pass when a third
 * could complete them, as OrderMao grows its groups from pairs. Card order plays no part.
 */
public class RuValidator {
    /**
     * Last result of getPontosMao for a list in that order, since the table scores its hand on
     * every frame.
     */
    public static volatile Object[] cache = {null, null};

    public static RuAiSegmento isValid(List<RuCarta> g) {
        int coringas = 0, rank = -1, naipe = -1;
        // min and max count the Ace as rank 0, below the 2; minAlto and maxAlto count it as 13,
        // above the K, so a run may use either end.
        int min = 14, max = -1, minAlto = 14, maxAlto = -1;
        boolean[] naipes = new boolean[4];
        boolean[] ranks = new boolean[13];
        // Size bounds apply before any card is read: a set can't exceed 4 cards nor a run 13.
        boolean trinca = g.size() <= 4, seq = g.size() <= 13;
        for (RuCarta c : g) {
            if (c.isCoringa()) {
                coringas++;
                continue;
            }
            // The coringa was skipped above, so valor 52 never yields suit index 4, which would
            // overrun naipes.
            int r = c.getValor() % 13, s = c.getValor() / 13, alto = r == 0 ? 13 : r;
            if (rank < 0) {
                rank = r;
                naipe = s;
            }
            // Once a card breaks a flag it stays false; naipes and ranks are checked before being
            // set, so the same card from both decks fails both the set and the run test.
            trinca &= r == rank && !naipes[s];
            seq &= s == naipe && !ranks[r];
            naipes[s] = true;
            ranks[r] = true;
            min = Math.min(min, r);
            max = Math.max(max, r);
            minAlto = Math.min(minAlto, alto);
            maxAlto = Math.max(maxAlto, alto);
        }
        // The gaps between the lowest and highest rank must be filled by coringas.
        seq &= max - min < g.size() || maxAlto - minAlto < g.size();
        // Two or more coringas reject the group whatever its other cards.
        if (coringas > 1) {
            return new RuAiSegmento(false, true, false);
        }
        if (trinca) {
            return new RuAiSegmento(false, coringas > 0, true);
        }
        return new RuAiSegmento(seq, coringas > 0, seq);
    }

    /**
     * The first card of options that keeps the group valid when added at its start or end.
     */
    public static RuCarta hasAdd(List<RuCarta> group, List<RuCarta> options, boolean atStart) {
        // Each try works on a fresh copy, so group is never changed; returns null when no option
        // fits.
        for (RuCarta c : options) {
            List<RuCarta> g = new ArrayList<>(group);
            g.add(atStart ? 0 : g.size(), c);
            if (isValid(g).isValid()) {
                return c;
            }
        }
        return null;
    }

    /**
     * Ace and court cards 10, number cards their number, the coringa 0.
     */
    public static int getPontos(RuCarta c) {
        int r = c.getValor() % 13;
        // Example: valor 17 has rank 4, the 5, worth 5; ranks 10 to 12 (J, Q, K) and the Ace are
        // worth 10.
        return c.isCoringa() ? 0 : (r == 0 || r >= 10 ? 10 : r + 1);
    }

    public static int getPontos(List<RuCarta> cards) {
        int soma = 0;
        for (RuCarta c : cards) {
            soma += getPontos(c);
        }
        return soma;
    }

    /**
     * Scores every arrangement OrderMao finds and keeps the one with the fewest points. With
     * ordena the list is rearranged to it, melds first; else it is left as it is.
     */
    public static AiCalculeRu getPontosMao(List<RuCarta> cards, boolean ordena) {
        // The cache array is read once, so a replacement by another thread can't pair one call's
        // key with another call's result. A call with ordena always recomputes.
        Object[] ultimo = cache;
        if (!ordena && cards.equals(ultimo[0])) {
            return (AiCalculeRu) ultimo[1];
        }
        // The snapshot is the cache key, so later changes to the caller's list can't change the
        // stored key.
        List<RuCarta> copia = new ArrayList<>(cards);
        AiCalculeRu melhor = null;
        for (List<List<RuCarta>> order : OrderMao.getOrders(new ArrayList<>(copia))) {
            // The merged first list holds each group's cards in turn, the real coringas in place.
            List<RuCarta> juntas = order.get(0);
            List<List<RuCarta>> validos = new ArrayList<>();
            List<RuCarta> soltas = new ArrayList<>(juntas);
            int inicio = 0, runs = 0, puras = 0;
            for (List<RuCarta> grupo : order.subList(1, order.size())) {
                // Later lists give only a length: each group is cut from juntas at inicio, so the
                // lengths must add up to no more than its size.
                List<RuCarta> g = new ArrayList<>(juntas.subList(inicio, inicio + grupo.size()));
                inicio += grupo.size();
                RuAiSegmento seg = isValid(g);
                if (seg.isValid()) {
                    validos.add(g);
                    // removeAll matches by identity, so exactly these card objects leave the loose
                    // cards.
                    soltas.removeAll(g);
                    runs += seg.isRun() ? 1 : 0;
                    puras += seg.isRun() && !seg.hasCoringa() ? 1 : 0;
                }
            }
            int parciais = getPontos(soltas);
            // A declaration needs two runs, one without a coringa. Example: 2 runs, 1 pure and
            // loose cards worth 12 give 12; with only one run the whole hand counts.
            int pontos = runs >= 2 && puras >= 1 ? parciais : getPontos(copia);
            if (melhor == null || pontos < melhor.getPontos()
                    || (pontos == melhor.getPontos() && parciais < melhor.getPontosParciais())) {
                melhor = new AiCalculeRu(pontos, parciais, validos, juntas);
            }
        }
        if (ordena) {
            cards.clear();
            // The caller's list is rewritten in place, melds first; this path leaves the cache as
            // it was.
            cards.addAll(melhor.ordem);
        } else {
            // A new array replaces the cache whole, keeping key and result together.
            cache = new Object[]{copia, melhor};
        }
        return melhor;
    }
}
