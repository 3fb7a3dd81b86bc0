/*
 * Holds one player's cards in insertion order, re-sorting them through RuUtil.orderCardByValue
 * after each add when the hand is flagged ai; orderByX instead sorts by each card's current x from
 * the layout.
 */
package ralvolio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import galvenix.RuUtil;

public class MaoRu implements Serializable {
    public static final long serialVersionUID = 133456L;
    public List<RuCarta> cards = new ArrayList<>();
    public boolean ai;

    public MaoRu(boolean ai) {
        this.ai = ai;
    }

    public void addCarta(RuCarta c){
        cards.add(c);
        if(isAi()){
           RuUtil.orderCardByValue(cards);
        }
    }
    public List<RuCarta> getRuCartas(){
        return cards;
    }

    public boolean isAi() {
        return ai;
    }

    /**
     * Collections.sort is stable, so cards sharing an x keep their relative order.
     */
    public void orderByX(){
        Collections.sort(cards, new Comparator<RuCarta>() {
            @Override
            public int compare(RuCarta c1, RuCarta c2) {
                return Integer.compare(c1.getX(), c2.getX());
            }
        });
    }
}
