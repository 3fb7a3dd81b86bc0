/*
 * Stores a picked photo in Constants.bmp, where setImagePage later draws it from, and opens the
 * game with a square region of that photo.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.graphics.Bitmap;

import game.ludo.ludogame.helper.Constants;

/**
 * Turns a picked gallery photo into a square puzzle picture and starts the game with it: portrait
 * and nearly square photos are cut to their centred square (-4), wide ones are scaled (-3). The
 * square is given in the photo's own pixels.
 */
public class GalleryPhotoPick {

    public ImageSelectionActivity activity;

    public GalleryPhotoPick(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    public void createGalleryPhotoCrop(Bitmap bitmap) {
        Constants.bmp = bitmap;
        // A 1200 by 1600 portrait photo gives side 1200 and offsets 0 and 200, so 200 pixels are
        // cut from both the top and the bottom.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        ImageSelectionActivity.startGame(activity, -4, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2,
                bitmap.getWidth(), bitmap.getHeight(), side);
    }

    public void createGalleryImage(Bitmap bitmap) {
        Constants.bmp = bitmap;
        // Here the origin is 0,0 and the width stands as the side, whatever the height.
        ImageSelectionActivity.startGame(activity, -3, 0, 0, bitmap.getWidth(), bitmap.getHeight(), bitmap.getWidth());
    }
}
