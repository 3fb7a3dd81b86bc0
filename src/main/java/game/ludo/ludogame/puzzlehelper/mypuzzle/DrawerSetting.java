/*
 * Builds the puzzle's popups from inflated layouts and keeps their working values in public fields
 * that all of them share. drawerMenu shows a left menu whose buttons open the settings sheet, the
 * scores popup or the store page. gameFinalSettings shows the finish screen, and its MENU key
 * opens createGameResetting. That sheet's accept button depends on finishPopup and uses
 * orderSetting as a marker that stops the finish screen from going back. Every toggle and piece
 * count goes through sharePrefData into one preferences file, and both sheets map their 0 to 70
 * seek bars onto piece counts with the same bands.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import game.ludo.ludogame.R;
import game.ludo.ludogame.helper.Constants;

/**
 * Builds and shows the puzzle popups: the slide-in side menu, the in-game settings sheet, the
 * reset sheet and the finish screen. Every setting is stored as an int in the "MisPreferencias"
 * preferences file.
 */
public class DrawerSetting {
	/**
	 * Looked up from the menu layout each time drawerMenu runs.
	 */
	public Button okButton,restartButton;
	/**
	 * menuPopup is created by drawerMenu and closed through animationClose. finishPopup is created
	 * by gameFinalSettings and is also dismissed by the reset sheet's accept button, so it must
	 * exist before that button is tapped.
	 */
	public PopupWindow menuPopup,finishPopup;
	/**
	 * Working values shared by every popup of this instance. Each sheet reloads them from
	 * preferences when it opens, so a value left by one sheet is replaced when another opens.
	 * orderSetting also carries the marker 2 for the finish screen.
	 */
	public int pieceCount,
	positionSetting,adjustSetting,
	previousPieceCount,orderSetting;
	/**
	 * Set by drawerMenu. Both slide animations act on it, so drawerMenu must have run before
	 * either is called.
	 */
	public RelativeLayout menuLayout;


