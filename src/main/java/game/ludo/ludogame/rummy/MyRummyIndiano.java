/*
 * Activity that runs one rummy table. onCreate makes a RuJogo and wraps it in a RummyView sized to
 * the display, then places that view in a FrameLayout whose size changes are passed on to it. When
 * the view ends a round through runBate, showPontos is posted to the view's handler and lists each
 * seat's hand points in a modal dialog whose button deals again through rummyView.reset. onDestroy
 * finishes the view before the activity goes.
 */
package game.ludo.ludogame.rummy;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import game.ludo.ludogame.R;

import java.util.ArrayList;

import priralia.RummyView;
import ralvolio.RuJogo;
import ralvolio.RuValidator;

/**
 * Hosts the rummy table: builds the game and its RummyView, hands it the size of its space, and
 * at the end of each round shows every seat's points before the next round is dealt.
 */
public class MyRummyIndiano extends AppCompatActivity {
    public RuJogo ruJogo;
    public RummyView rummyView;
    public String[] nomes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String nome = getIntent().getStringExtra("nome");
        // Seat 0 takes the "nome" extra, or Guest when it is absent. nomes.length is passed as the
        // seat count, and showPontos reads one hand per name, so the game must hold at least four
        // hands.
        nomes = new String[]{nome != null ? nome : "Guest", "Computer 1", "Computer 2", "Computer 3"};
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ruJogo = new RuJogo();
        // Seat 0's entry in the int array is the "pp" extra, defaulting like the other seats to
        // 999.
        rummyView = new RummyView(this, ruJogo, metrics.widthPixels, metrics.heightPixels, nomes.length, nomes,
                new int[]{getIntent().getIntExtra("pp", 999), 999, 999, 999}, nomes[0]);
        // Runs on the thread that ends the round, so the points are shown on the UI thread.
        rummyView.runBate = new Runnable() {
            @Override
            public void run() {
                rummyView.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showPontos();
                    }
                });
            }
        };
        FrameLayout mesa = new FrameLayout(this);
        mesa.setBackgroundResource(R.drawable.fundocustom);
        mesa.addView(rummyView.getView());
        mesa.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a change of size, not a move, resizes the view; the first layout counts,
                // since the old size is then 0.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    rummyView.setDimens(right - left, bottom - top);
                    rummyView.refresh();
                }
            }
        });
        setContentView(mesa);
    }

    public void showPontos() {
        StringBuilder texto = new StringBuilder();
        for (int i = 0; i < nomes.length; i++) {
            // The hand is copied so scoring never touches the live list, and ordena false leaves
            // it unordered; the points cover every card unless the hand makes a valid declaration.
            int pontos = RuValidator.getPontosMao(new ArrayList<>(ruJogo.getMao(i).getRuCartas()), false).getPontos();
            texto.append(nomes[i]).append(": ").append(pontos).append(" points\n");
        }
        new AlertDialog.Builder(this)
                .setTitle("Round over")
                .setMessage(texto)
                .setCancelable(false)
                .setPositiveButton("Next round", (dialog, which) -> rummyView.reset())
                .show();
    }

    @Override
    public void onDestroy() {
        // The view is finished while the activity still exists, before super tears it down.
        rummyView.finish();
        super.onDestroy();
    }
}
