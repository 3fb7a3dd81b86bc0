/*
 * Face-down draw pile backed by a mutable list that RuJogo fills and refills directly.
 */
package ralvolio;

import java.util.ArrayList;
import java.util.List;

/**
 * The deck, face down. pesca takes the bottom card, not the top one a touch lands on.
 */
public class BaralhoRu {
    public final List<RuCarta> cards = new ArrayList<>();

    public List<RuCarta> getRuCartas() {
        return cards;
    }

    public RuCarta pesca() {
        // On an empty pile this throws IndexOutOfBoundsException; RuJogo.next refills the pile
        // from the discards.
        return cards.remove(0);
    }
}
