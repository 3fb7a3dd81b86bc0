/*
 * Supplies twelve static integer lists that other code reads after class loading; only boardZoneA
 * and boardZoneE through boardZoneH get entries, and nothing here reads or changes them
 * afterwards.
 */
package game.ludo.ludogame;

import java.util.ArrayList;

/**
 * Shared, mutable lists filled once by the static block when the class loads.
 */
public class BoardZones {
    /**
     * Public and non-final: a caller can add to, clear or replace a list, and every reader sees
     * the result.
     */
    public static ArrayList<Integer> boardZoneA = new ArrayList<>();
    public static ArrayList<Integer> boardZoneB = new ArrayList<>();
    public static ArrayList<Integer> boardZoneC = new ArrayList<>();
    public static ArrayList<Integer> boardZoneD = new ArrayList<>();
    public static ArrayList<Integer> boardZoneE = new ArrayList<>();
    public static ArrayList<Integer> boardZoneF = new ArrayList<>();
    public static ArrayList<Integer> boardZoneG = new ArrayList<>();
    public static ArrayList<Integer> boardZoneH = new ArrayList<>();
    public static ArrayList<Integer> boardZoneI = new ArrayList<>();
    public static ArrayList<Integer> boardZoneJ = new ArrayList<>();
    public static ArrayList<Integer> boardZoneK = new ArrayList<>();
    public static ArrayList<Integer> boardZoneL = new ArrayList<>();

    static {
        // Each filled list begins and ends with a nonzero value and has zeros in between.
        // boardZoneA is 22, eight zeros, then 76, for a size of 10.
        boardZoneA.add(22);
        boardZoneA.add(0);
        boardZoneA.add(0);
        boardZoneA.add(0);
        boardZoneA.add(0);
        boardZoneA.add(0);
        boardZoneA.add(0);
        boardZoneA.add(0);
        boardZoneA.add(0);
        boardZoneA.add(76);
        // boardZoneE holds 6 entries, boardZoneF 5, boardZoneG 5 and boardZoneH 6. Insertion order
        // is preserved, and the repeated zeros count as separate entries.
        boardZoneE.add(66);
        boardZoneE.add(0);
        boardZoneE.add(0);
        boardZoneE.add(0);
        boardZoneE.add(0);
        boardZoneE.add(94);
        // For boardZoneF, get(0) is 32, get(1) to get(3) are 0 and get(4) is 53.
        boardZoneF.add(32);
        boardZoneF.add(0);
        boardZoneF.add(0);
        boardZoneF.add(0);
        boardZoneF.add(53);
        boardZoneG.add(6);
        boardZoneG.add(0);
        boardZoneG.add(0);
        boardZoneG.add(0);
        boardZoneG.add(27);
        boardZoneH.add(51);
        boardZoneH.add(0);
        boardZoneH.add(0);
        boardZoneH.add(0);
        boardZoneH.add(0);
        boardZoneH.add(87);
    }
}
