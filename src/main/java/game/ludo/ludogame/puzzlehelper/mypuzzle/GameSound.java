/*
 * Loads three sound effects into one SoundPool at construction and plays them on demand. Each
 * soundPref method reads the num_sonido integer from the MisPreferencias preferences and plays its
 * clip unless the value is 0. play applies the shared volume and rate fields, with no looping.
 * unloadAll releases the pool, and the field still refers to the released pool afterwards.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;

import game.ludo.ludogame.R;

public class GameSound {

    public SoundPool sonidosPuzzle;
    public int soundAcoplarPieza;
    public int soundAcoplarPuzzle;
    public int soundFinal;
    public Context contexto;

    public float leftVolume = 1f;
    public float rightVolume = 1f;
    public float playbackRate = 1f;

    public GameSound(Context contexto)
    {
        sonidosPuzzle = null;

        this.contexto = contexto;
        // At most 16 streams can sound at once, all on the music stream.
        sonidosPuzzle = new SoundPool(16, AudioManager.STREAM_MUSIC, 100);
        // load returns a pool sound ID, not a resource ID. Loading is asynchronous, so playing
        // right after construction can be silent until the sample is ready.
        soundAcoplarPieza = sonidosPuzzle.load(contexto, R.raw.acoplar_pieza, 1);
        soundAcoplarPuzzle = sonidosPuzzle.load(contexto, R.raw.acoplar_puzzle, 1);
        soundFinal = sonidosPuzzle.load(contexto, R.raw.final_puzzle, 1);
    }

    public void play(int soundID)
    {
        sonidosPuzzle.play(soundID, leftVolume, rightVolume, 1 /* priority */, 0 /*loop*/, playbackRate);
    }
    public void soundPrefFinal(){
        // GET SAVE PREFERENCES
        SharedPreferences sharedPreferences = contexto.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        // A missing key reads as 1, so sound is on by default.
        int activadoSonido = sharedPreferences.getInt("num_sonido", 1);
        if(activadoSonido != 0){
            play(soundFinal);
        }
    }
    public void soundPrefPuzzle(){
        // GET SAVE PREFERENCES
        SharedPreferences sharedPreferences = contexto.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        int activadoSonido = sharedPreferences.getInt("num_sonido", 1);
        if(activadoSonido != 0){
            play(soundAcoplarPuzzle);
        }
    }
    public void soundPrefSlice(){
        // GET SAVE PREFERENCES
        SharedPreferences sharedPreferences = contexto.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        int activadoSonido = sharedPreferences.getInt("num_sonido", 1);
        if(activadoSonido != 0){
            play(soundAcoplarPieza);
        }
    }
    /**
     * Takes a raw resource ID and returns the pool's sound ID, which is the value play expects.
     */
    public int load(int soundID)
    {
        return sonidosPuzzle.load(contexto, soundID, 1);
    }
    public void unloadAll()
    {
        sonidosPuzzle.release();
    }
}
