/*
 * Holds a card's fixed valor plus the drawing state the table reads and writes: position, angle,
 * tint, and flags for face up, moving and lying on the discard pile. Everything but valor has a
 * plain getter and setter, and RuJogo.reset puts the flags and the color back before each deal.
 */
package ralvolio;

import android.graphics.Color;

import java.io.Serializable;

/**
 * One card: valor 0..51 is suit (valor / 13: copas, paus, ouros, espadas) and rank (valor % 13:
 * A, 2..10, J, Q, K); 52 is the coringa. The rest is the state the table draws. Equality stays
 * identity, because two decks hold the same valor twice and the view maps each card object.
 */
public class RuCarta implements Serializable {
    /**
     * 52 % 13 is 0, so a coringa would read as an Ace and 52 / 13 as a fifth suit. Every rank or
     * suit read therefore checks isCoringa first.
     */
    public static final int CORINGA = 52;
    public final int valor;
    public int x, y;
    public float angle;
    public int color = Color.WHITE;
    public boolean mostra, moving, noDescarte;

    /**
     * Example: valor 25 is paus (25 / 13 = 1) with rank 12, the K.
     */
    public RuCarta(int valor) {
        this.valor = valor;
    }

    public int getValor() {
        return valor;
    }

    public boolean isCoringa() {
        return valor == CORINGA;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isMostra() {
        return mostra;
    }

    public void setMostra(boolean mostra) {
        this.mostra = mostra;
    }

    public boolean isMoving() {
        return moving;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public boolean getNoDescarte() {
        return noDescarte;
    }

    public void setNoDescarte(boolean noDescarte) {
        this.noDescarte = noDescarte;
    }
}
