/*
 * Supplies twelve static lists of board cell numbers for other code to read by index or
 * membership; nothing here reads them. The static block fills seven of them and leaves eastStart,
 * southSafe, westSafe, southEntry and westEntry empty.
 */
package game.ludo.ludogame;

import java.util.ArrayList;

/**
 * Shared, mutable lists of board cell indices, filled once by the static block when the class
 * loads. Any change made elsewhere is seen by every user.
 */
public class BoardCells {
    /**
     * Public and non-final, so a caller can change a list's contents or replace the list outright,
     * and readers then see the new one.
     */
    public static ArrayList<Integer> northTrack = new ArrayList<>();
    /**
     * While a list is empty, size() is 0 and get on any index throws IndexOutOfBoundsException
     * unless other code adds entries first.
     */
    public static ArrayList<Integer> eastStart = new ArrayList<>();
    public static ArrayList<Integer> southSafe = new ArrayList<>();
    public static ArrayList<Integer> westSafe = new ArrayList<>();
    public static ArrayList<Integer> northHome = new ArrayList<>();
    public static ArrayList<Integer> eastHome = new ArrayList<>();
    public static ArrayList<Integer> southHome = new ArrayList<>();
    public static ArrayList<Integer> westHome = new ArrayList<>();
    public static ArrayList<Integer> northEntry = new ArrayList<>();
    public static ArrayList<Integer> eastEntry = new ArrayList<>();
    public static ArrayList<Integer> southEntry = new ArrayList<>();
    public static ArrayList<Integer> westEntry = new ArrayList<>();

    static {
        // ArrayList keeps insertion order, so each list's order is exactly the order of these add
        // calls, and repeated values count as separate entries.
        northTrack.add(98);
        // indexOf gives the position in add order: on northTrack, indexOf(98) is 0 and indexOf(11)
        // is 14.
        northTrack.add(81);
        northTrack.add(82);
        northTrack.add(83);
        northTrack.add(76);
        northTrack.add(75);
        northTrack.add(74);
        northTrack.add(65);
        northTrack.add(54);
        northTrack.add(45);
        northTrack.add(46);
        northTrack.add(33);
        northTrack.add(26);
        northTrack.add(12);
        northTrack.add(11);
        // Sizes as filled: northTrack 15, northHome 3, eastHome 6 (72 twice), southHome 3,
        // westHome 3, northEntry 9 (56 twice), eastEntry 6 (24 twice).
        northHome.add(41);
        northHome.add(38);
        northHome.add(20);
        eastHome.add(91);
        eastHome.add(88);
        eastHome.add(72);
        eastHome.add(72);
        eastHome.add(66);
        eastHome.add(52);
        southHome.add(23);
        southHome.add(3);
        southHome.add(1);
        westHome.add(70);
        westHome.add(50);
        westHome.add(48);
        northEntry.add(79);
        northEntry.add(78);
        northEntry.add(61);
        northEntry.add(58);
        northEntry.add(57);
        northEntry.add(56);
        northEntry.add(56);
        northEntry.add(55);
        northEntry.add(44);
        eastEntry.add(36);
        // 23 is also in southHome, so a check for cell 23 against either list matches.
        eastEntry.add(23);
        eastEntry.add(24);
        eastEntry.add(24);
        eastEntry.add(25);
        eastEntry.add(14);
    }
}
