/*
 * Static helpers that sort RuCarta lists in place by getValor(), either by the raw value or by the
 * value modulo 13, with one variant that moves a leading 0 rank behind a trailing 12.
 */
package galvenix;

import ralvolio.RuCarta;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RuUtil {


    /**
     * Sorts ascending, then moves the first card to the end when its value % 13 is 0 and the last
     * card's value % 13 is 12. For example, values 0, 11, 12 become 11, 12, 0. Empty lists are
     * left alone by the size check.
     */
    public static void orderCardByValueVisual(List<RuCarta> cards) {
        orderCardByValue(cards);
        if (cards.size() > 0) {
            if (cards.get(0).getValor() % 13 == 0 && cards.get(cards.size() - 1).getValor() % 13 == 12) {
                cards.add(cards.remove(0));
            }
        }
    }

    /**
     * Compares only value % 13, so 1 and 14 tie. Because Collections.sort is stable, tied cards
     * keep their prior relative order.
     */
    public static void orderByTrinca(List<RuCarta> cards) {
        Collections.sort(cards, new Comparator<RuCarta>() {
            @Override
            public int compare(RuCarta cards1, RuCarta cards2) {
                if (cards1.getValor() % 13 == cards2.getValor() % 13) {
                    return 0;
                }
                if (cards1.getValor() % 13 > cards2.getValor() % 13) {
                    return 1;
                }
                return -1;
            }
        });
    }

    /**
     * Plain ascending sort on the full value, so cards are grouped by their 13-value block first.
     */
    public static void orderCardByValue(List<RuCarta> cards) {
        Collections.sort(cards, new Comparator<RuCarta>() {
            @Override
            public int compare(RuCarta cards1, RuCarta cards2) {
                if (cards1.getValor() == cards2.getValor()) {
                    return 0;
                }
                if (cards1.getValor() > cards2.getValor()) {
                    return 1;
                }
                return -1;
            }
        });
    }




}
