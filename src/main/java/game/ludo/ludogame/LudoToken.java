/*
 * A plain mutable holder that the board code can read and write, either directly through the
 * public fields or through the matching getters and setters, with no checks on any value. The two
 * flags start as Boolean.FALSE, but they are boxed. A setter given null makes isCaptured or isHome
 * return null, and unboxing that in a condition throws NullPointerException. None of these methods
 * change id after the constructor sets it.
 */
package game.ludo.ludogame;

import java.util.ArrayList;

/**
 * State of one piece: screen position fixed at construction, captured and home flags, and optional
 * path and trail lists.
 */
public class LudoToken {
    public Boolean captured;
    public Boolean home;
    public Integer id;
    /**
     * The constructor never sets this, so it stays null until setBoardIndex runs.
     */
    public Integer boardIndex;
    public float positionX;
    public float positionY;
    public ArrayList<Integer> path;
    public ArrayList<Integer> trail;

    public LudoToken(float positionX, float positionY, int id) {
        this.captured = Boolean.FALSE;
        this.home = Boolean.FALSE;
        // path and trail start as null, not empty, so their getters return null until the setters
        // run. The lists are stored by reference, not copied.
        this.path = null;
        this.trail = null;
        this.positionX = positionX;
        this.positionY = positionY;
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setCaptured(Boolean value) {
        this.captured = value;
    }

    public void setBoardIndex(Integer index) {
        boardIndex = index;
    }

    public void setPath(ArrayList<Integer> data) {
        path = data;
    }

    public Boolean isCaptured() {
        return captured;
    }

    public void setHome(Boolean value) {
        this.home = value;
    }

    public void setTrail(ArrayList<Integer> data) {
        trail = data;
    }

    public Boolean isHome() {
        return home;
    }

    public float getPositionX() {
        return positionX;
    }

    public float getPositionY() {
        return positionY;
    }

    public ArrayList<Integer> getPath() {
        return path;
    }

    public ArrayList<Integer> getTrail() {
        return trail;
    }

}
