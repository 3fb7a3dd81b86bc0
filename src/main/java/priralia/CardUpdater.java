/*
 * Runs one animation frame on the UI thread. It places the score label and the sorting panel,
 * tints the local hand by the melds the validator finds, then goes through every card to choose
 * its face or back image, apply its tint and move its view one step toward the card's target x, y
 * and angle. RefreshLoop posts it each frame and waits for loop.done, which is set as the final
 * step. The length of each step comes from the time since loop.lastTime, which this run then
 * updates.
 */
package priralia;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.RelativeLayout;

import ralvolio.AiCalculeRu;
import ralvolio.RuValidator;
import ralvolio.RuCarta;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CardUpdater implements Runnable {
    public final RefreshLoop loop;

    public CardUpdater(RefreshLoop loop) {
        this.loop = loop;
    }

    public void run() {
        long now = System.currentTimeMillis();

        RelativeLayout.LayoutParams scoreParams = (RelativeLayout.LayoutParams) loop.view.pontos.getLayoutParams();
        // Centers the score label horizontally and puts its top 1.5 card heights above the bottom.
        // For example, height 1920 and cartaH 222 give topMargin 1920 - 333 = 1587.
        scoreParams.leftMargin = loop.view.width / 2 - loop.view.pontos.getWidth() / 2;
        scoreParams.topMargin = (int) (loop.view.height - loop.view.cartaH * 1.5D);
        loop.view.base.updateViewLayout(loop.view.pontos, scoreParams);
        RelativeLayout.LayoutParams ajeitaParams = (RelativeLayout.LayoutParams) loop.view.layoutajeita.getLayoutParams();
        // The sorting panel is stacked 6 px above the score label and centered the same way.
        ajeitaParams.topMargin = scoreParams.topMargin - 6 - loop.view.layoutajeita.getHeight();
        ajeitaParams.leftMargin = loop.view.width / 2 - loop.view.layoutajeita.getWidth() / 2;
        Iterator<RuCarta> handIterator = loop.view.ruJogo.getMao(0).getRuCartas().iterator();

        // Resets every hand card to white first, so a card that has left a meld loses its old
        // tint. The meld loop below then tints the cards that are still in a valid group.
        while (handIterator.hasNext()) {
            RuCarta c = handIterator.next();
            c.setColor(Color.WHITE);
        }
        // The sorting panel is shown only after a declaration (bateu) that its Ok button has not
        // yet confirmed.
        if (!loop.view.ajeitoubate && loop.view.ruJogo.bateu) {
            loop.view.layoutajeita.setVisibility(View.VISIBLE);
        } else {
            loop.view.layoutajeita.setVisibility(View.INVISIBLE);
        }

        // Scores a copy of hand 0, so the validator gets its own list rather than the hand's.
        // pontos_show keeps the total for the label.
        AiCalculeRu pontosMao = RuValidator.getPontosMao(new ArrayList<>(loop.view.ruJogo.getMao(0).getRuCartas()), false);
        loop.view.pontos_show = pontosMao.getPontos();
        // Tint every valid meld with its own color
        if (pontosMao.getValidos().size() > 0) {
            Iterator<List<RuCarta>> groupIterator = pontosMao.getValidos().iterator();

            while (groupIterator.hasNext()) {
                List<RuCarta> group = groupIterator.next();
                Iterator<RuCarta> cardIterator = group.iterator();

                while (cardIterator.hasNext()) {
                    RuCarta carta = cardIterator.next();
                    // The group's position modulo 4 picks the tint, cycling red, green, blue and
                    // olive at alpha 40. A fifth group gets red again.
                    int colorIndex = pontosMao.getValidos().indexOf(group) % 4;
                    int color = 0;
                    if (colorIndex == 0) {
                        color = Color.argb(40, 255, 0, 0);
                    } else if (colorIndex == 1) {
                        color = Color.argb(40, 0, 255, 0);
                    } else if (colorIndex == 2) {
                        color = Color.argb(40, 0, 0, 255);
                    } else if (colorIndex == 3) {
                        color = Color.argb(40, 150, 150, 0);
                    }

                    carta.setColor(color);
                }
            }
        }

        // The alert icon shows whenever the validator's partial score differs from its full score.
        if (pontosMao.getPontosParciais() == pontosMao.getPontos()) {
            loop.view.im_ajeita_alerta.setVisibility(View.INVISIBLE);
        } else {
            loop.view.im_ajeita_alerta.setVisibility(View.VISIBLE);
        }
        loop.view.pontos.setText("Score: " + loop.view.pontos_show);

        RuCarta movingCard = null;
        // Goes through a copy of the view's card list, so the list this loop walks stays fixed
        // while other threads act on the game.
        Iterator<RuCarta> allIterator = (new ArrayList<>(loop.view.getRuCartas())).iterator();

        while (allIterator.hasNext()) {
            RuCarta carta = allIterator.next();
            if (carta == null) {
                continue;
            }

            // White means no tint. Other colors are applied with SRC_ATOP, which colors only the
            // card image's drawn pixels.
            if (carta.getColor() != Color.WHITE) {
                loop.view.map.get(carta).setColorFilter(carta.getColor(), PorterDuff.Mode.SRC_ATOP);
            } else {
                loop.view.map.get(carta).clearColorFilter();
            }

            Bitmap image;
            // Face-up cards use the bitmap indexed by their value and hidden cards use the shared
            // back. setImageBitmap is skipped when isTheSame reports the view already holds that
            // bitmap.
            if (carta.isMostra()) {
                image = loop.view.images.cartas[carta.getValor()];

                if (!loop.view.isTheSame(loop.view.map.get(carta), image)) {
                    loop.view.map.get(carta).setImageBitmap(image);
                }
            } else {

                image = loop.view.images.carta_fundo;

                if (!loop.view.isTheSame(loop.view.map.get(carta), image)) {
                    loop.view.map.get(carta).setImageBitmap(image);
                }
            }

            // Move the card's view a step toward its target position and angle
            RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) loop.view.map.get(carta).getLayoutParams();
            // A card being dragged is skipped because the touch listener controls its margins.
            // Other cards move only while their margins differ from their target x, y.
            if (!carta.isMoving() && (cardParams.leftMargin != carta.getX() || cardParams.topMargin != carta.getY())) {
                double distance = Math.sqrt(Math.pow(Math.abs(carta.getX() - cardParams.leftMargin), 2.0D)
                        + Math.pow(Math.abs(carta.getY() - cardParams.topMargin), 2.0D));
                int x;
                int y;
                float angle;
                // A card within one step of its target snaps there, angle included, instead of
                // overshooting.
                if (distance < loop.speed * (now - loop.lastTime)) {
                    x = carta.getX();
                    y = carta.getY();
                    angle = carta.getAngle();
                } else {
                    double left = cardParams.leftMargin;
                    double deltaX = carta.getX() - cardParams.leftMargin;
                    double stepX = loop.speed * (now - loop.lastTime);
                    double top = cardParams.topMargin;
                    double deltaY = carta.getY() - cardParams.topMargin;
                    // Each axis advances by delta times step/distance, so the card moves exactly
                    // one step along the straight line. For example, step 1.2 px/ms x 16 ms =
                    // 19.2, distance 100 and deltaX 60 give x = left + 11.52, truncated.
                    x = (int) (left + deltaX / (distance / stepX));
                    double stepY = loop.speed * (now - loop.lastTime);
                    y = (int) (top + deltaY / (distance / stepY));
                    double rotation = loop.view.map.get(carta).getRotation();
                    double deltaAngle = carta.getAngle() - loop.view.map.get(carta).getRotation();
                    double stepAngle = loop.speed * (now - loop.lastTime);
                    // Rotation uses the same step/distance fraction, so the angle reaches its
                    // target on the same frame as the position.
                    angle = (float) (rotation + deltaAngle / (distance / stepAngle));
                }

                cardParams.setMargins(x, y, 0, 0);
                loop.view.map.get(carta).setRotation(angle);
            }

            // Removing and re-adding each resting card puts it on top in list order. The dragged
            // card is held back and raised after the loop, so it stays above all of them.
            if (carta.isMoving()) {
                movingCard = carta;
            } else {
                loop.view.base.removeView(loop.view.map.get(carta));
                loop.view.base.addView(loop.view.map.get(carta));
            }
        }

        if (movingCard != null) {
            loop.view.base.bringChildToFront(loop.view.map.get(movingCard));
        }

        // lastTime is updated before done, so the next frame measures from this one. Setting done
        // releases RefreshLoop's wait.
        loop.lastTime = now;
        loop.done = true;
    }
}
