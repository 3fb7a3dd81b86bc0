package game.ludo.ludogame.rummy.rummypojo;

/**
 * A ranking entry; the menu keeps a list of them that nothing fills.
 */
public class Result {
}
