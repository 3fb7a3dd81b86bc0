/*
 * Arithmetic for laying out puzzle pieces on a square grid. templateIndex turns a piece's row and
 * column into a template number, and the margin methods place each piece from the one before it or
 * above it. None of these methods keep state between calls.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

/**
 * Chooses the template of each piece and places each piece from its neighbours, which overlap by
 * the size SliceDivision gives the pieces' tabs.
 */
public class CreateImageSlices {

    /**
     * Template of piece index. Styles 0, 2 and 4: 0 to 3 are the corners (top left, top right,
     * bottom left, bottom right), then pairs (even, odd square) for the top, bottom, left and right
     * edges and the inside: 4/5, 6/7, 8/9, 10/11, 12/13, so that the tabs of neighbours
     * alternate. Style 3: twice the class (0 tab right and down, 1 last column, 2 last row, 3 last
     * corner) plus the square's parity.
     */
    public int templateIndex(int style, int pieceCount, int index) {
        // pieceCount must be a perfect square; otherwise the root is rounded down and the rows and
        // columns no longer cover every piece. For 16 pieces gridSize is 4.
        int gridSize = (int) Math.sqrt(pieceCount);
        int row = index / gridSize;
        int column = index % gridSize;
        // Parity alternates like a checkerboard. For example, index 6 of 16 is at row 1, column 2,
        // so parity is 1, and as an inside piece it gets 13 in styles 0, 2 and 4.
        int parity = (row + column) % 2;
        boolean top = row == 0, bottom = row == gridSize - 1, left = column == 0, right = column == gridSize - 1;
        if (style == 3) {
            // For index 15 of 16 (row 3, column 3, so right and bottom, parity 0) this gives (1 +
            // 2) * 2 + 0 = 6. For index 6 it gives 1.
            return ((right ? 1 : 0) + (bottom ? 2 : 0)) * 2 + parity;
        }
        // The corners are tested before the single edges, so a corner piece never falls into the
        // top, bottom, left or right cases.
        if (top && left) return 0;
        if (top && right) return 1;
        if (bottom && left) return 2;
        if (bottom && right) return 3;
        if (top) return 4 + parity;
        if (bottom) return 6 + parity;
        if (left) return 8 + parity;
        if (right) return 10 + parity;
        return 12 + parity;
    }

    /** x of a piece: its left neighbour's right edge, less the overlap. */
    public int marginX(int overlap, int prevWidth, int prevX) {
        // For example, with the previous piece at x 100 and width 120 and an overlap of 20, this
        // gives 200.
        return prevX + prevWidth - overlap;
    }

    /** y of a piece: the bottom of the piece above, less the overlap. */
    public int marginY(int overlap, int columnCount, int heightAbove, int yAbove) {
        // For example, with the piece above at y 50 and height 120 and an overlap of 20, this
        // gives 150.
        return yAbove + heightAbove - overlap;
    }

    /** Style 3 x: pieces overlap by half a cell. */
    public int marginX3(int halfCell, int prevWidth, int prevX, int template) {
        return marginX(halfCell, prevWidth, prevX);
    }

    /** Style 3 y: pieces overlap by half a cell. */
    public int marginY3(int halfCell, int heightAbove, int yAbove, int template) {
        return marginY(halfCell, 0, heightAbove, yAbove);
    }
}
