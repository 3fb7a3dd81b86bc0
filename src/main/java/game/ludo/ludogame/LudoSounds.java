/*
 * Builds a SoundPool, loads five raw samples into it under keys 1 to 5, and publishes a
 * SoundPlayer wrapping the pool, the key map and the audio manager through a static field that
 * other code checks for null before playing.
 */
package game.ludo.ludogame;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Holds the single static sound player that the rest of the game uses.
 */
public class LudoSounds {
    /**
     * Null until initSounds first runs.
     */
    public static SoundPlayer soundPlayer;
    /**
     * Never reset to false here, even when initSounds builds a new pool.
     */
    public static boolean soundLoaded;

    public static class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
        @Override
        public void onLoadComplete(SoundPool pool, int sampleId, int status) {
            // Set on the first completed load of any sample, whatever its status, so it does not
            // mean all five sounds are ready.
            soundLoaded = true;
        }
    }

    public static void initSounds(Context context) {
        // At most two streams play at once; the last argument is the sample-rate quality.
        SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
        HashMap<Integer, Integer> soundMap = new HashMap<>();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The listener is set before any load starts, so no completion can be missed.
        soundPool.setOnLoadCompleteListener(new SoundLoadListener());
        // Keys 1 to 5 are the values playSound accepts; the map stores the pool's sample ids.
        soundMap.put(1, soundPool.load(context, R.raw.dice_roll, 1));
        soundMap.put(2, soundPool.load(context, R.raw.toc_1, 1));
        soundMap.put(3, soundPool.load(context, R.raw.click1, 1));
        soundMap.put(4, soundPool.load(context, R.raw.ladup, 1));
        soundMap.put(5, soundPool.load(context, R.raw.success_1, 1));
        // GameActivity calls this on every create, so each call replaces the previous pool and
        // player.
        soundPlayer = new SoundPlayer(soundPool, soundMap, audioManager);
    }
}
