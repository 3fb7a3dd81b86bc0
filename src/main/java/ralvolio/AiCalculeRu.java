/*
 * Immutable holder that RuValidator.getPontosMao builds for the best arrangement it finds; the
 * constructor stores the lists as given, without copying.
 */
package ralvolio;

import java.util.List;

/**
 * Score of one arrangement of a hand. pontosParciais counts the cards outside the melds; pontos
 * counts them the same way only when the melds make a valid declaration (two runs, one without a
 * coringa), else every card.
 */
public class AiCalculeRu {
    public final int pontos;
    public final int pontosParciais;
    /**
     * Groups that passed isValid in this arrangement.
     */
    public final List<List<RuCarta>> validos;
    /**
     * The hand's cards, melds first; getPontosMao copies this order back into the hand when ordena
     * is set.
     */
    public final List<RuCarta> ordem;

    public AiCalculeRu(int pontos, int pontosParciais, List<List<RuCarta>> validos, List<RuCarta> ordem) {
        this.pontos = pontos;
        this.pontosParciais = pontosParciais;
        this.validos = validos;
        this.ordem = ordem;
    }

    public int getPontos() {
        return pontos;
    }

    public int getPontosParciais() {
        return pontosParciais;
    }

    public List<List<RuCarta>> getValidos() {
        return validos;
    }
}
