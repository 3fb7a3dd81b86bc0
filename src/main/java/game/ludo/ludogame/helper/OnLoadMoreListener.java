/*
 * A single callback with no arguments and no result, implemented by whatever fetches the next
 * page.
 */
package game.ludo.ludogame.helper;

/** Called when a list has been scrolled to its end and the next page should be loaded. */
public interface OnLoadMoreListener {
    void onLoad();
}
