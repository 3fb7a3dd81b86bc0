/*
 * Builds template sizes as Points for each puzzle style from a cell size plus an overlap or unit,
 * while topRowWidth sums stored slice widths instead. Styles 0 and 2 both go through around, which
 * adds half the overlap once for each inner side that ACROSS and DOWN count at the template index.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.graphics.Point;

/**
 * Sizes of the piece templates (x = width, y = height) for the templates CreateImageSlices
 * chooses. Styles 0 and 2: a piece is its cell plus half the overlap on each inner side, so
 * neighbours overlap by the whole of it. Style 3 and 4: a piece is its cell plus the overlap to
 * the right and down, where it has a neighbour.
 */
public class SliceDivision {

    // Inner sides per template (corners, top, bottom, left and right edges, inside), across and down.
    public static final int[] ACROSS = {1, 1, 1, 1, 2, 2, 2, 2, 1, 1, 1, 1, 2, 2};
    /**
     * Both arrays are read at the same index, so they must stay the same length; an index above 13
     * throws.
     */
    public static final int[] DOWN = {1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2};

    public static Point around(int index, int cell, int overlap) {
        // Example: index 4, cell 100, overlap 30 gives 30 / 2 = 15 per side, so x = 100 + 2 * 15 =
        // 130 and y = 100 + 1 * 15 = 115; an odd overlap loses its remainder, 31 also giving 15.
        return new Point(cell + ACROSS[index] * (overlap / 2), cell + DOWN[index] * (overlap / 2));
    }

    /** Style 0: the overlap is tab + tabHeight, as GamePlayActivity places the pieces. */
    public static Point style0Size(int index, int cell, int tab, int gridSize, int tabHeight) {
        return around(index, cell, tab + tabHeight);
    }

    /** Style 2: the overlap is gap + tabHeight. */
    public static Point style2Size(int index, int gap, int cell, int tabHeight) {
        return around(index, cell, gap + tabHeight);
    }

    /** Style 3: cells of two half cells, a tab of one half cell to the right and down. */
    public static Point style3Size(int index, int halfCell) {
        // Bit 0 of kind picks the width and bit 1 the height: index 2 gives kind 1, so 2 by 3 half
        // cells, and index 6 gives kind 3, so 2 by 2.
        int kind = index / 2;
        return new Point(halfCell * ((kind & 1) == 0 ? 3 : 2), halfCell * ((kind & 2) == 0 ? 3 : 2));
    }

    /** Style 4: edge cells are 3 units and inner cells 4, with a tab of 1 unit right and down. */
    public static Point style4Size(int index, int unit, int gridSize) {
        // Example: index 0 is an edge column that is neither last column nor last row, so 4 by 4
        // units; index 3 is 3 by 3; index 12 is 5 by 5.
        boolean edgeColumn = index < 4 || (index >= 8 && index <= 11);
        boolean lastColumn = index == 1 || index == 3 || index == 10 || index == 11;
        boolean lastRow = index == 2 || index == 3 || index == 6 || index == 7;
        return new Point(unit * ((edgeColumn ? 3 : 4) + (lastColumn ? 0 : 1)), unit * ((index < 8 ? 3 : 4) + (lastRow ? 0 : 1)));
    }

    /** Width of the top row of pieces laid side by side, from GamePlayActivity.sliceWidths. */
    public static int topRowWidth(int gridSize) {
        // Each column's width comes from the template the slicer picks for that column of the
        // first row; gridSize 0 gives 0.
        CreateImageSlices slices = new CreateImageSlices();
        int total = 0;
        for (int column = 0; column < gridSize; column++) {
            total += GamePlayActivity.sliceWidths[slices.templateIndex(GamePlayActivity.pieceStyle, gridSize * gridSize, column)];
        }
        return total;
    }
}
