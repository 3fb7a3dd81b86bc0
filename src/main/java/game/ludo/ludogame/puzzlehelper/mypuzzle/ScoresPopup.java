/*
 * Shows a full-screen popup with a column of style buttons beside seven rows of per-size scores.
 * createScoresPopup sizes every part from the screen's pixels, marks the chosen style with a gold
 * border, then shows the window and fills the rows through loadScores. A click on another style
 * moves the border, flips its image with applyRotation, slides the rows out and back in, and
 * reloads them for the new style. loadScores reads that style's row from the Crono table, and
 * timePickerFormat turns its second counts into times.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import game.ludo.ludogame.R;

import java.util.ArrayList;

/**
 * Builds a full-screen popup for picking a puzzle style and showing its scores. The public fields
 * stay live after it returns because the click listeners read and write them.
 */
public class ScoresPopup {

    /**
     * Seven rows, where index i holds the i-th board size in loadScores; the delayed fill writes
     * into whatever array this field holds at the moment it runs.
     */
    public TextView[] bestTimeLabels;
    /**
     * Indexed by style number, which is also the view id of each image and of its frame.
     */
    public ImageView[] styleImages;
    /**
     * Starts as the style passed to createScoresPopup and follows each click, so it keeps the last
     * picked style after the popup closes.
     */
    public int selectedIndex;

    /**
     * Flips one style image from start to end degrees over 400 ms, pivoting on its centre.
     * position must be 0..4, the length of styleImages, so createScoresPopup must have run first.
     */
    public void applyRotation(float start, float end, int position) {
        // Find the center of image
        final float centerX = styleImages[position].getWidth() / 2.0f;
        final float centerY = styleImages[position].getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        final AnimationFlip3D rotation =
                new AnimationFlip3D(start, end, centerX, centerY);
        rotation.setDuration(400);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        // The listener plays the second half on the same image: it is hidden and shown again at
        // once, then turned from 90 back to 0 degrees, so after the -90 first half the picture
        // ends facing forward once more.
        rotation.setAnimationListener(new NextGameView(true, styleImages[position], styleImages[position], 0));

        styleImages[position].startAnimation(rotation);
    }

    /**
     * selecStyle is the style marked at first and shown in the scores; contextPuzzle supplies the
     * resources and preferences and is the context every view is created in.
     */
    public void createScoresPopup(int selecStyle, final Context contextPuzzle){
        // get screen dimensions
        int widthOfScreen = contextPuzzle.getResources().getDisplayMetrics().widthPixels;

        // Only num_sonido is read from these preferences; it defaults to 1, so click sounds stay
        // on unless 0 is stored.
        SharedPreferences miPrefe = contextPuzzle.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);

        int heightOfScreen = contextPuzzle.getResources().getDisplayMetrics().heightPixels;

