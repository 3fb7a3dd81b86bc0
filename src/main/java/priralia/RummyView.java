/*
 * Builds the Android view tree for a rummy table and ties it to the game model inherited from
 * JogoDimensRu. The constructor sizes cards from the screen width and a preference, loads bitmaps,
 * and adds the table, score label, sorting panel and one ImageView per card, kept in map. It then
 * starts two threads: RefreshLoop for animation, and an AI timer that raises the game's refresh
 * flag. Listeners from getTouch turn gestures on cards into draws, reordering and discards for
 * hand 0, and each change is followed by refresh. The threads share the public fields, and finish
 * stops both loops.
 */
package priralia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import game.ludo.ludogame.R;

import ralvolio.JogoDimensRu;
import ralvolio.RuValidator;
import ralvolio.RuCarta;
import ralvolio.RuJogo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import galvenix.RuImageLoaderHelp;

public class RummyView extends JogoDimensRu {
    public static int MAX_PONTOS = 400;
    public static boolean[] players = {false, true, true, true};
    public LinearLayout[] playerLayouts = new LinearLayout[4];
    public ImageView[] playerAvatars = new ImageView[4];
    public HashMap<Integer, String> playerNames = new HashMap<>();
    public List<List<View>> handViews = new ArrayList<>();
    public boolean[] flags = {false, false, false, false};
    public TextView[] scoreTexts = new TextView[4];
    public TextView[] roundTexts = new TextView[4];
    public TextView[] nameTexts = new TextView[4];
    public int pontos_show = 0;
    public LinearLayout layoutajeita;
    public ImageView im_ajeita_alerta;
    public Handler handler;
    public SharedPreferences prefs;
    public Context context;
    public RelativeLayout root;
    public RelativeLayout base;
    public RuImageLoaderHelp images;
    public ImageView tableImage;
    public TextView pontos;
    /**
     * Holds each card's ImageView. It is filled in the constructor and read by CardUpdater and the
     * touch listeners, so every card from getRuCartas needs an entry.
     */
    public Map<RuCarta, ImageView> map;
    public float gameSpeed = 1.0F;
    public boolean started = false;
    public LinearLayout bottomBar;
    public ImageView dragImage;
    public int smallCardWidth;
    public int smallCardHeight;
    public int tinyCardWidth;
    public int tinyCardHeight;
    /**
     * Card height in pixels: the unscaled card width / 0.7134146, then scaled by the cards
     * preference.
     */
    public int cartaH;
    public TextView[] leftTexts = new TextView[4];
    public TextView[] rightTexts = new TextView[4];

    /**
     * Only a BitmapDrawable is compared, by bitmap identity. Any other drawable counts as a match,
     * and no drawable counts as different.
     */
    public boolean isTheSame(ImageView imageView, Bitmap bitmap) {
        Drawable drawable = imageView.getDrawable();
        boolean hasDrawable = drawable != null;
        if (hasDrawable) {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
                return bitmapDrawable.getBitmap() == bitmap;
            }
        }

