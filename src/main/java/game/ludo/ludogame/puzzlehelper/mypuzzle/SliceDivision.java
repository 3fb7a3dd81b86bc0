package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.graphics.Point;

/**
 * Sizes of the piece templates (x = width, y = height) for the templates CreateImageSlices
 * chooses. A piece is its cell plus one tab on each inner side where it carries the tabs.
 */
public class SliceDivision {

    // Inner sides per template, across (left and right) and down (top and bottom).
    public static final int[] ACROSS = {1, 1, 1, 1, 2, 2, 2, 2, 1, 1, 1, 1, 2, 2};
    public static final int[] DOWN = {1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2};

    /** The corners' parity follows the grid; the other templates are even at even indices. */
    public static boolean carriesTabs(int index, int gridSize) {
        if (index == 0 || index == 3) return true;
        if (index < 3) return (gridSize - 1) % 2 == 0;
        return index % 2 == 0;
    }

    public static Point tabbed(int index, int cellWidth, int cellHeight, int tab, int gridSize) {
        boolean tabs = carriesTabs(index, gridSize);
        return new Point(cellWidth + (tabs ? ACROSS[index] * tab : 0), cellHeight + (tabs ? DOWN[index] * tab : 0));
    }

    /** Style 0: the tab is tab + tabHeight, the overlap GamePlayActivity uses. */
    public static Point getSliceDivision_1(int index, int cell, int tab, int gridSize, int tabHeight) {
        return tabbed(index, cell, cell, tab + tabHeight, gridSize);
    }

    /** Style 2: the tab is gap + tabHeight. */
    public static Point getSliceDivision_2(int index, int gap, int cell, int tabHeight) {
        return tabbed(index, cell, cell, gap + tabHeight, (int) Math.sqrt(GamePlayActivity.pieceCount));
    }

    /** Style 3: cells of two half cells, a tab of one half cell to the right and down. */
    public static Point getSliceDivision_3(int index, int halfCell) {
        int kind = index / 2;
        return new Point(halfCell * ((kind & 1) == 0 ? 3 : 2), halfCell * ((kind & 2) == 0 ? 3 : 2));
    }

    /** Style 4: edge cells are 3 units, inner cells 4, the tab 1 unit. */
    public static Point getSliceDivision_4(int index, int unit, int gridSize) {
        boolean edgeColumn = index < 4 || (index >= 8 && index <= 11);
        boolean edgeRow = index < 8;
        return tabbed(index, unit * (edgeColumn ? 3 : 4), unit * (edgeRow ? 3 : 4), unit, gridSize);
    }

    /** Width of the top row of pieces laid side by side, from GamePlayActivity.sliceWidths. */
    public static int getTotalSlice(int gridSize) {
        CreateImageSlices slices = new CreateImageSlices();
        int total = 0;
        for (int column = 0; column < gridSize; column++) {
            total += GamePlayActivity.sliceWidths[slices.getImageSliceInPoration(GamePlayActivity.pieceStyle, gridSize * gridSize, column)];
        }
        return total;
    }
}
