package game.ludo.ludogame;

import java.util.ArrayList;

/**
 * Shared, mutable lists of board cell indices, filled once by the static block when the class
 * loads. Any change made elsewhere is seen by every user.
 */
public class BoardCells {
    public static ArrayList<Integer> northTrack = new ArrayList();
    public static ArrayList<Integer> eastStart = new ArrayList();
    public static ArrayList<Integer> southSafe = new ArrayList();
    public static ArrayList<Integer> westSafe = new ArrayList();
    public static ArrayList<Integer> northHome = new ArrayList();
    public static ArrayList<Integer> eastHome = new ArrayList();
    public static ArrayList<Integer> southHome = new ArrayList();
    public static ArrayList<Integer> westHome = new ArrayList();
    public static ArrayList<Integer> northEntry = new ArrayList();
    public static ArrayList<Integer> eastEntry = new ArrayList();
    public static ArrayList<Integer> southEntry = new ArrayList();
    public static ArrayList<Integer> westEntry = new ArrayList();

    static {
        // ArrayList keeps insertion order, so each list's order is exactly the order of these add
        // calls, and repeated values count as separate entries.
        northTrack.add(Integer.valueOf(98));
        northTrack.add(Integer.valueOf(81));
        northTrack.add(Integer.valueOf(82));
        northTrack.add(Integer.valueOf(83));
        northTrack.add(Integer.valueOf(76));
        northTrack.add(Integer.valueOf(75));
        northTrack.add(Integer.valueOf(74));
        northTrack.add(Integer.valueOf(65));
        northTrack.add(Integer.valueOf(54));
        northTrack.add(Integer.valueOf(45));
        northTrack.add(Integer.valueOf(46));
        northTrack.add(Integer.valueOf(33));
        northTrack.add(Integer.valueOf(26));
        northTrack.add(Integer.valueOf(12));
        northTrack.add(Integer.valueOf(11));
        // Sizes as filled: northTrack 15, northHome 3, eastHome 6 (72 twice), southHome 3,
        // westHome 3, northEntry 9 (56 twice), eastEntry 6 (24 twice).
        northHome.add(Integer.valueOf(41));
        northHome.add(Integer.valueOf(38));
        northHome.add(Integer.valueOf(20));
        eastHome.add(Integer.valueOf(91));
        eastHome.add(Integer.valueOf(88));
        eastHome.add(Integer.valueOf(72));
        eastHome.add(Integer.valueOf(72));
        eastHome.add(Integer.valueOf(66));
        eastHome.add(Integer.valueOf(52));
        southHome.add(Integer.valueOf(23));
        southHome.add(Integer.valueOf(3));
        southHome.add(Integer.valueOf(1));
        westHome.add(Integer.valueOf(70));
        westHome.add(Integer.valueOf(50));
        westHome.add(Integer.valueOf(48));
        northEntry.add(Integer.valueOf(79));
        northEntry.add(Integer.valueOf(78));
        northEntry.add(Integer.valueOf(61));
        northEntry.add(Integer.valueOf(58));
        northEntry.add(Integer.valueOf(57));
        northEntry.add(Integer.valueOf(56));
        northEntry.add(Integer.valueOf(56));
        northEntry.add(Integer.valueOf(55));
        northEntry.add(Integer.valueOf(44));
        eastEntry.add(Integer.valueOf(36));
        eastEntry.add(Integer.valueOf(23));
        eastEntry.add(Integer.valueOf(24));
        eastEntry.add(Integer.valueOf(24));
        eastEntry.add(Integer.valueOf(25));
        eastEntry.add(Integer.valueOf(14));
    }
}