        return hasDrawable;
    }

    @Override
    public void reset() {
        // Refreshes after the base reset so the game model reflects the reset state.
        super.reset();
        this.refresh();
    }

    /**
     * Passes the current card size to the inherited setDimens. It then re-centers the table
     * through handler, so the layout change runs on the thread that created handler.
     */
    public void setDimens(int newWidth, int newHeight) {
        super.setDimens(newWidth, newHeight, this.cardWidth, this.cartaH);
        this.handler.post(new Runnable() {
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)RummyView.this.tableImage.getLayoutParams();
                layoutParams.leftMargin = (RummyView.this.width - RummyView.this.images.mesa.getWidth()) / 2;
                layoutParams.topMargin = (RummyView.this.height - RummyView.this.images.mesa.getHeight() + RummyView.this.cartaH / 2) / 2;
                RummyView.this.base.updateViewLayout(RummyView.this.tableImage, layoutParams);
            }
        });
    }
    /**
     * Card width in pixels: screen width / 6.3, then scaled by the cards preference.
     */
    public int cardWidth;
    public RummyView(Context context, RuJogo jogo, int width, int height, int playerCount, String[] names, int[] pictures, String localName) {
        super(jogo);
        this.width = width;
        this.height = height;
        this.context = context;
        this.prefs = context.getSharedPreferences("PREFS_PRIVATE", Context.MODE_PRIVATE);
        boolean firstGame = this.prefs.getBoolean("primeirarummy", true);
        // On first launch the only effect is clearing the primeirarummy flag.
        if (firstGame) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean("primeirarummy", false);
            editor.apply();
        }

        // If the player to move first is an AI, this raises refresh so RefreshLoop starts a
        // PlayTask on its first pass.
        if (this.ruJogo.getMao(this.ruJogo.getVez()).isAi()) {
            jogo.setRefresh(true);
        }

        this.dragImage = new ImageView(context);
        RelativeLayout.LayoutParams dragParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.dragImage.setLayoutParams(dragParams);
        this.map = new HashMap<>();
        // A no-argument Handler binds to the constructing thread's looper. CardUpdater and
        // setDimens post their work through it.
        this.handler = new Handler();
        this.root = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.root.setLayoutParams(rootParams);
        this.base = new RelativeLayout(context);
        ViewGroup.MarginLayoutParams baseParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Negative right and bottom margins let base extend 1000 px past root's right and bottom
        // edges.
        baseParams.setMargins(0, 0, -1000, -1000);
        this.base.setLayoutParams(baseParams);
        this.root.addView(this.base);
        this.bottomBar = new LinearLayout(context);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.bottomBar.setLayoutParams(bottomParams);
        this.root.addView(this.bottomBar);
        LinearLayout topLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topLayout.setLayoutParams(topParams);
        topLayout.setGravity(Gravity.NO_GRAVITY);
        this.root.addView(topLayout);
        float screenWidth = width;
        this.cardWidth = (int)(screenWidth / 6.3F);
        // For example, width 1080 gives cardWidth 171 and cartaH 239.
        this.cartaH = (int)(this.cardWidth / 0.7134146F);
        this.smallCardWidth = (int)(screenWidth / 9.0F);
        this.smallCardHeight = (int)(this.smallCardWidth / 0.7134146F);
        this.tinyCardWidth = (int)(screenWidth / 10.0F);
        this.tinyCardHeight = (int)(this.tinyCardWidth / 0.7134146F);
        // The default value 3 gives a scale of 0.93, turning 171x239 into 159x222. Values above 3
        // keep 1.0. Only the main card size is scaled, not the small or tiny sizes.
        int cardsPref = this.prefs.getInt("cards", 3);
        float scale = 1.0F;
        if (cardsPref == 0) {
            scale = 0.7F;
        } else if (cardsPref == 1) {
            scale = 0.78F;
        } else if (cardsPref == 2) {
            scale = 0.86F;
        } else if (cardsPref == 3) {
            scale = 0.93F;
        }

        this.cardWidth = (int)(this.cardWidth * scale);
        this.cartaH = (int)(this.cartaH * scale);
        // Calls the inherited four-argument setDimens. The table is positioned directly below
        // rather than through a post.
        this.setDimens(width, height, this.cardWidth, this.cartaH);
        this.images = new RuImageLoaderHelp();
        this.images.load(width, height, this.cardWidth, this.cartaH, this.smallCardWidth, this.smallCardHeight, this.tinyCardWidth, this.tinyCardHeight, context);
        this.tableImage = new ImageView(context);
        this.tableImage.setImageBitmap(this.images.mesa);
        RelativeLayout.LayoutParams tableParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableParams.leftMargin = (width - this.images.mesa.getWidth()) / 2;
        // Centers the table horizontally and places it cartaH/4 below vertical center. For
        // example, height 1920, table height 1000 and cartaH 222 give (920 + 111) / 2 = 515.
        tableParams.topMargin = (height - this.images.mesa.getHeight() + this.cartaH / 2) / 2;
        this.tableImage.setLayoutParams(tableParams);
        this.base.addView(this.tableImage);
        this.pontos = new TextView(context);
        this.pontos.setTextColor(Color.BLACK);
        this.pontos.setTextSize(12.0F);
        this.pontos.setBackgroundColor(Color.argb(190, 255, 255, 255));
        this.pontos.setPadding(8, 8, 8, 8);
        RelativeLayout.LayoutParams scoreParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This is only the initial placement; CardUpdater rewrites this label's left and top
        // margins every frame.
        scoreParams.bottomMargin = (int)(this.cartaH * 1.5F);
        this.pontos.setLayoutParams(scoreParams);
        this.base.addView(this.pontos);
        this.layoutajeita = new LinearLayout(context);
        this.layoutajeita.setOrientation(LinearLayout.VERTICAL);
        this.im_ajeita_alerta = new ImageView(context);
        this.im_ajeita_alerta.setImageResource(R.drawable.alert);
        this.im_ajeita_alerta.setAdjustViewBounds(true);
        this.im_ajeita_alerta.setMaxWidth(width / 15);
        LinearLayout.LayoutParams alertParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.im_ajeita_alerta.setLayoutParams(alertParams);
        this.im_ajeita_alerta.setVisibility(View.INVISIBLE);
        this.layoutajeita.addView(this.im_ajeita_alerta);
        // Tapping the alert icon opens a cancelable dialog with the invalid-declaration title and
        // valid-declaration message.
        this.im_ajeita_alerta.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clicked) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getResources().getString(R.string.invaliddeclare));
                builder.setMessage(context.getResources().getString(R.string.validdeclare));
                builder.setCancelable(true);
                builder.setPositiveButton("Ok", null);
                builder.show();
            }
        });
        TextView orderText = new TextView(context);
        orderText.setTextSize(12.0F);
        orderText.setText(context.getResources().getString(R.string.orderyour));
        LinearLayout.LayoutParams orderParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        orderText.setLayoutParams(orderParams);
        this.layoutajeita.addView(orderText);
        Button okButton = new Button(context);
        okButton.setText("Ok!");
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clicked) {
                // Confirms the hand order once per declaration: only while bateu is set and not
                // yet confirmed. It then refreshes and hides the panel.
                if (RummyView.this.ruJogo.bateu && !RummyView.this.ajeitoubate) {
                    RummyView.this.ajeitoubate = true;
                    RummyView.this.refresh();
                    RummyView.this.layoutajeita.setVisibility(View.INVISIBLE);
                }

            }
        });
        this.layoutajeita.addView(okButton);
        this.layoutajeita.setGravity(Gravity.CENTER);
        this.layoutajeita.setVisibility(View.INVISIBLE);
        this.base.addView(this.layoutajeita);
        RelativeLayout.LayoutParams ajeitaParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.layoutajeita.setLayoutParams(ajeitaParams);
        this.refresh();
        Iterator<RuCarta> cardIterator = this.getRuCartas().iterator();

        while(cardIterator.hasNext()) {
            RuCarta carta = cardIterator.next();
            ImageView cardImage = new ImageView(context);
            // Every card starts as a back image rotated 90 degrees; CardUpdater later swaps the
            // image and turns it toward the card's angle.
            cardImage.setImageBitmap(this.images.carta_fundo);
            cardImage.setRotation(90.0F);
            cardImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.base.addView(cardImage);
            // The map entry must exist before getTouch runs, because the listener's initializer
            // reads this card's layout params from map. It also has to be there before RefreshLoop
            // starts, since CardUpdater looks up every card in map.
            this.map.put(carta, cardImage);
            cardImage.setOnTouchListener(this.getTouch(carta));
        }

        (new Thread(new RefreshLoop(this))).start();

        int margin = width / 8;
        RelativeLayout.LayoutParams marginParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginParams.setMargins(margin, margin, 0, 0);
        // Flags the game for an AI move once enough time has passed on an AI turn
        (new Thread(new Runnable() {
            public void run() {
                // elapsed counts milliseconds since the last trigger. It pauses while a move is
                // calculated and is zeroed while bateu is set.
                long lastTime = System.currentTimeMillis();
                int elapsed = 0;

                while(RummyView.this.ruJogo.isRunning) {
                    // Triggers only on an AI turn with hands present and no declaration. The delay
                    // is 600 ms divided by gameSpeed, for example 500 ms at 1.2.
                    if (!RummyView.this.ruJogo.bateu && RummyView.this.ruJogo.getMaoRus().size() > 0 && RummyView.this.ruJogo.getMao(RummyView.this.ruJogo.getVez()).isAi()) {
                        long delay;
                        if (RummyView.this.ruJogo.getMao(RummyView.this.ruJogo.getVez()).isAi()) {
                            delay = (long)(600.0F / RummyView.this.gameSpeed);
                        } else {
                            delay = 10L;
                        }

                        if (elapsed > delay) {
                            RummyView.this.ruJogo.refresh = true;
                            elapsed = 0;
                        }
                    }

                    try {
                        Thread.sleep(2L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    long now = System.currentTimeMillis();
                    if (RummyView.this.ruJogo.bateu) {
                        elapsed = 0;
                    } else if (!RummyView.this.isCalculating) {
                        // Time also builds up on human turns. When the turn passes to an AI after
                        // a long wait, the first trigger comes on the next check.
                        elapsed = (int)(elapsed + (now - lastTime));
                    }

                    lastTime = now;
                }
            }
        })).start();
    }

    public static int dip2px(Context context, float dp) {
        // Converts dp to pixels by display density, rounding to nearest by adding 0.5 before
        // truncation. For example, 3 dp at density 1.5 gives 5 px.
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public void finish() {
        // Clearing isRunning ends RefreshLoop's loop and the AI timer thread at their next check.
        this.ruJogo.isRunning = false;
    }

    public View.OnTouchListener getTouch(final RuCarta carta) {
        // The listener returns true for every event, so the card view keeps receiving the move and
        // up events of the gesture.
        return new View.OnTouchListener() {
            public int downX;
            public int downY;
            public RelativeLayout.LayoutParams startParams;

            {
                // Holds the view's own layout params object, so margins set through it move the
                // view.
                this.startParams = (RelativeLayout.LayoutParams)RummyView.this.map.get(carta).getLayoutParams();
            }

            public boolean onTouch(View touched, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Touching any stock card draws whatever pesca() returns into hand 0, which
                    // need not be the touched card, and only when podePescar allows it.
                    if (RummyView.this.ruJogo.getBaralhoRu().getRuCartas().contains(carta)) {
                        if (RummyView.this.ruJogo.podePescar()) {
                            RummyView.this.ruJogo.getMao(0).addCarta(RummyView.this.ruJogo.getBaralhoRu().pesca());
                            RummyView.this.refresh();
                        }
                    } else if (RummyView.this.ruJogo.getDescarteRu().getRuCartas().contains(carta)) {
                        if (RummyView.this.ruJogo.podePescar()) {
                            RuCarta taken = RummyView.this.ruJogo.getDescarteRu().resgata();
                            RummyView.this.ruJogo.getMao(0).addCarta(taken);
                            taken.setNoDescarte(false);
                            // Records when a card was taken from the discard pile; a discard
                            // released within 200 ms of this is ignored.
                            RummyView.this.pegaDescarteTime = System.currentTimeMillis();
                            RummyView.this.refresh();
                        }
                    } else if (RummyView.this.ruJogo.getMao(0).getRuCartas().contains(carta)) {
                        this.downX = (int)event.getX();
                        this.downY = (int)event.getY();
                        // Marking the card as moving stops CardUpdater from pulling it back toward
                        // its x, y during the drag.
                        carta.setMoving(true);
                        RummyView.this.base.bringChildToFront(RummyView.this.map.get(carta));
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (RummyView.this.ruJogo.getMao(0).getRuCartas().contains(carta)) {
                        RelativeLayout.LayoutParams params = this.startParams;
                        // Shifts the current margins by the finger's offset from the press point.
                        // Event coordinates are relative to the card view.
                        params.setMargins((int)(params.leftMargin + event.getX() - this.downX), (int)(this.startParams.topMargin + event.getY() - this.downY), 0, 0);
                        RummyView.this.base.updateViewLayout(RummyView.this.map.get(carta), this.startParams);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP && carta.isMoving() && RummyView.this.ruJogo.getMao(0).getRuCartas().contains(carta)) {
                    // Only a card this touch picked up in the hand is dropped; one it drew stays.
                    int dropX = (int)(this.startParams.leftMargin + event.getX() - this.downX);
                    int dropY = (int)(this.startParams.topMargin + event.getY() - this.downY);
                    // A drop lower than two card heights above the bottom counts as the hand area.
                    // For example, height 1920 and cartaH 222 give a threshold of 1476.
                    boolean inHandArea = dropY > RummyView.this.height - RummyView.this.cartaH * 2;

                    if (inHandArea) {
                        carta.setX(dropX);
                        // Only x changes, and orderByX re-sorts the hand by it.
                        RummyView.this.ruJogo.getMao(0).orderByX();
                    } else if (RummyView.this.ruJogo.podeDescartar() && System.currentTimeMillis() - RummyView.this.pegaDescarteTime > 200L) {
                        RummyView.this.ruJogo.getDescarteRu().addCarta(carta);
                        RummyView.this.ruJogo.getMao(0).getRuCartas().remove(carta);
                        // If the remaining hand scores 0 points, this declares at once and marks
                        // the sorting step done, so the panel stays hidden.
                        if (RuValidator.getPontosMao(RummyView.this.ruJogo.getMao(0).getRuCartas(), false).getPontos() == 0) {
                            RummyView.this.ruJogo.bateu = true;
                            RummyView.this.ajeitoubate = true;
                        }

                        // The turn passes after the discard. A drop that fits neither branch
                        // leaves the game unchanged, and CardUpdater slides the card back to its
                        // x, y.
                        RummyView.this.ruJogo.next();
                    }

                    // moving is cleared in every release path so CardUpdater resumes animating the
                    // card.
                    carta.setMoving(false);
                    RummyView.this.refresh();
                }

                return true;
            }
        };
    }

    public RelativeLayout getView() {
        return this.root;
    }

    public void refresh() {
        super.refresh(false);
    }


    /**
     * Written when a card is taken from the discard pile and read on release to enforce the 200 ms
     * gap.
     */
    public long pegaDescarteTime = 0;
    /**
     * True while PlayTask runs a move; the AI timer stops counting time then.
     */
    public boolean isCalculating = false;

}