	/**
	 * Returns a text size for the device's screen size class: large 26, xlarge 34; small, normal
	 * and undefined sizes all get 18.
	 */
	public static int screenSizeLay(Context context) {
		// screenLayout packs several fields into one int. The mask keeps only the size class, so
		// the comparisons below see one of the SIZE constants.
		int actualLayout = (context.getResources().getConfiguration().screenLayout & 
				Configuration.SCREENLAYOUT_SIZE_MASK); 
		if(actualLayout==Configuration.SCREENLAYOUT_SIZE_LARGE)
			return 26;
		else if(actualLayout==Configuration.SCREENLAYOUT_SIZE_XLARGE)
			return 34;
		else
			return 18;

	}
	public void animation(int sw){
		// Starts the menu one full menu width off the left edge and slides it to 0. The width
		// matches the 36 * sw / 100 layout width set in drawerMenu, so sw = 1000 starts at -360.
		TranslateAnimation animation = new TranslateAnimation(-36 * sw / 100, 0, 0, 0);
        animation.setDuration(300); 
        // Keeps the layout at the animation's end position instead of letting it snap back.
        animation.setFillAfter(true);

        menuLayout.startAnimation(animation);

    }
	/**
	 * Used by menu button 0, the close image and the menu's MENU and BACK keys. Each call posts
	 * its own delayed dismiss.
	 */
	public void animationClose(final int sw){
		// Slides the menu a whole screen width to the left, which is further than its own width,
		// so it leaves the screen entirely.
		TranslateAnimation animation = new TranslateAnimation(0, -sw, 0, 0);
        animation.setDuration(500); 
        animation.setFillAfter(true);
        menuLayout.startAnimation(animation);
		// A no-argument Handler binds to the calling thread's looper, so this must run on the UI
		// thread.
		Handler handler = new Handler();
        // The delay equals the 500 ms slide, so the popup disappears only once the menu is off
        // screen.
        handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				menuPopup.dismiss();
			}
        }, 500);
    }
	
	/**
	 * Opens the full-screen settings sheet. Changes to adjust, order and sound are written as each
	 * button is tapped. A new piece count is written only when the sheet closes, and only if it
	 * differs from the count it opened with.
	 */
	public void createDrawerGameSetting(final ImageSelectionActivity activity, final Context context, int sw, int sh) {
		LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gameStyleView = layoutInflater.inflate(R.layout.game_slice_style_setting, null);
		// Full sw by sh and shown at the top-left corner below, so the sheet covers the whole
		// screen.
		final PopupWindow popup = new PopupWindow( gameStyleView,sw,sh);
		popup.setAnimationStyle(R.style.animationName);
		// A fixed 300 px gradient with CLAMP, so seek bars wider than 300 px show the last colour
		// across the rest of the track.
		Shader mShader = new LinearGradient(0, 0, 300, 0,
				new int[] { Color.BLACK, Color.BLUE, Color.GREEN, Color.CYAN, Color.RED, Color.MAGENTA, Color.YELLOW, Color.WHITE, },
				null, Shader.TileMode.CLAMP);
		ShapeDrawable gradient= new ShapeDrawable(new RectShape());
		gradient.getPaint().setShader(mShader);
		// Defaults when nothing is stored: adjust 0, style 0, 36 pieces and position 1.
		SharedPreferences preferencesData = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
		adjustSetting = preferencesData.getInt("num_ajuste", 0);
		int PieceStyle=0,sonidoSetting;
		PieceStyle = preferencesData.getInt("estilo_pieza", 0); 
		pieceCount = preferencesData.getInt("num_piezas", 36);
		// positionSetting is never changed in this sheet. It only picks the rebuild path in the
		// dismiss listener.
		positionSetting = preferencesData.getInt("posicion", 1);
		Button backImage = (Button) gameStyleView.findViewById(R.id.imgBack);
		// This button and the MENU and BACK keys all close through dismiss, so the dismiss
		// listener and its piece-count save run on every close path.
		backImage.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	popup.dismiss();  
	        }
		});
		// Snapshot compared in the dismiss listener to decide whether the board must be rebuilt.
		previousPieceCount = pieceCount;
		final Button ajuste;
		// The label starts at the stored count, and the seek bar listener keeps it in step while
		// dragging.
		final TextView pieceOutput = (TextView) gameStyleView.findViewById(R.id.textView2);       
		pieceOutput.setText(String.valueOf(pieceCount));                 
		SeekBar seekbar = (SeekBar) gameStyleView.findViewById(R.id.seekBar1);
		seekbar.setProgressDrawable(gradient);
		// The seek bar has seven bands of 10 steps, one per piece count from 16 to 256 (4x4 up to
		// 16x16). The last band covers 60 to 70.
		seekbar.setMax(70);
		// Puts the thumb at the middle of the stored count's band. A count not in the list leaves
		// the progress as the layout sets it. The listener is attached afterwards, so this call
		// never rewrites pieceCount.
		if (pieceCount==16)
			seekbar.setProgress(5);
		else if (pieceCount==36)
			seekbar.setProgress(15);                           
		else if (pieceCount ==64)                            
			seekbar.setProgress(25);  
		else if (pieceCount==100)                     
			seekbar.setProgress(35);  
		else if (pieceCount==144)                                      
			seekbar.setProgress(45);
		else if (pieceCount==196)                                 
			seekbar.setProgress(55);  
		else if (pieceCount==256)                                  
			seekbar.setProgress(65);

		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser){
				// Always overwritten below, because the bands cover every progress from 0 up. For
				// example, progress 37 gives 100.
				pieceCount = progress;
				// Band edges: progress 9 gives 16, 10 gives 36, 59 gives 196, and 60 up to the
				// maximum of 70 give 256.
				if (progress >= 0 && progress < 10) {pieceCount = 16;}
				else if (progress > 9 && progress < 20) {pieceCount = 36; }
				else if (progress > 19 && progress < 30) { pieceCount = 64; }
				else if (progress > 29 && progress < 40) {pieceCount = 100; }
				else if (progress > 39 && progress < 50) {pieceCount = 144; }
				else if (progress > 49 && progress < 60) {pieceCount = 196; }
				else if (progress > 59) {pieceCount = 256; }
				pieceOutput.setText(""+pieceCount);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}                       
		});
		// Shows the stored style's icon. This first check treats every value other than 0, 1 and 3
		// as style 4, so a stored 2 shows the estilo4 image.
		final ImageView estilos = (ImageView) gameStyleView.findViewById(R.id.estilo_pieza);
		estilos.setPadding(5, 5, 5, 5);
		Drawable d;
		// Style 0's icon is wider than the others. For sh = 1000 it is 90 by 70 px, while the rest
		// are 70 by 70.
		if(PieceStyle == 0){
			d= ContextCompat.getDrawable(context,R.drawable.estilo0);
			d.setBounds(0, 0, sh*9/100, sh*7/100);                          
		} else if(PieceStyle==1) {
			d = ContextCompat.getDrawable(context,R.drawable.estilo1);
			d.setBounds(0, 0, sh*7/100, sh*7/100);   
		} else if (PieceStyle==3) {
			d = ContextCompat.getDrawable(context,R.drawable.estilo3);
			d.setBounds(0, 0, sh*7/100, sh*7/100);                             
		} else {
			d = ContextCompat.getDrawable(context,R.drawable.estilo4);
			d.setBounds(0, 0, sh*7/100, sh*7/100);                             
		} 
		estilos.setImageDrawable(d);
		estilos.setSoundEffectsEnabled(false);

		estilos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the stored style rather than a field, so the cycle continues from whatever
				// was last saved. From here 0 goes to 1, 1 to 3, 3 to 4, and any other value goes
				// back to 0.
				int estylSetting = preferencesData.getInt("estilo_pieza", 0);
				// Uses a fresh editor on each tap. commit writes the new style before the handler
				// returns, so the next tap reads it back.
				SharedPreferences.Editor editor = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).edit();
				if (estylSetting==0){  
					Drawable d = ContextCompat.getDrawable(context,R.drawable.estilo1);
					d.setBounds(0, 0, sh*7/100, sh*7/100);       
					estilos.setImageDrawable(d);
					estylSetting=1;
					editor.putInt("estilo_pieza", estylSetting);      
					editor.commit();
				}else if(estylSetting==1){
					Drawable d = ContextCompat.getDrawable(context,R.drawable.estilo3);
					d.setBounds(0, 0, sh*7/100, sh*7/100);       
					estilos.setImageDrawable(d);
					estylSetting=3;
					editor.putInt("estilo_pieza", estylSetting);      
					editor.commit();
				}else if(estylSetting==3){
					Drawable d = ContextCompat.getDrawable(context,R.drawable.estilo4);
					d.setBounds(0, 0, sh*7/100, sh*7/100);       
					estilos.setImageDrawable(d);
					estylSetting=4;
					editor.putInt("estilo_pieza", estylSetting);      
					editor.commit();
				}else{
					Drawable d = ContextCompat.getDrawable(context,R.drawable.estilo0);
					d.setBounds(0, 0, sh*9/100, sh*7/100);       
					estilos.setImageDrawable(d);
					estylSetting=0;
					editor.putInt("estilo_pieza", estylSetting);      
					editor.commit();
				}
			}

		});

		// 0 shows white_button and any other value shows round_button. The order and sound buttons
		// use the same pair.
		ajuste = (Button) gameStyleView.findViewById(R.id.ajuste);
		if(adjustSetting==0)
		ajuste.setBackgroundResource(R.drawable.white_button);
		else
		ajuste.setBackgroundResource(R.drawable.round_button);
		ajuste.setSoundEffectsEnabled(false);

		ajuste.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The new state is saved on every tap, so closing the sheet needs no extra save
				// for it.
				if(adjustSetting==0){
					adjustSetting = 1;
					ajuste.setBackgroundResource(R.drawable.round_button);

				}else{
					adjustSetting = 0;
					ajuste.setBackgroundResource(R.drawable.white_button);

				}

				sharePrefData(context, "num_ajuste", adjustSetting);
			}
		});

		// Defaults to 1, so order starts switched on. Reading it here also replaces a 2 left in
		// the field by the reset sheet's accept button.
		orderSetting = preferencesData.getInt("num_ordenar", 1); 
		gameStyleView.findViewById(R.id.layOrder);
		final Button ordenar = (Button) gameStyleView.findViewById(R.id.ordenar);
		if(orderSetting==0)
			ordenar.setBackgroundResource(R.drawable.white_button);
		else 
			ordenar.setBackgroundResource(R.drawable.round_button);
		
		ordenar.setSoundEffectsEnabled(false);
		
		// Unlike the sound button, this toggles from the field, which was loaded when the sheet
		// opened.
		ordenar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(orderSetting==0){
					ordenar.setBackgroundResource(R.drawable.round_button);
					orderSetting = 1;

					sharePrefData(context, "num_ordenar",orderSetting);          
				}else{
					ordenar.setBackgroundResource(R.drawable.white_button);
					orderSetting = 0;
					sharePrefData(context, "num_ordenar",orderSetting);   
				}
			}
		});

		gameStyleView.findViewById(R.id.laySound);
		final Button sonido = (Button) gameStyleView.findViewById(R.id.sonido);  
		// Read only to pick the starting background. The click handler below does not use this
		// local.
		sonidoSetting = preferencesData.getInt("num_sonido", 1); 
		if(sonidoSetting==0)
			sonido.setBackgroundResource(R.drawable.white_button);
		else
			sonido.setBackgroundResource(R.drawable.round_button);
		sonido.setPadding(5, 5, 5, 5);
		sonido.setSoundEffectsEnabled(false);
		
		sonido.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Decides from the saved value on each tap, so the button follows the preference
				// even if it changed elsewhere.
				if(preferencesData.getInt("num_sonido", 1)==0){
					sonido.setBackgroundResource(R.drawable.round_button);
					sharePrefData(context, "num_sonido", 1);          
				}else{
					sonido.setBackgroundResource(R.drawable.white_button);
					sharePrefData(context, "num_sonido", 0);    
				}
			}
		});

		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {  
			@Override  
			public void onDismiss() {

				// Rebuilds only when the count really changed. Position 0 takes the setOwnImages
				// path and any other value takes setBigImages. The count is then saved and the
				// snapshot moved forward, so a later dismiss with no change does nothing.
				if(previousPieceCount!=pieceCount){
					activity.nro_piezas = pieceCount;
							if (positionSetting==0)
								activity.setOwnImages();
							else
								activity.setBigImages();
				sharePrefData(context, "num_piezas", pieceCount);
				previousPieceCount=pieceCount;
			}}
		});
		// The popup must be focusable and its content focusable in touch mode, or the key listener
		// below never receives MENU or BACK.
		popup.setFocusable(true);                                                              
		popup.getContentView().setFocusableInTouchMode(true); 
		// NO_GRAVITY with offset 0, 0 anchors the popup at the window's top-left corner.
		popup.showAtLocation(gameStyleView, Gravity.NO_GRAVITY, 0, 0);
		popup.getContentView().setOnKeyListener(new View.OnKeyListener() {      
			@Override                                                                                                                                                
			public boolean onKey(View v, int keyCode, KeyEvent event) {    
				// Acts only on the first ACTION_DOWN of a press, so a held or repeating key closes
				// once. Other keys return false and pass through.
				if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {    
					popup.dismiss();                                                                                             
					return true;    
				} else if((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					popup.dismiss(); 
					return true;  
				}
				else                                                                                                                                            
				{                                                                                                                                            
					return false;    
				}    
			}    
		});  
	}
	/**
	 * Opens the sheet shown from the finish screen. Unlike the settings sheet, it saves the piece
	 * count as soon as the finger lifts off the seek bar.
	 */
	public void createGameResetting(final Context context, int sw, int sh) {
		SharedPreferences preferencesData = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
		LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.slice_size_popup, null);
		final PopupWindow popup = new PopupWindow( popupView,sw,sh);
		popup.setAnimationStyle(R.style.animationName);
		// Forced to fill the popup, so the layout covers the whole sw by sh window.
		RelativeLayout configLayout = (RelativeLayout)popupView.findViewById(R.id.layout_popup_config);
		configLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));

		int heightSeekBar = 10*sh/100;
		int strokeValue = SliceSizeDrag.stroke(context, 1);
		// This one border instance becomes the background of six views below: the frame, the seek
		// bar box, and the style, adjust, order and accept buttons.
		GradientDrawable border = new GradientDrawable();
		border.setStroke(strokeValue, 0xFFFFCC00);
		border.setColor(Color.TRANSPARENT); 
		final LinearLayout layBack = (LinearLayout) popupView.findViewById(R.id.layBack);
		// Closes only this sheet and leaves finishPopup open.
		final ImageView cerrar = (ImageView) popupView.findViewById(R.id.cerrar);
		layBack.setBackgroundDrawable(border);
		cerrar.setSoundEffectsEnabled(false);

		cerrar.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				popup.dismiss();  
			}
		});

		// Text size comes from SliceSizeDrag and is applied to both the title and the count.
		int textSize = new SliceSizeDrag().textSize(context);

		int PieceStyle;
		PieceStyle = preferencesData.getInt("estilo_pieza", 0); 
		// Loaded fresh from preferences, replacing whatever the settings sheet left in the shared
		// field. The default is 36.
		pieceCount = preferencesData.getInt("num_piezas", 36);

		final TextView titlePieces = (TextView) popupView.findViewById(R.id.textView1); 
		titlePieces.setTextSize(textSize);
		final TextView showSliceSize = (TextView) popupView.findViewById(R.id.textView2); 
		showSliceSize.setTextSize(textSize);
		showSliceSize.setText(String.valueOf(pieceCount));  

		LinearLayout seekbarBack = (LinearLayout) popupView.findViewById(R.id.lSeekBar);
		seekbarBack.setBackgroundDrawable(border);

		Shader mShader = new LinearGradient(0, 0, 300, 0,
				new int[] { Color.BLACK, Color.BLUE, Color.GREEN, Color.CYAN, Color.RED, Color.MAGENTA, Color.YELLOW, Color.WHITE, },
				null, Shader.TileMode.CLAMP);
		ShapeDrawable gradient= new ShapeDrawable(new RectShape());
		gradient.getPaint().setShader(mShader);

		SeekBar seekSliceSize = (SeekBar) popupView.findViewById(R.id.seekBar1);
		seekSliceSize.setProgressDrawable(gradient);
		seekSliceSize.setMax(70);
		// Same thumb placement as the settings sheet, at the middle of the stored count's band.
		// For example, 100 starts at 35.
		if (pieceCount == 16)
			seekSliceSize.setProgress(5);
		else if (pieceCount == 36)
			seekSliceSize.setProgress(15) ;                           
		else if (pieceCount == 64)                            
			seekSliceSize.setProgress(25);  
		else if (pieceCount == 100)                     
			seekSliceSize.setProgress(35);  
		else if (pieceCount == 144)                                      
			seekSliceSize.setProgress(45);
		else if (pieceCount == 196)                                 
			seekSliceSize.setProgress(55);  
		else if (pieceCount == 256)                                  
			seekSliceSize.setProgress(65);

		seekSliceSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser){
				pieceCount = progress;

				// Same band mapping as the settings sheet. For example, progress 52 gives 196.
				if (progress >= 0 && progress < 10) {
					pieceCount = 16;
				}
				else if (progress > 9 && progress < 20) {
					pieceCount = 36;
				}
				else if (progress > 19 && progress < 30) {
					pieceCount = 64;
				}
				else if (progress > 29 && progress < 40) {
					pieceCount = 100;
				}
				else if (progress > 39 && progress < 50) {
					pieceCount = 144;
				}
				else if (progress > 49 && progress < 60) {
					pieceCount = 196;
				}
				else if (progress > 59) {
					pieceCount = 256;
				}

				showSliceSize.setText(""+pieceCount);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Saves when the drag ends rather than on every progress step.
				sharePrefData(context, "num_piezas", pieceCount);  
			}                       
		});
		Button estilos = (Button) popupView.findViewById(R.id.estilo_pieza); 
		estilos.setBackgroundDrawable(border);
		// setCompoundDrawables draws using each drawable's existing bounds, so every icon gets its
		// bounds set before it is attached. Style 0 is 9% of sh wide and the others are square at
		// 7%.
		Drawable d;
		if(PieceStyle == 0){
			d= ContextCompat.getDrawable(context,R.drawable.estilo0);
			d.setBounds(0, 0, sh*9/100, sh*7/100);                          
		} else if(PieceStyle==1) {
			d = ContextCompat.getDrawable(context,R.drawable.estilo1);
			d.setBounds(0, 0, sh*7/100, sh*7/100);   
		} else if (PieceStyle==3) {
			d = ContextCompat.getDrawable(context,R.drawable.estilo3);
			d.setBounds(0, 0, sh*7/100, sh*7/100);                             
		} else {
			d = ContextCompat.getDrawable(context,R.drawable.estilo4);
			d.setBounds(0, 0, sh*7/100, sh*7/100);                             
		} 
		// The third argument is the right-hand slot, so the icon sits on the button's right side.
		estilos.setCompoundDrawables(null, null, d, null); 
		estilos.setSoundEffectsEnabled(false);
		estilos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Here the stored style cycles 0, 1, 2, 3 and back to 0. Each branch shows the
				// image named in it.
				int estylSetting = preferencesData.getInt("estilo_pieza", 0);
				SharedPreferences.Editor editor = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).edit();

				// The two sheets store different numbers for the same images. Here the estilo3
				// image is saved as 2 and estilo4 as 3, while the settings sheet saves them as 3
				// and 4. A 4 saved by the settings sheet falls to the last branch here and becomes
				// 0.
				if (estylSetting == 0) {  
					Drawable d = ContextCompat.getDrawable(GameSetting.context,R.drawable.estilo1);
					d.setBounds(0, 0, sh*7/100, sh*7/100);       
					estilos.setCompoundDrawables(null, null, d, null);  
					estylSetting = 1;
					editor.putInt("estilo_pieza", estylSetting);      
					editor.commit();
				} else if (estylSetting == 1){
					Drawable d = ContextCompat.getDrawable(GameSetting.context,R.drawable.estilo3);
					d.setBounds(0, 0, sh*7/100, sh*7/100);       
					estilos.setCompoundDrawables(null, null, d, null);  
					estylSetting = 2;
					editor.putInt("estilo_pieza", estylSetting);      
					editor.commit();
				} else if (estylSetting == 2){
					Drawable d = ContextCompat.getDrawable(GameSetting.context,R.drawable.estilo4);
					d.setBounds(0, 0, sh*7/100, sh*7/100);       
					estilos.setCompoundDrawables(null, null, d, null);  
					estylSetting = 3;
					editor.putInt("estilo_pieza", estylSetting);      
					editor.commit();
				} else {
					Drawable d = ContextCompat.getDrawable(GameSetting.context,R.drawable.estilo0);
					d.setBounds(0, 0, sh*9/100, sh*7/100);       
					estilos.setCompoundDrawables(null, null, d, null);  
					estylSetting=0;
					editor.putInt("estilo_pieza", estylSetting);      
					editor.commit();
				}

			}

		});

		adjustSetting = preferencesData.getInt("num_ajuste", 0);
		final Button ajuste = (Button) popupView.findViewById(R.id.ajuste);
		ajuste.setBackgroundDrawable(border);
		// One off/on pair of icons, each 7% of sh square, shared by the adjust and order buttons.
		final Drawable checkOff,checkOn;
		checkOff= ContextCompat.getDrawable(context,R.drawable.btn_check_off);
		checkOn= ContextCompat.getDrawable(context,R.drawable.btn_check_on);
		checkOff.setBounds(0, 0, sh*7/100, sh*7/100);  
		checkOn.setBounds(0, 0, sh*7/100, sh*7/100);

		// 0 shows the off icon and any other value shows the on icon.
		if (adjustSetting==0)                                               
			ajuste.setCompoundDrawables(null, null, checkOff, null); 
		else
			ajuste.setCompoundDrawables(null, null, checkOn, null); 
		ajuste.setSoundEffectsEnabled(false);
		// Toggles from the field and saves at once, like the settings sheet's adjust button.
		ajuste.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (adjustSetting==0) {
					adjustSetting = 1;
					ajuste.setCompoundDrawables(null, null, checkOn, null); 
				} else {
					adjustSetting = 0;
					ajuste.setCompoundDrawables(null, null, checkOff, null); 
				}

				sharePrefData(context, "num_ajuste", adjustSetting);   
			}
		});
		orderSetting = preferencesData.getInt("num_ordenar", 1);  
		final Button ordenar = (Button) popupView.findViewById(R.id.ordenar);  
		ordenar.setBackgroundDrawable(border);
		if(orderSetting==0)
			ordenar.setCompoundDrawables(null, null, checkOff, null); 
		else 
			ordenar.setCompoundDrawables(null, null, checkOn, null);
		ordenar.setSoundEffectsEnabled(false);
		ordenar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Saves at once. A later tap on accept overwrites this field with 2 but never
				// saves that 2.
				if (orderSetting == 0) {
					ordenar.setCompoundDrawables(null, null, checkOn, null); 
					orderSetting = 1;
					sharePrefData(context, "num_ordenar",orderSetting); 
				} else {
					ordenar.setCompoundDrawables(null, null, checkOff, null); 
					orderSetting = 0;
					sharePrefData(context, "num_ordenar",orderSetting);
				}
			}
		});
		// Accept is the only control here that closes both popups and starts a new level through
		// MainImagePageSetting.resetGameLevel.
		final Button aceptar= (Button) popupView.findViewById(R.id.aceptar);
		aceptar.setBackgroundDrawable(border);
		aceptar.setSoundEffectsEnabled(false);
		aceptar.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// 2 is a marker checked by finishPopup's dismiss listener. It must be set before
				// finishPopup.dismiss() so that listener skips backPressEvent. It replaces
				// whatever order value was held. finishPopup must already exist, which means
				// gameFinalSettings ran on this instance.
				orderSetting =2;
				finishPopup.dismiss();
				popup.dismiss();
				MainImagePageSetting.resetGameLevel(context);
			}
		});                                                       
		popup.setFocusable(true);                                                              
		popup.getContentView().setFocusableInTouchMode(true); 
		popup.showAtLocation(popupView, Gravity.NO_GRAVITY, 0, 0);
		popup.getContentView().setOnKeyListener(new View.OnKeyListener() {      
			@Override                                                                  
			public boolean onKey(View v, int keyCode, KeyEvent event) {    
				if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {    
					popup.dismiss();                                                                                             
					return true;    
				} else if((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					popup.dismiss(); 
					return true;  
				}
				else                                                                                                                                            
				{                                                                                                                                            
					return false;    
				}    
			}    
		}); 

		popup.setFocusable(true);                                                              
		popup.getContentView().setFocusableInTouchMode(true); 
		popup.showAtLocation(popupView, Gravity.NO_GRAVITY, 0, 0);
		popup.getContentView().setOnKeyListener(new View.OnKeyListener() {      
			@Override                                                                                                                                                
			public boolean onKey(View v, int keyCode, KeyEvent event) {    
				if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {    
					popup.dismiss();                                                                                             
					return true;    
				} else if((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					popup.dismiss(); 
					return true;  
				}
				else                                                                                                                                            
				{                                                                                                                                            
					return false;    
				}    
			}    
		});  

	}
	/**
	 * Builds the left slide-in menu of five icon buttons stacked 14% of sh apart.
	 */
	public void drawerMenu(final ImageSelectionActivity activity, final Context context, final int sw, final int sh){
		LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View menuView = layoutInflater.inflate(R.layout.drawer_game_menu, null);
		// rateUs reads appContext, and the rate button is created further down, so from this menu
		// appContext is always set first.
		appContext = context;
		// The popup spans the whole sw by sh area, while the visible menu is the 36% wide layout
		// inside it.
		menuPopup = new PopupWindow( menuView,sw,sh);
		menuLayout = (RelativeLayout) menuView.findViewById(R.id.layoutMenu);
		// The extra pixel keeps the width at least 1 when 36 * sw / 100 rounds down to 0.
		menuLayout.setLayoutParams(new RelativeLayout.LayoutParams(36 * sw / 100 + 1,
				sh));
		okButton = (Button) menuView.findViewById(R.id.btnok);
		restartButton = (Button) menuView.findViewById(R.id.btnrestart);
		SharedPreferences preferencesData = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
		menuLayout.setBackgroundColor(MainImagePageSetting.drawnColor(context, 
				preferencesData.getInt("num_color_fondo",-2)));
		final Button [] btn = new Button[5]; 
		// Index i picks both the icon name here and the switch case in the click handler. 0
		// closes, 1 opens settings, 2 opens scores and 4 rates. 3 has no case, so it only plays
		// the nudge.
		String [] resName = { "icon_back_1","icon_config2_1","icon_copa0_1","icon_juegos_1","icon_rate_1"};
		// For sh = 1000, each button is 70 px square and the tops sit at 0, 140, 280, 420 and 560.
		final int sep = 14*sh/100;
		int sonidoSetting = preferencesData.getInt("num_sonido", 1); 
		for(int i=0;i<btn.length;i++){
			btn[i]= new Button(context);
			// The id doubles as the array index. The click handler switches on it and uses it to
			// find which button to animate.
			btn[i].setId(i);
			// Each button is 7% of sh square, half of the 14% spacing, so the gap between buttons
			// equals one button height.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					7*sh/100,
					7*sh/100);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
			params.topMargin = sep*i; //Note we use the variables instead of a hardcoded value.
			menuLayout.addView(btn[i], params); 
			// Looks the drawable up by name. getIdentifier returns 0 when no resource has that
			// name.
			btn[i].setBackgroundResource(context.getResources().getIdentifier(resName[i], "drawable", context.getPackageName()));
			// The sound setting is read once, when the menu is built.
			if (sonidoSetting==0) btn[i].setSoundEffectsEnabled(false);
			btn[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new GameSetting(context);
					switch(v.getId()){
					case 0:
						animationClose(sw);
						break;
					case 1:
						createDrawerGameSetting(activity,context,sw,sh);
						break;
					case 2:
						// The menu opens scores with 0, while the finish screen passes the game's
						// piece style.
						ScoresPopup scores=new ScoresPopup();
						scores.createScoresPopup(0, context);
						break;
					case 4:
						rateUs();
						break;
					}
					// A short nudge played on every button after its action runs.
					TranslateAnimation trans = new TranslateAnimation(0,22,0,22); 
					trans.setDuration(150);
					trans.setInterpolator(new LinearInterpolator());
					// Indexing btn by the view id works only because the ids were set to 0 to 4
					// above. Any other id scheme would index out of range.
					btn[v.getId()].startAnimation(trans);  		
				}
			});
		}
		// Closes the menu with the same slide as button 0.
		ImageView iClose = (ImageView) menuView.findViewById(R.id.imageView1);
		if (sonidoSetting==0) iClose.setSoundEffectsEnabled(false);
			iClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				animationClose(sw);
			}
			});
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

			}
		});
		restartButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

			}
		});
		animation(sw);
		menuPopup.setFocusable(true);
		menuPopup.getContentView().setFocusableInTouchMode(true);
		// Centred horizontally and raised by 8% of sh.
		menuPopup.showAtLocation(menuView, Gravity.CENTER_HORIZONTAL, 0, -8*sh/100);
		// MENU and BACK slide the menu out instead of dismissing it at once, so the 500 ms close
		// animation still plays.
		menuPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {      
			@Override                                                                                                                                                
			public boolean onKey(View v, int keyCode, KeyEvent event) {    
				if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {    
					animationClose(sw);   
					return true;    
				} else if((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					animationClose(sw);
					return true;  
				}
				else                                                                                                                                            
				{                                                                                                                                            
					return false;    
				}    
			}    
		});  	
			
	}
	/**
	 * Rotates by giros degrees about the origin, with filtering on. For 90 or 270 the output swaps
	 * width and height. Other angles give a larger bounding box.
	 */
	public Bitmap rotar_bitmap(Bitmap b, float giros){
		Matrix matrix = new Matrix();
		matrix.postRotate(giros);
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), 
				matrix, true);
	}
	/**
	 * Every single-key save in this class goes through here, and each call opens its own editor.
	 */
	public void sharePrefData(Context c,String tag,int v){
		// commit() writes synchronously on the calling thread. Its success flag is ignored.
		SharedPreferences.Editor editor = c.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE).edit();
		 editor.putInt(tag, v);
		 editor.commit();		
	}
	/**
	 * Shows the finish screen with the board image scaled to boardSize square, the piece count and
	 * the times.
	 */
	public void gameFinalSettings(final GamePlayActivity activity, final Context context, int sw, int sh, 
			int boardSize, String charCurrentTime, String charBestTime, int timeRemaining) {
		LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gameFinalView = layoutInflater.inflate(R.layout.game_finish_congress, null);  
		// Full sw by sh window, like the sheets.
		finishPopup = new PopupWindow( gameFinalView,sw,sh);
		finishPopup.setAnimationStyle(R.style.animationName);

		SharedPreferences preferencesData = context.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);

		final ImageView mImageView = (ImageView) gameFinalView.findViewById(R.id.imagePuzzle);
		final ImageView bt_copa = (ImageView) gameFinalView.findViewById(R.id.bt_copa); 
		final TextView piezas = (TextView) gameFinalView.findViewById(R.id.tvPuzzleBox);
		final TextView tvCurrentTime = (TextView) gameFinalView.findViewById(R.id.tvCurrentTime); 
		gameFinalView.findViewById(R.id.tvBestTime); 
		final TextView tPreBestTime = (TextView) gameFinalView.findViewById(R.id.tvPreBestTime); 
		final TextView tCurrBestTime = (TextView) gameFinalView.findViewById(R.id.tvCurrBestTime); 

		context.getResources().getIdentifier(GamePlayActivity.imagePath, "drawable", context.getPackageName());
		context.getResources();
		// Both sides are scaled to boardSize, so a non-square source is stretched into a square.
		mImageView.setImageBitmap(Bitmap.createScaledBitmap(
				GamePlayActivity.imageSource == -1 ? Constants.bmp : Constants.bmp,
				boardSize, boardSize, true));
		// Captured once when the screen is built. The cup button passes this value to ScoresPopup
		// even if pieceStyle changes later.
		int copaSetting = GamePlayActivity.pieceStyle;
		bt_copa.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ScoresPopup scores = new ScoresPopup();
				scores.createScoresPopup(copaSetting, context);
			}
		});
		// Falls back to 25 when no count is stored.
		pieceCount = preferencesData.getInt("num_piezas", 25);
		piezas.setText(""+String.valueOf(pieceCount)+" ");
		tvCurrentTime.setText(charCurrentTime+" ");

		// With no best time stored, both best-time fields show the current time. With a stored
		// best time they are overwritten only when timeRemaining is 0, and otherwise keep the
		// layout's text.
		if( charBestTime== null){
			tCurrBestTime.setText(charCurrentTime+" ");
			tPreBestTime.setText(charCurrentTime+" ");	
		}else{
			if( timeRemaining == 0){

				tCurrBestTime.setText(charCurrentTime+" ");
				tPreBestTime.setText(charCurrentTime+" ");	
			}
		} 
		finishPopup.setFocusable(true);                                                               
		finishPopup.getContentView().setFocusableInTouchMode(true);                                                          
		// Shifted up by a full screen width from the centred position.
		finishPopup.showAtLocation(gameFinalView, Gravity.CENTER_HORIZONTAL, 0, -sw);

		finishPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {  
			@Override  
			public void onDismiss() {                
				// Returns to the previous screen 500 ms after closing, except when the reset
				// sheet's accept button set orderSetting to 2.
				if (orderSetting!=2){           	                                
					// A no-argument Handler uses the current thread's looper, so finishPopup must
					// be dismissed on the UI thread for the delayed return to run.
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							activity.backPressEvent();
						}
					}, 500);
				}
			}                                                                                 
		});
		finishPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {      
			@Override                                                                                                                                                
			public boolean onKey(View v, int keyCode, KeyEvent event) {    
				if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {    
					// MENU opens the reset sheet on top of this screen.
					createGameResetting(context, sw, sh);    
					return true;    
				} else if((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					// BACK closes the screen but still returns false, so the event keeps
					// propagating.
					finishPopup.dismiss();
				}    
				return false;    
			}    
		});  
	}

	public void rateUs(){
		// appContext is static and must be assigned before this is called.
		final String appName = appContext.getPackageName();
		// Tries the store app through the market scheme first. If nothing handles it, the same
		// page opens as a web link.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			appContext.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			appContext.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + 
							appContext.getPackageName())));
		}
	}
	/**
	 * Static, so every instance shares it, and each drawerMenu call replaces the value.
	 */
	public static Context appContext;
}
