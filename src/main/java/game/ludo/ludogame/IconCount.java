/*
 * Bundles a drawable with an integer count for code that needs both; the getters return the fields
 * as they stand at call time.
 */
package game.ludo.ludogame;

import android.graphics.drawable.Drawable;

/**
 * Pairs a drawable with a count. Both fields are public and can change after construction.
 */
public class IconCount {
    public int count;
    public Drawable icon;

    public IconCount(Drawable icon, int count) {
        this.icon = icon;
        this.count = count;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public int getCount() {
        return this.count;
    }
}
