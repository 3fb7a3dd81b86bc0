/*
 * Wraps a SoundPool and a map from caller keys to pool sound ids. playSound looks up the id and
 * plays it on both channels at the music stream's current volume fraction, with priority 1 and
 * normal rate.
 */
package game.ludo.ludogame;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Plays pooled sounds, scaled to the current volume of the music stream.
 */
public class SoundPlayer {
    public AudioManager audioManager;
    public HashMap<Integer, Integer> soundIds;
    public SoundPool soundPool;

    public SoundPlayer(SoundPool pool, HashMap<Integer, Integer> map, AudioManager audioManager) {
        this.soundPool = pool;
        this.soundIds = map;
        this.audioManager = audioManager;
    }

    /**
     * loopCount follows SoundPool: 0 plays once, -1 repeats until stopped, and n adds n repeats.
     */
    public void playSound(int key, int loopCount) {
        // For example, level 6 of 15 gives volume 0.4 on both channels.
        float volume = (float) this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Without a pool the call does nothing.
        if (this.soundPool != null) {
            // The key must be one put in the map by initSounds; an unmapped key makes get return
            // null and intValue throw.
            this.soundPool.play(this.soundIds.get(key), volume, volume, 1, loopCount, 1.0f);
        }
    }
}
