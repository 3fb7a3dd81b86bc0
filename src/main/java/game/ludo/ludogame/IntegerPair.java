/*
 * Carries two boxed Integers together; unboxing a null one, say by assigning it to an int, throws
 * NullPointerException.
 */
package game.ludo.ludogame;

/**
 * Pair of boxed integers; either may be null, and both fields are public.
 */
public class IntegerPair {
    public Integer first;
    public Integer second;

    public IntegerPair(Integer f, Integer s) {
        this.first = f;
        this.second = s;
    }

    public Integer getFirst() {
        return this.first;
    }

    public Integer getSecond() {
        return this.second;
    }
}
