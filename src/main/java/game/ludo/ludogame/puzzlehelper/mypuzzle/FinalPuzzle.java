package game.ludo.ludogame.puzzlehelper.mypuzzle;

/**
 * Neighbour tests on the square grid of pieces, numbered row by row. Each answers whether the
 * neighbour that the snap step named after it reaches exists.
 */
public class FinalPuzzle {

    /** A piece above exists (index - gridSize). */
    public static boolean getAbajo(int index, int gridSize) {
        return index >= gridSize;
    }

    /** A piece below exists (index + gridSize). */
    public static boolean getArriba(int index, int gridSize) {
        return index < gridSize * (gridSize - 1);
    }

    /** A piece to the left exists (index - 1). */
    public static boolean getDerecha(int index, int gridSize) {
        return index % gridSize != 0;
    }

    /** A piece to the right exists (index + 1). */
    public static boolean getIzquierda(int index, int gridSize) {
        return index % gridSize != gridSize - 1;
    }
}
