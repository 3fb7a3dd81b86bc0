/*
 * Shows the start menu with two image buttons: one opens the puzzle home screen, the other the
 * Ludo game activity. ButterKnife.bind fills both annotated fields, so it must run after
 * setContentView and before the listeners are attached, or the fields are still null.
 */
package game.ludo.ludogame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import game.ludo.ludogame.puzzlehelper.mypuzzle.HomeActivity;

public class LudoHomePage extends AppCompatActivity {
    /**
     * Left package-visible because ButterKnife's binding class assigns these fields directly.
     */
    @BindView(R.id.btnLudo)
    ImageView btnLudo;
    @BindView(R.id.btnpuzzle)
    ImageView btnpuzzle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ludo_home_page);
        ButterKnife.bind(this);
        this.btnpuzzle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LudoHomePage.this.startActivity(new Intent(LudoHomePage.this, HomeActivity.class));
            }
        });
        this.btnLudo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LudoHomePage.this.startActivity(new Intent(LudoHomePage.this, LudoMainActivity.class));
            }
        });
    }
}
