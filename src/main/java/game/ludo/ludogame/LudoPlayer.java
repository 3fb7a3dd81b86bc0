/*
 * Holds one seat's colour id, name, person-or-computer flag, and per-piece cell and progress
 * arrays, which the board view reads and writes directly.
 */
package game.ludo.ludogame;

public class LudoPlayer {
    public String colorName;
    public boolean finished = false;
    public boolean isHuman;
    /**
     * All four piece cells and lastCell start at -1, and pieceProgress starts at 0 for each piece.
     */
    public int lastCell = -1;
    public String playerName;
    public int playerId;
    /**
     * Indexed by piece number 0 to 3; -1 means the piece is in the yard.
     */
    public int[] pieceCells = new int[]{-1, -1, -1, -1};
    /**
     * Steps each piece has taken from its start cell, from 0 up to the board's CENTRE.
     */
    public int[] pieceProgress = new int[4];

    public LudoPlayer(int playerId, String playerName, boolean isHuman, String colorName) {
        this.playerId = playerId;
        this.playerName = playerName;
        this.isHuman = isHuman;
        this.colorName = colorName;
    }

    public int getPlayerId() {
        return this.playerId;
    }

    /**
     * Returns the array itself, so writes made by a caller change this player's state.
     */
    public int[] getPieceCells() {
        return this.pieceCells;
    }
}