        LayoutInflater layoutInflater = (LayoutInflater) contextPuzzle.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.create_function_popup, null);

        // The wrap sizes are replaced at once by the full screen size, so the popup covers the
        // whole display.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(widthOfScreen);
        popupWindow.setHeight(heightOfScreen);

        popupWindow.setAnimationStyle(R.style.animationName);
        //create LayoutParams for  RelativeLayout
        RelativeLayout contenedorBotones = (RelativeLayout) popupView.findViewById(R.id.contenedorLBotones);
        // The buttons column takes 36% of the width and the text rows get the rest. Multiplying
        // before dividing keeps integer precision: on a 1080 px screen this is 38880/100 = 388 px,
        // leaving 692 px rows.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(36 * widthOfScreen/100, ViewGroup.LayoutParams.MATCH_PARENT);
        contenedorBotones.setLayoutParams(lp);
        // The bottom padding is 2% of the height, which is 38 px on a 1920 px screen.
        contenedorBotones.setPadding(0, 0, 0, 2*heightOfScreen/100);

        //component initializations
        Button btnCerrar = (Button) popupView.findViewById(R.id.cerrar);
        LinearLayout layoutBotones = (LinearLayout) popupView.findViewById(R.id.lBotones);
        LinearLayout layoutTextos = (LinearLayout) popupView.findViewById(R.id.layoutTextos);

        //close button size
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(7 * heightOfScreen/100, 7 * heightOfScreen/100);
        // The close button is a square 7% of the screen height on each side, 134 px on a 1920 px
        // screen, centred horizontally in its parent.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        btnCerrar.setLayoutParams(params);

        // GET SAVE PREFERENCES
        final int activadoSonido = miPrefe.getInt("num_sonido", 1);

        //Closes the pop up window when the "close" button is pressed
        btnCerrar.setSoundEffectsEnabled(false);
        btnCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // There are seven labels, one for each puzzle size listed in loadScores.
        bestTimeLabels = new TextView[7];
        //set layout bestTimeLabels
        FrameLayout[] frameLayouts = new FrameLayout[7];

        // There are five style slots, but only slots 0..3 get an image further down.
        styleImages = new ImageView[5];
        //*****************create  Dynamic Texts
        selectedIndex = selecStyle;

        SliceSizeDrag sizes = new SliceSizeDrag();
        for(int i=0; i<7;i++)
        {
            frameLayouts[i] = new FrameLayout(contextPuzzle);
            //new TextView
            bestTimeLabels[i] = new TextView(contextPuzzle);

            //Text size
            bestTimeLabels[i].setTextSize(sizes.textSize(contextPuzzle));
            //Text color
            bestTimeLabels[i].setTextColor(Color.WHITE);
            //Text alignment centered vertically
            bestTimeLabels[i].setGravity(Gravity.CENTER_VERTICAL);
            // The left padding is 10% of the width, which is 108 px on a 1080 px screen.
            bestTimeLabels[i].setPadding( 10 *widthOfScreen/100, 0, 0, 0);
            //add the text to its FrameLayout
            frameLayouts[i].addView(bestTimeLabels[i]);

            //add frameLayouts to layoutTextos
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthOfScreen - lp.width, 12 * heightOfScreen/100);
            layoutTextos.addView(frameLayouts[i],layoutParams);
        }

        //set layout Images
        final FrameLayout[] estilos = new FrameLayout[5];

        // border of the selected style
        GradientDrawable border = new GradientDrawable();
        // One drawable is shared by all frames: setting it on a new frame in the click handler
        // moves the gold border there, while the old frame gets a transparent colour.
        border.setStroke(SliceSizeDrag.stroke(contextPuzzle,1), 0xFFFFCC00);//stroke width and color
        border.setColor(Color.TRANSPARENT);

        //*****************create dynamic ImageViews for dynamic images
        for (int x = 0; x < 5; x++) {
            // add to layoutCelda the layout params
            RelativeLayout.LayoutParams layoutCelda = new RelativeLayout.LayoutParams(15 * heightOfScreen/100, 15 * heightOfScreen/100);
            // Each frame is a square 15% of the screen height on each side, which is 288 px on a
            // 1920 px screen.
            layoutCelda.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            estilos[x] = new FrameLayout(contextPuzzle);
            // The id equals the loop index, so onClick can map v.getId() straight back to estilos
            // and styleImages (0..4).
            estilos[x].setId(x);
            // With sound turned off the frames click silently, while the close button is silenced
            // whatever the setting.
            if (activadoSonido == 0) {
                estilos[x].setSoundEffectsEnabled(false);
            }
            layoutBotones.addView(estilos[x],layoutCelda);

            //new ImageView
            styleImages[x] = new ImageView(contextPuzzle);
            // An inset of 3% of the width on every side, 32 px on a 1080 px screen, keeps the
            // image inside the frame's border.
            styleImages[x].setPadding(3 * widthOfScreen/100, 3 * widthOfScreen/100, 3 * widthOfScreen/100, 3 * widthOfScreen/100);
            estilos[x].addView(styleImages[x]);
            styleImages[x].setId(x);

            //create draw background
            if (x == selecStyle) {
                // Only the starting style gets the border, and if selecStyle is outside 0..4, no
                // frame is marked.
                estilos[selecStyle].setBackgroundDrawable(border);
            }

            //select the style on click
            estilos[x].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the style that is already selected does nothing.
                    if (selectedIndex != v.getId()) {
                        // The field changes before the animations start, so a second click on the
                        // same frame while they run is ignored.
                        selectedIndex = v.getId();
                        for (int s = 0; s < 5; s++) {
                            if (s != v.getId()) {
                                estilos[s].setBackgroundColor(Color.TRANSPARENT);
                            } else {
                                v.setBackgroundDrawable(border);
                            }
                        }
                        // Both centre values stay 0 and serve only as the start and end offsets of
                        // the slides and the start angle of the flip.
                        float centerX = 0.0f;
                        float centerY = 0.0f;

                        // Flips the newly chosen style image from 0 to -90 degrees.
                        applyRotation(centerY, -90, v.getId());

                        //create animation for remove the scores function
                        TranslateAnimation removeAnim = new TranslateAnimation(
                                Animation.ABSOLUTE, centerX, Animation.ABSOLUTE, centerX,
                                Animation.ABSOLUTE, centerY, Animation.ABSOLUTE, heightOfScreen);
                        // The rows move down from their place by one screen height over 500 ms,
                        // and fillAfter holds them off screen until addAnim replaces this
                        // animation.
                        removeAnim.setDuration(500);
                        removeAnim.setFillAfter(true);
                        layoutTextos.startAnimation(removeAnim);

                        // handler for delay scores animations
                        Handler handAddAnimation = new Handler();
                        // The 500 ms delay matches removeAnim's duration, so the texts slide back
                        // in from above only after the slide-out has finished.
                        handAddAnimation.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //create animation for add scores function
                                TranslateAnimation addAnim = new TranslateAnimation(
                                        Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, centerX,
                                        Animation.ABSOLUTE, -heightOfScreen, Animation.ABSOLUTE, centerY);
                                // addAnim starts one screen height above and ends at the rows' own
                                // place, so they drop back in from the top.
                                addAnim.setDuration(500);
                                addAnim.setFillAfter(true);
                                layoutTextos.startAnimation(addAnim);

                                //set an empty listener
                                addAnim.setAnimationListener(new EmptyAnimationListener());
                            }

                            // A listener that does nothing, since the slide-in needs no follow-up.
                            class EmptyAnimationListener implements Animation.AnimationListener {

                                @Override
                                public void onAnimationEnd(Animation animation) {  }

                                @Override
                                public void onAnimationRepeat(Animation animation) { }

                                @Override
                                public void onAnimationStart(Animation animation) { }
                            }
                        }, 500);

                        // Reloads the scores for the new style. The labels change 300 ms later,
                        // while the texts are off screen.
                        loadScores(v.getId(), contextPuzzle);
                    }
                }
            });
        }

        // add images
        styleImages[0].setImageResource(R.drawable.estilo_0);
        // Slot 2 shows estilo_3 and slot 3 shows estilo_4, while the Crono row they load is still
        // named after the slot number.
        styleImages[1].setImageResource(R.drawable.estilo_1);
        styleImages[2].setImageResource(R.drawable.estilo_3);
        styleImages[3].setImageResource(R.drawable.estilo_4);

        // put focus the pop up window
        popupWindow.getContentView().setFocusableInTouchMode(true);
        // Focus lets the content view receive the key events handled by the listener set below.
        popupWindow.setFocusable(true);

        //show the pop up window
        popupWindow.showAtLocation(popupView, Gravity.CENTER_HORIZONTAL, 0, 0);

        // put puzzle score
        loadScores(selectedIndex, contextPuzzle);

        // listen for user back and menu button keypresses
        popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // menu button pressed
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Menu and back each close the popup only on the first key down, not on
                    // repeats or on key up, and returning true marks the key as handled.
                    popupWindow.dismiss();
                    return true;
                }
                // back button pressed
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }});
    }

    /**
     * Loads the Crono row named "estilo_"+position (e.g. "estilo_2") and fills the labels after
     * 300 ms. Index x holds the best time for size x, and index x+7 holds the other per-size
     * count.
     */
    public void loadScores(int position, final Context contexto){
        // The list is filled on this thread before the delayed task reads it, so the task always
        // sees the finished list.
        final ArrayList<Integer> puntuaciones = new ArrayList<Integer>();

        //create database
        DataBaseSQLiteHelper dbPuzzle = new DataBaseSQLiteHelper(contexto, "DBPuntuacion", null, 1);

        //change values
        SQLiteDatabase db = dbPuzzle.getWritableDatabase();
        if ( db != null ){
            String nombre = "estilo_" + position;
            //get values
            Cursor c = db.query("Crono", new String[]{},"nombre=?", new String[]{nombre}, null, null, null);
            // With no row, 16 zeros are added so that get(x+7) up to index 13 still works and
            // every time shows "00:00".
            if(c.getCount() == 0)
            {
                for (int x = 0; x < 16; x++) {
                    puntuaciones.add(0);
                }
            }
            //get values for array
            if(c.moveToFirst()){
                do {
                    // Cursor columns 1 to 7 become indices 0 to 6, the best times, and columns 8
                    // to 14 become indices 7 to 13, the counts, while column 0 is skipped. With
                    // several matching rows each one adds fourteen more values, but only the first
                    // row's values are shown.
                    puntuaciones.add(c.getInt(1));
                    puntuaciones.add(c.getInt(2));
                    puntuaciones.add(c.getInt(3));
                    puntuaciones.add(c.getInt(4));
                    puntuaciones.add(c.getInt(5));
                    puntuaciones.add(c.getInt(6));
                    puntuaciones.add(c.getInt(7));
                    puntuaciones.add(c.getInt(8));
                    puntuaciones.add(c.getInt(9));
                    puntuaciones.add(c.getInt(10));
                    puntuaciones.add(c.getInt(11));
                    puntuaciones.add(c.getInt(12));
                    puntuaciones.add(c.getInt(13));
                    puntuaciones.add(c.getInt(14));
                } while(c.moveToNext());
            }
            // The cursor and the database are closed before the delayed task runs, since that task
            // uses only the copied integers.
            c.close();
            //close data base
            db.close();
        }

        // fichas is the localised word placed after each piece count.
        String fichas = contexto.getResources().getString(R.string.fichas);
        // The sizes are the squares of 4, 6, 8, ..., 16, in the same order as the label indices.
        final String[] sizeLabels = {16 + " " + fichas,  36 + " " + fichas, 64 + " " + fichas, 100 + " " + fichas, 144 + " " + fichas, 196 + " " + fichas, 256 + " " + fichas};

        //Add delay for send value to TextView
        Handler addCredAnim = new Handler();
        // new Handler() binds to the calling thread's looper, which is the UI thread in both calls
        // here, so the labels are updated on that thread.
        addCredAnim.postDelayed(new Runnable() {
            @Override
            public void run() {
                for(int x=0; x<7;x++)
                {
                    // For a count of 5 and a best time of 75, row 1 shows the 36-piece label and
                    // ": 5", then a line break, then the mejor_tiempo text and ": 01:15".
                    bestTimeLabels[x].setText(sizeLabels[x] + ": " + puntuaciones.get(x+7) + System.getProperty("line.separator")
                    + contexto.getResources().getString(R.string.mejor_tiempo) + ": " + timePickerFormat(puntuaciones.get(x)));
                }
            }
        }, 300);

    }
    /**
     * Formats seconds as mm:ss under an hour and h:mm:ss from an hour on. For example, 75 gives
     * "01:15" and 3725 gives "1:02:05".
     */
    public String timePickerFormat(int segundos){
        String text = "";
        String hourMinutesPad = "";

        // Float division then truncation equals integer division for non-negative secondsPart.
        int totalMinutes = (int)((float)segundos/60);
        // Negative input gives negative parts, because % keeps the sign of segundos.
        int secondsPart = segundos%60;

        String minutesPad = "";
        String secondsSep = ":";
        String hourSecondsSep = ":";
        // Minutes below 10 get a leading zero and seconds below 10 get a zero after the colon, so
        // 65 gives "01:05".
        if(totalMinutes < 10) minutesPad = "0";
        if(secondsPart < 10) secondsSep = ":0";

        if(totalMinutes < 60) { text = minutesPad + String.valueOf(totalMinutes) + secondsSep + String.valueOf(secondsPart); }
        else{
            int minutos=0;
            // For 36125, totalMinutes 602 splits into 10 hours and 2 minutes, giving "10:02:05";
            // hours get no padding and have no upper limit.
            int horas = (int)((float)totalMinutes/60);
            minutos=totalMinutes%60;
            if(minutos < 10) hourMinutesPad = "0";
            if(secondsPart < 10) hourSecondsSep = ":0";
            text = String.valueOf(horas) + ":" + hourMinutesPad + String.valueOf(minutos) + hourSecondsSep + String.valueOf(secondsPart);
        }
        return text;
    }
}
