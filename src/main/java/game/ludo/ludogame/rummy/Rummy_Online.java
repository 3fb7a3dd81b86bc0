package game.ludo.ludogame.rummy;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The online lobby, which this app does not offer: the menu keeps its button hidden and the path
 * closed.
 */
public class Rummy_Online extends AppCompatActivity {
}
