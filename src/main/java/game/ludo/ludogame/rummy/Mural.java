package game.ludo.ludogame.rummy;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The online message wall, which this app does not offer: the menu keeps its button hidden.
 */
public class Mural extends AppCompatActivity {
}
