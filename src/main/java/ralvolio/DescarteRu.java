/*
 * Discard pile backed by a mutable list; cards are added at the end and taken from there.
 */
package ralvolio;

import java.util.ArrayList;
import java.util.List;

/**
 * The discard pile; the last card of the list is the top.
 */
public class DescarteRu {
    public final List<RuCarta> cards = new ArrayList<>();

    public List<RuCarta> getRuCartas() {
        return cards;
    }

    public RuCarta resgata() {
        // Takes the top card; an empty pile throws.
        return cards.remove(cards.size() - 1);
    }

    public void addCarta(RuCarta c) {
        cards.add(c);
    }
}
