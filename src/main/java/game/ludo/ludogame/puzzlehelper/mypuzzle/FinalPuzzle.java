/*
 * Tells, for a piece at a row-major index on a gridSize by gridSize board, which of its four
 * neighbours lie on the board.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

/**
 * Neighbour tests on the square grid of pieces, numbered row by row. Each answers whether the
 * neighbour it names exists.
 */
public class FinalPuzzle {

    /** A piece above exists (index - gridSize). */
    public static boolean hasAbove(int index, int gridSize) {
        return index >= gridSize;
    }

    /** A piece below exists (index + gridSize). */
    public static boolean hasBelow(int index, int gridSize) {
        // With gridSize 4 the bound is 12, so indices 12 to 15, the bottom row, have no piece
        // below.
        return index < gridSize * (gridSize - 1);
    }

    /** A piece to the left exists (index - 1). */
    public static boolean hasLeft(int index, int gridSize) {
        return index % gridSize != 0;
    }

    /** A piece to the right exists (index + 1). */
    public static boolean hasRight(int index, int gridSize) {
        return index % gridSize != gridSize - 1;
    }
}
