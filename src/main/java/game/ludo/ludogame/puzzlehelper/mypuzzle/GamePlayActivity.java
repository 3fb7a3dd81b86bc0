/*
 * Builds a jigsaw game screen from the bitmap held in Constants.bmp. onCreate reads preferences
 * and intent extras, fits a square board to the screen and, when resuming, reads the stored game
 * row from the Partidas table. buildBoard cuts the board into pieceCount views in one of five
 * styles; except in style 1, each cut is masked by a scaled template. It then lays out each view
 * at its target point, shifted by offsetLeft and offsetTop. Pieces are either restored to their
 * saved places or scattered below the board, and drag listeners are attached after a delay.
 * Leaving by back saves positions, groups and time to SQLite and flags the image in preferences,
 * while finishGame records the solve time and shows a result dialog.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import game.ludo.ludogame.R;
import game.ludo.ludogame.helper.Constants;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the puzzle board from the chosen image in one of five piece styles, 0 to 4, lays out the
 * pieces, and saves or restores progress. Static fields outlive the activity, and clearPieceArrays
 * clears the piece arrays.
 */
public class GamePlayActivity extends Activity
{

	/**
	 * Id that onCreateDialog answers with a horizontal progress dialog; any other id gets null.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	/**
	 * sliceDrawHeights and sliceDrawWidths are indexed by piece and hold the size of each piece
	 * bitmap. sliceWidths is indexed by template and holds 14 entries.
	 */
	public static int[] sliceDrawHeights, sliceWidths, sliceDrawWidths;
	/**
	 * Target top-left of each piece. The layout loop in buildBoard adds offsetLeft and offsetTop
	 * in place, so after buildBoard these are container coordinates.
	 */
	public static Point[] slicePositions;
	/**
	 * Starts as 1% of the screen width, for example 10 on a 1080-pixel screen, and buildBoard
	 * replaces it with offsetLeft on narrow screens.
	 */
	public static int offsetTop;
	public static Bitmap bmp;
	public static int offsetLeft;
	/**
	 * imageSource comes from the "estilo" extra and defaults to -1. The values -2, -3 and -4 pick
	 * the branches in buildBoard and prepareChosenImage. pieceStyle selects one of the five
	 * cutting styles, 0 to 4.
	 */
	public static int imageSource, pieceStyle;
	public static ImageView[] sliceViews;
	public static File file1;
	public static String imagePath, imageName;
	/**
	 * When sortOrder is 1, pieces wait in a scrolling tray and use drag-drop. Any other value
	 * throws the pieces below the board and uses plain drag.
	 */
	public static int adjustType, sortOrder, pieceCount;
	/**
	 * Ids of pieces sitting at their target. Both touch listeners ignore these pieces.
	 */
	public static ArrayList<Integer> placedSlices;
	/**
	 * Random permutation of piece indices. restoreSavedGame removes pieces whose saved top lies on
	 * the board.
	 */
	public static ArrayList<Integer> shuffledSlices;
	public static ProgressDialog mProgressDialog;
	/**
	 * 1 resumes a saved game; the "para_cargar" extra defaults to 0 when absent.
	 */
	public static int loadMode;
	/**
	 * Set when no bitmap was available, so the board was never built. The back and settings paths
	 * then skip saving.
	 */
	public static boolean settingsLocked;
	/**
	 * Screen width as an integer percentage of height. For example, 1080 by 1920 gives 108000 /
	 * 1920 = 56.
	 */
	public static int screenPercent;
	public static int showimage;

	public int sliceTemplate;
	public Paint multiplyPaint;
	public int screenWidth, screenHeight;
	public Point sliceSize;
	/**
	 * Extra room each style needs around a grid cell. The fitting loop in onCreate uses it; style
	 * 1 uses 0.
	 */
	public int pieceInset;
	public Resources resources;
	public Bitmap sliceBitmap, scaledSlice;
	public HorizontalScrollView horizontalScrollView;
	public String strSavedPositionX;
	public String strSavedPositionY;
	public String groupString;
	/**
	 * Time value returned by GameTimer.gameStop, written to the tiempo column by saveGame.
	 */
	public long millis;
	public int boardWidth;
	/**
	 * Scratch value reused for unrelated intermediate results throughout onCreate and buildBoard.
	 */
	public int workValue, gridGap, rowStep, spacing, tabHeight, offsetY;
	/**
	 * settingsObject holds the SharedPreferences until buildBoard reads num_color_fondo through
	 * it, and only then is it reassigned to the settings button. Moving that read after the
	 * reassignment would fail the cast.
	 */
	public Object currentObject, settingsObject;
	public int[] pieceHeights;
	public Canvas sliceCanvas;
	public RelativeLayout piecesContainer;
	public CreateImageSlices createSlice;
	public Intent destinationIntent;
	public Bitmap sliceBitmapPart;
	/**
	 * Milliseconds before touch listeners are attached: 500 in tray mode and 2000 otherwise.
	 */
	public int thumbDelay, cellSize;
	/**
	 * Corner flags that restoreSavedGame sets and passes to the adjuster through setEsquina.
	 */
	public boolean topLeftDone = false;
	public boolean topRightDone = false;
	public boolean bottomLeftDone = false;
	public int gridSize;
	public GameTimer myGame = new GameTimer();
	/**
	 * Field-level loop counter shared by the loops in buildBoard, so no loop may rely on it
	 * keeping a value across another loop.
	 */
	public int boardHeight, index;
	public ImageSliceAdjust sliceAdjuster;
	public ImageView settingsButton;
	public ImageView bannerView;
	public int columnCount;
	public RelativeLayout containerLayout;
	/**
	 * Bound by ButterKnife.bind in onCreate. Touch handlers hide it once the player touches the
	 * screen.
	 */
	@BindView(R.id.txtstartgame)
	TextView txtstartgame;
	public RelativeLayout puzzleLayout;
	public int rowColumnGap;
	/**
	 * Scaled piece templates for the current style: 14 entries, or 8 for style 3. Style 1 does not
	 * create them.
	 */
	public Bitmap[] sliceBitmaps;
	public String slicePrefix;
	public int savedGroupCount;
	public Bitmap puzzleBitmap;
	public boolean bottomRightDone = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_play_setting);
		// Must run right after setContentView, since txtstartgame is used by later touch handlers.
		ButterKnife.bind(this);
		Constants.setSystemBarLight(this);

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setTitle("Download Image Tutorial");
		mProgressDialog.setMessage("Loading...");

		// The preference defaults to 1, so the hint only shows when the stored order is explicitly
		// 0.
		if(getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE).getInt("num_ordenar",1) == 0)
		{
			Toast toast = Toast.makeText(this, "Tap On Picture To Start Game", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

		/***  Screen Resolution  **/
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;

		/*** Receiving Data From Other Class ***/
		settingsObject = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
		// Defaults used when nothing is stored: adjust type 0, style 0, 36 pieces, help image 1.
		SharedPreferences preferences = (SharedPreferences) settingsObject;
		adjustType = preferences.getInt("num_ajuste", 0);
		pieceStyle = preferences.getInt("estilo_pieza", 0);
		pieceCount = preferences.getInt("num_piezas", 36);
		showimage = preferences.getInt("num_ayuda", 1);

		// The intent must carry extras, since getExtras is dereferenced directly. imagePath must
		// also be present, because it is split below.
		Bundle bundle = getIntent().getExtras();
		loadMode = bundle.getInt("para_cargar");
		imagePath = bundle.getString("nombre_imagen");
		sortOrder = preferences.getInt("num_ordenar", 1);
		imageSource = bundle.getInt("estilo",-1);

		Log.e("TAG", "nombre_imagen "+imagePath);
		Log.e("TAG", "para_cargar "+loadMode);
		Log.e("TAG", "num_ordenar "+sortOrder);

		/*** Count Of Box And Array ***/
		workValue = pieceCount;
		// Sized from the preference count. A resumed game keeps the same count, because its row is
		// looked up by name plus pieceCount.
		slicePositions = new Point[pieceCount];

		settingsLocked = false;
		/*** Pieces per row and column ***/
		gridSize = (int) Math.sqrt(pieceCount);

		screenPercent = (screenWidth*100 / screenHeight);

		ImageView altBanner = (ImageView)findViewById(R.id.banerAlternativo);

		altBanner.setVisibility(View.GONE);
		// Above 16 pieces, the alternative banner gets zero height and the background colour is
		// applied. bannerView is overwritten later in buildBoard.
		if(pieceCount > 16){

			LinearLayout.LayoutParams createbaner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
					,0);
			altBanner.setLayoutParams(createbaner);

			MainImagePageSetting.colorAdd(this, preferences.getInt("num_color_fondo",-2));
			bannerView = altBanner;
		}

		Log.e("TAG", "nombre_imagen"+imagePath);
		// The file name is the last path segment, so "/x/y/cat.jpg" gives "cat.jpg". This name
		// keys the saved game.
		String[] temp1 = imagePath.split("/");
		imageName = temp1[temp1.length - 1];
		offsetTop = (screenWidth*1)/100;

		resources = this.getResources();

		int  num_alto;
		// The board starts at 98% of the screen width, or 94% for style 1 on screens wider than
		// 65%.
		num_alto=98;
		if(screenPercent>65 && pieceStyle==1)
			num_alto=94;

		boardWidth = (screenWidth*num_alto)/100;
		// For example, 1080 × 98 / 100 = 1058, and with 6 per side each cell is 176.
		int gridCellSize = boardWidth/gridSize;
		// The inset is a percentage of the cell: 60% for style 0 (105 for 176), 33% for style 2,
		// and 50% for styles 3 and 4.
		switch(pieceStyle){
			case 0:
				pieceInset = 60*gridCellSize/100;
				break;
			case 2:
				pieceInset = 33*gridCellSize/100;
				break;
			case 3:
				pieceInset = 50*gridCellSize/100;
				break;
			case 4:
				pieceInset = 50*gridCellSize/100;
				break;
			default:
				pieceInset = 0;
				break;
		}

		// shrink the board until one row of pieces fits below it
		workValue = screenHeight - (boardWidth + 0 + offsetTop);
		// Each pass drops one percent of width until the cell plus inset fits under the board.
		// With 1080 by 1920, 1920 − 1068 = 852 exceeds 105 + 176 + 10 = 291, so no pass runs.
		// gridCellSize is not recomputed inside the loop.
		while((pieceInset + gridCellSize + offsetTop) >= workValue){
			num_alto--;
			boardWidth = (screenWidth*num_alto)/100;
			workValue = screenHeight - (boardWidth + 0 + offsetTop);
		}
		workValue = boardWidth;
		// Rounds down to a whole number of cells, so 1058 becomes 1056 for a 6 by 6 grid.
		boardWidth = boardWidth/gridSize*gridSize;
		boardHeight = boardWidth;

		sliceViews =new ImageView[pieceCount];

		// Loads the saved game. It overwrites pieceStyle, adjustType and sortOrder with the stored
		// values, so the branch taken in buildBoard and the drag mode follow the saved game.
		// The board width above was already computed from the preference values.
		if(loadMode==1)
		{
			// This runs before the per-piece arrays are sized, so those arrays still use the
			// preference pieceCount.
			loadSavedGame();
		}

		workValue = pieceCount;
		sliceDrawHeights = new int[pieceCount];
		sliceDrawWidths = new int[pieceCount];
		// Template-indexed arrays with 14 slots, the most templates any style loads.
		sliceWidths =new int[14];
		pieceHeights =new int[14];
		workValue = imageSource;

		Log.e("TAG", "img"+puzzleBitmap);

		try {
			// A read failure is only printed, and the result is discarded two lines later anyway.
			puzzleBitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), Uri.fromFile(new File(imagePath)));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Constants.bmp replaces the bitmap just read. The board is built only when that shared
		// bitmap is non-null; without it there is no game for back to save.
		puzzleBitmap = Constants.bmp;
		Log.e("TAG", "img"+puzzleBitmap);
		if (puzzleBitmap != null)
			buildBoard();
		else
			settingsLocked = true;
	}

	@Override
	public Dialog onCreateDialog(int id)
	{
		// The dialog is shown here, before the framework receives it.
		switch (id)
		{

			case DIALOG_DOWNLOAD_PROGRESS:

				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setMessage("Downloading file..");
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				return mProgressDialog;
			default:
				return null;
		}
	}
	/**
	 * Returns null for a malformed string.
	 */
	public URL stringToURL(String urlString) {
		try {
			return new URL(urlString);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * src is parsed only for logging. The result is the static bmp as it stands, or null when it
	 * was never set.
	 */
	public Bitmap getBitmapFromURL(final String src) {
		Log.e("TAG","bmp" +stringToURL(src));


		Log.e("TAG","bmp" + bmp);

		if(bmp != null)
		{
			return bmp;
		}

		return null;
	}

	/*** Bitmap Creation And Set ***/
	public void buildBoard()
	{

		// Source -1: the file is decoded only for the log line, and the board uses Constants.bmp
		// unscaled.
		if(imageSource== -1)
		{
			try {
				Log.e("TAG", "mBitmap:"+MediaStore.Images.Media.getBitmap(
						this.getContentResolver(), Uri.fromFile(new File(
								imagePath))));
			} catch (IOException e1) {

				e1.printStackTrace();
			}
			puzzleBitmap = Constants.bmp;

		}
		else if(imageSource== -2 && loadMode==0)
		{
			Bitmap galleryBitmap = Constants.bmp;
			puzzleBitmap = galleryBitmap;
			currentObject = galleryBitmap;
			workValue = boardWidth;
			puzzleBitmap = Bitmap.createScaledBitmap(galleryBitmap, boardWidth, boardWidth, true);
		}
		else if(imageSource!= -2){

			/*** Resizing and add Bitmap To Puzzle ***/
			puzzleBitmap = Constants.bmp;
			// Rotates, crops and saves the image, and turns imageSource into -2 for later back
			// handling.
			prepareChosenImage();
		}

		/*** Painting And creating and set Bitmap to Every PUZZLES ***/

		Bitmap sourceBitmap = puzzleBitmap;

		int check =  pieceStyle;
		workValue = check;

		// Style 0 template pieces. The cell is boardWidth / gridSize and the tab space is 37% of
		// it; for 1056 / 6 = 176, that gives round(65.12) = 65.
		if(check ==0){
			sliceBitmaps = new Bitmap[14];
			scaledSlice = null;
			createSlice = new CreateImageSlices();

			gridGap = boardWidth/gridSize;
			double gapWidth = Math.round(gridGap * 37.0F / 100.0F);
			spacing = (int) gapWidth;
			if(gridSize>8)
				slicePrefix = "pieza_0_p_" ;
			else
				slicePrefix = "pieza_0_" ;
			index = 0;
			while( index < 14){
				sliceBitmaps[index] = CreateBitmap.style0Template(this, index,slicePrefix);
				index += 1;
			}
			// The division is integer before rounding, so the fraction is dropped. If template 0
			// were square, (176 + 65) × 1 = 241 gives tabHeight 65.
			double cellGapHeight = Math.round((gridGap + spacing) * sliceBitmaps[0].getHeight() / sliceBitmaps[0].getWidth());
			tabHeight = (int) (cellGapHeight - gridGap);
			index = 0;
			while(index<14){
				// gap top height and bottom height according to the slice number
				sliceSize = SliceDivision.style0Size(index,gridGap,spacing,gridSize,tabHeight);
				scaledSlice = Bitmap.createScaledBitmap(sliceBitmaps[index], sliceSize.x, sliceSize.y, true);
				sliceBitmaps[index] = scaledSlice;
				sliceWidths[index] = sliceSize.x;
				pieceHeights[index] = sliceSize.y;
				index += 1;
			}
			// Horizontal and vertical overlap between neighbouring pieces, used by marginX and
			// marginY.
			rowColumnGap = (int) (tabHeight + gapWidth);

			// Board side is topRowWidth(gridSize) less one rowColumnGap for each of the
			// gridSize-1 joins.
			int boardSize = SliceDivision.topRowWidth(gridSize)-(rowColumnGap*(gridSize-1));
			//initializing the Board measurement
			boardWidth=boardSize;
			boardHeight=boardSize;
			puzzleBitmap = Bitmap.createScaledBitmap(puzzleBitmap, boardSize, boardSize, true);
			columnCount = 0;
			index = 0;

			// Pieces go row by row. columnCount restarts at 1 every gridSize pieces, so with 6 per
			// side, pieces 0, 6, 12 and so on start at x = 0.
			while(index<pieceCount)
			{
				sliceTemplate = createSlice.templateIndex(0, pieceCount, index);
				// Blank ARGB canvas the size of this piece's template. The cut and the mask are
				// painted into it.
				sliceBitmap = Bitmap.createBitmap(sliceWidths[sliceTemplate], pieceHeights[sliceTemplate], Bitmap.Config.ARGB_8888);
				sliceCanvas = new Canvas(sliceBitmap);
				slicePositions[index] = new Point(0 ,  0);

				if(columnCount <= gridSize-1 && columnCount != 0) {
					slicePositions[index].x = createSlice.marginX(rowColumnGap,sliceDrawWidths[index-1],slicePositions[index-1].x);
					columnCount += 1;
				}else{
					slicePositions[index].x = 0;
					columnCount = 1;
				}

				// The first row sits at y = 0. Each later piece is placed from the piece directly
				// above it, index − gridSize, so rows depend on the row before being finished.
				if(index < gridSize) {
					slicePositions[index].y = 0;
				}else{
					slicePositions[index].y = createSlice.marginY(rowColumnGap, columnCount, sliceDrawHeights[index-gridSize], slicePositions[index-gridSize].y);
				}

				int wi=slicePositions[index].x;
				int hi=slicePositions[index].y;
				// Bitmap.createBitmap throws when x + width or y + height falls outside
				// puzzleBitmap. The board size computed above must therefore cover every piece's
				// rectangle.
				sliceBitmapPart = Bitmap.createBitmap(puzzleBitmap, wi,hi,sliceWidths[sliceTemplate], pieceHeights[sliceTemplate]);

				sliceDrawHeights[index]=pieceHeights[sliceTemplate];
				sliceDrawWidths[index]=sliceWidths[sliceTemplate];
				// MULTIPLY multiplies both alpha and colour. Areas where the template is
				// transparent become transparent, giving the piece its outline and shading.
				multiplyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				multiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

				sliceCanvas.drawBitmap(sliceBitmapPart, 0, 0, null);
				sliceCanvas.drawBitmap(sliceBitmaps[sliceTemplate], 0, 0, multiplyPaint);

				sliceViews[index] = new ImageView(this);
				sliceViews[index].setImageBitmap(sliceBitmap);
				// The tag carries the template index for whoever reads the view later.
				sliceViews[index].setTag(sliceTemplate);
				index += 1;
			}
			// Only the last scaled template is recycled here. The whole template array is recycled
			// after the style branches.
			currentObject = scaledSlice;
			if(scaledSlice != null)
				scaledSlice.recycle();
		}
		else
		if(check ==1){

			// Style 1 is a plain square grid with no overlap and no templates.
			rowColumnGap =0;

			puzzleBitmap=Bitmap.createScaledBitmap(sourceBitmap,boardWidth,boardHeight, true);

			// boardWidth temporarily holds the cell size and is multiplied back after the loop.
			// The layout code below needs the full width.
			boardWidth = boardWidth/gridSize;

			workValue=0;
			columnCount = 0;
			currentObject = new CreateBitmap(this);
			index = 0;
			while(index < pieceCount){
				// workValue is the row's y and spacing the column's x. With a cell of 176, piece 7
				// starts at (176, 176).
				if(columnCount > gridSize-1) {
					columnCount=0;
					workValue = workValue+boardWidth;
				}

				spacing= columnCount*boardWidth;
				sliceViews[index]= new ImageView(this);
				sliceViews[index].setImageBitmap(((CreateBitmap) currentObject)
						.getImageBitmap(puzzleBitmap, spacing,  workValue, boardWidth, index, pieceCount));

				slicePositions[index]= new Point(spacing, workValue);
				columnCount = columnCount + 1;

				sliceDrawHeights[index]=boardWidth;
				sliceDrawWidths[index]=boardWidth;

				index +=1;
			}

			boardWidth = boardWidth*gridSize;

		}
		else
		if(check ==2){

			sliceBitmaps = new Bitmap[14];
			columnCount = 0;
			scaledSlice = null;

			cellSize = boardWidth/gridSize;
			workValue = cellSize;
			double tabSize = cellSize * 130.0F / 100.0F;
			workValue = gridGap = Math.round(cellSize * 5.0F / 100.0F);
			int tabRounded = (int) Math.round(tabSize);
			spacing = cellSize;
			tabHeight = tabRounded - cellSize;

			if(gridSize>8)
				slicePrefix = "pieza_2_50_" ;
			else
				slicePrefix = "pieza_2_100_" ;
			index = 0;
			while(index<14){

				sliceBitmaps[index] = CreateBitmap.style2Template(this, index, slicePrefix);
				sliceSize = SliceDivision.style2Size(index, gridGap, cellSize, tabHeight);
				scaledSlice = Bitmap.createScaledBitmap(sliceBitmaps[index], sliceSize.x, sliceSize.y, true);
				sliceBitmaps[index] = scaledSlice;
				sliceWidths[index] = sliceSize.x;
				pieceHeights[index] = sliceSize.y;
				index += 1;
			}

			createSlice = new CreateImageSlices();
			// rowColumnGap and rowStep both come to tabHeight + gridGap, 62 in the example, since
			// workValue still holds gridGap. The width and height formulas therefore give the same
			// side.
			rowColumnGap = gridGap + tabHeight;
			rowStep = tabHeight + workValue;
			spacing = SliceDivision.topRowWidth(gridSize);
			boardWidth = spacing - rowColumnGap*(gridSize-1);
			boardHeight = SliceDivision.topRowWidth(gridSize) - (gridSize-1)*rowStep;
			puzzleBitmap = Bitmap.createScaledBitmap(puzzleBitmap, boardWidth, boardHeight, true);

			index = 0;
			while(index<pieceCount)
			{
				slicePositions[index]= new Point(0, 0);
				sliceTemplate = createSlice.templateIndex(2, pieceCount, index);

				// The bitmap keeps the full template height even when the cut below is shortened.
				// The missing strip stays transparent and is masked out by MULTIPLY.
				sliceBitmap = Bitmap.createBitmap(sliceWidths[sliceTemplate],pieceHeights[sliceTemplate], Bitmap.Config.ARGB_8888);
				sliceCanvas = new Canvas(sliceBitmap);

				if(columnCount <= gridSize-1 && columnCount != 0) {
					slicePositions[index].x = createSlice.marginX(rowColumnGap,sliceDrawWidths[index-1],slicePositions[index-1].x);
					columnCount = columnCount+1;
				}else{
					slicePositions[index].x = 0;
					columnCount = 1;
				}

				if(index < gridSize) {

					slicePositions[index].y = 0;
				}else{
					slicePositions[index].y = createSlice.marginY(rowStep, columnCount, sliceDrawHeights[index-gridSize], slicePositions[index-gridSize].y);
				}

				Bitmap boardBitmap = puzzleBitmap;

				int wi=slicePositions[index].x;
				int hi=slicePositions[index].y;

				Log.e("TAG", "   i1====" + wi + "\n i4=======" + hi + "\nlocalObjectaa3[i5]====" + sliceWidths[sliceTemplate]
						+ "\nthis.altura[i5]======" + pieceHeights[sliceTemplate]);

				// When a piece would run past the bottom of the board image, the cut height is
				// reduced by the overflow.
				if((hi+pieceHeights[sliceTemplate])>boardBitmap.getHeight())
				{
					sliceBitmapPart = Bitmap.createBitmap(boardBitmap, wi,hi,sliceWidths[sliceTemplate], boardBitmap.getHeight()-hi);
				}
				else
					sliceBitmapPart = Bitmap.createBitmap(boardBitmap, wi,hi,sliceWidths[sliceTemplate], pieceHeights[sliceTemplate]);

				// The stored height is the template height, not the shortened cut height, so rows
				// below are placed from full heights.
				sliceDrawHeights[index]=pieceHeights[sliceTemplate];
				sliceDrawWidths[index]=sliceWidths[sliceTemplate];
				multiplyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				multiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
				sliceCanvas.drawBitmap(sliceBitmapPart, 0, 0, null);
				sliceCanvas.drawBitmap(sliceBitmaps[sliceTemplate], 0, 0, multiplyPaint);

				sliceViews[index] = new ImageView(this);
				sliceViews[index].setImageBitmap(sliceBitmap);
				sliceViews[index].setTag(sliceTemplate);
				index++;

			}
			currentObject = scaledSlice;
			if(scaledSlice != null)
				scaledSlice.recycle();
		}
		else
		if(check == 3){
			sliceBitmaps = new Bitmap[8];
			columnCount = 0;
			scaledSlice = null;

			int doubleGrid = gridSize*2;
			int boardSize = boardWidth/doubleGrid*doubleGrid;
			boardWidth = boardSize;
			spacing = boardSize;
			cellSize = boardSize/doubleGrid;
			boardHeight = boardSize;

			index = 0;
			while(index<8){

				sliceBitmaps[index] = CreateBitmap.style3Template(this,index);
				sliceSize = SliceDivision.style3Size(index, cellSize);
				scaledSlice = Bitmap.createScaledBitmap(sliceBitmaps[index], sliceSize.x, sliceSize.y, true);
				sliceBitmaps[index] = scaledSlice;
				sliceWidths[index] = sliceSize.x;
				pieceHeights[index] = sliceSize.y;
				index+=1;
			}
			createSlice = new CreateImageSlices();
			rowColumnGap = cellSize;
			puzzleBitmap = Bitmap.createScaledBitmap(puzzleBitmap, boardWidth, boardHeight, true);
			index = 0;
			while(index<pieceCount)
			{
				slicePositions[index]= new Point(0, 0);
				sliceTemplate = createSlice.templateIndex(3, pieceCount, index);

				sliceBitmap = Bitmap.createBitmap(sliceWidths[sliceTemplate],pieceHeights[sliceTemplate], Bitmap.Config.ARGB_8888);
				sliceCanvas = new Canvas(sliceBitmap);

				if(columnCount <= gridSize-1 && columnCount != 0) {
					// The style 3 margin helpers also take the template index, since the spacing
					// depends on the piece shape.
					slicePositions[index].x = createSlice.marginX3(cellSize, sliceDrawWidths[index-1], slicePositions[index-1].x, sliceTemplate);
					columnCount = columnCount+1;
				}else{
					slicePositions[index].x = 0;
					columnCount = 1;
				}

				if(index < gridSize) {

					slicePositions[index].y = 0;
				}else{
					slicePositions[index].y = createSlice.marginY3(cellSize, sliceDrawHeights[index-gridSize], slicePositions[index-gridSize].y, sliceTemplate);
				}

				int wi=slicePositions[index].x;
				int hi=slicePositions[index].y;

				sliceBitmapPart = Bitmap.createBitmap(puzzleBitmap, wi,hi,sliceWidths[sliceTemplate], pieceHeights[sliceTemplate]);

				sliceDrawHeights[index]=pieceHeights[sliceTemplate];
				sliceDrawWidths[index]=sliceWidths[sliceTemplate];
				multiplyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				multiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
				sliceCanvas.drawBitmap(sliceBitmapPart, 0, 0, null);
				sliceCanvas.drawBitmap(sliceBitmaps[sliceTemplate], 0, 0, multiplyPaint);

				sliceViews[index] = new ImageView(this);
				sliceViews[index].setImageBitmap(sliceBitmap);
				sliceViews[index].setTag(sliceTemplate);
				index++;
			}
			currentObject = scaledSlice;
			if(scaledSlice != null)
				scaledSlice.recycle();
		}
		else
		if(check == 4){
			sliceBitmaps = new Bitmap[14];
			scaledSlice = null;

			createSlice = new CreateImageSlices();
			index = 0;
			while(index<14){

				sliceBitmaps[index] = CreateBitmap.style4Template(this,index,gridSize);
				index+=1;
			}
			// number of triangle units across the board
			int divisions = (gridSize-2)/2*6 + 7 + (gridSize-2)/2*4 - (gridSize-1);
			int boardSize = boardWidth/divisions*divisions;
			spacing = boardSize;
			rowColumnGap = boardSize/divisions;
			boardWidth = boardSize;
			boardHeight = boardSize;
			index = 0;
			while(index<14){
				sliceSize = SliceDivision.style4Size(index, rowColumnGap, gridSize);
				scaledSlice = Bitmap.createScaledBitmap(sliceBitmaps[index], sliceSize.x, sliceSize.y, true);
				sliceBitmaps[index] = scaledSlice;
				sliceWidths[index] = sliceSize.x;
				pieceHeights[index] = sliceSize.y;
				index+=1;
			}
			puzzleBitmap = Bitmap.createScaledBitmap(puzzleBitmap,boardWidth, boardHeight, true);
			columnCount = 0;
			index = 0;
			while(index<pieceCount){
				sliceTemplate = createSlice.templateIndex(4, pieceCount, index);
				sliceBitmap = Bitmap.createBitmap(sliceWidths[sliceTemplate], pieceHeights[sliceTemplate], Bitmap.Config.ARGB_8888);
				sliceCanvas = new Canvas(sliceBitmap);
				slicePositions[index]= new Point( 0, 0);
				if(columnCount <= gridSize-1 && columnCount != 0) {
					slicePositions[index].x = createSlice.marginX(rowColumnGap,sliceDrawWidths[index-1],slicePositions[index-1].x);
					columnCount = columnCount+1;
				}else{
					slicePositions[index].x = 0;
					columnCount = 1;
				}

				if(index < gridSize) {

					slicePositions[index].y = 0;
				}else{
					slicePositions[index].y = createSlice.marginY(rowColumnGap, columnCount, sliceDrawHeights[index-gridSize], slicePositions[index-gridSize].y);
				}

				int wi=slicePositions[index].x;
				int hi=slicePositions[index].y;
				sliceBitmapPart = Bitmap.createBitmap(puzzleBitmap, wi, hi, sliceWidths[sliceTemplate], pieceHeights[sliceTemplate]);

				sliceDrawHeights[index]=pieceHeights[sliceTemplate];
				sliceDrawWidths[index]=sliceWidths[sliceTemplate];
				multiplyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				multiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
				sliceCanvas.drawBitmap(sliceBitmapPart, 0, 0, null);
				sliceCanvas.drawBitmap(sliceBitmaps[sliceTemplate], 0, 0, multiplyPaint);
				sliceViews[index] = new ImageView(this);
				sliceViews[index].setImageBitmap(sliceBitmap);
				sliceViews[index].setTag(sliceTemplate);

				index+=1;
			}
			currentObject = scaledSlice;
			if(scaledSlice != null)
				scaledSlice.recycle();
		}

		// Released once every style's loop has finished cutting from it.
		if(puzzleBitmap!=null)
			puzzleBitmap.recycle();

		// Style 1 never fills sliceBitmaps, so the loop is skipped there. Otherwise it could touch
		// a null or stale array.
		if(pieceStyle!=1){
			index = 0;
			while(index<sliceBitmaps.length)
			{
				if(sliceBitmaps[index]!=null)
					sliceBitmaps[index].recycle();
				index +=1;
			}
		}

		// Centres the board: (1080 − 1056) / 2 = 12.
		offsetLeft = (screenWidth-boardWidth)/2;
		if(screenPercent<65)
		{
			offsetTop = offsetLeft;
		}
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.scrollPiezas);

		// In tray mode, a gesture that starts above boardHeight is consumed, so dragging on the
		// board does not scroll the tray. The decision is taken on ACTION_DOWN and kept for the
		// rest of that gesture.
		if(sortOrder== 1){
			horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {

				public boolean val = false;
				@Override
				public boolean onTouch(View view, MotionEvent ev) {
					if(ev.getAction()==MotionEvent.ACTION_DOWN)
					{
						txtstartgame.setVisibility(View.GONE);
						val = ((int)ev.getY() < boardHeight)?true:false;
					}

					return val;
				}
			});
		}
		horizontalScrollView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		piecesContainer = (RelativeLayout) findViewById(R.id.contenedorPiezas);
		containerLayout = (RelativeLayout) findViewById(R.id.layoutContenedor);

		// The container is exactly board-sized and placed at the same offsets as the pieces'
		// targets.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(boardWidth,boardHeight);
		params.topMargin = offsetTop;
		params.leftMargin = offsetLeft;
		containerLayout.setLayoutParams(params);

		params = new RelativeLayout.LayoutParams(screenWidth,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		puzzleLayout =(RelativeLayout) findViewById(R.id.layoutPuzzle);
		puzzleLayout.setLayoutParams(params);


		// Offsets are added into slicePositions itself, which restoreSavedGame later compares
		// against saved margins. View ids are set to the piece index, which placedSlices and the
		// listeners rely on.
		for(index=0;index<pieceCount;index++){
			params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			Point pos = slicePositions[index];
			currentObject = pos;
			pos.x = pos.x + offsetLeft;
			pos.y = pos.y + offsetTop;
			params.leftMargin = pos.x;
			params.topMargin = pos.y;

			piecesContainer.addView(sliceViews[index], params);
			sliceViews[index].setId(index);
		}

		placedSlices = new ArrayList<Integer>();
		shuffledSlices = new ArrayList<Integer>();

		workValue = boardHeight;
		// free height below the board
		spacing = screenHeight-(offsetTop+boardHeight+0 );
		Log.e("TAG", "para_cargar : "+loadMode+" num_ordenar: "+sortOrder);
		// A resumed game gets no createSliceGroup calls. Its groups come from the saved string in
		// restoreSavedGame.
		if(loadMode ==1)
		{
			sliceAdjuster = new ImageSliceAdjust(this,0,boardWidth
					,boardHeight,rowColumnGap);
			// Shuffling after each add still ends with a random permutation of 0 to n − 1.
			for (index = 0; index < slicePositions.length; index++)
			{
				shuffledSlices.add(index);
				Collections.shuffle(shuffledSlices);
			}

			restoreSavedGame();
			if(sortOrder== 1){
				GameAnimationAndSetSlice.layOutTray(this, gridSize, spacing, boardHeight, screenWidth);
			}
		}
		else
		{
			sliceAdjuster = new ImageSliceAdjust(this,0,boardWidth
					,boardHeight,rowColumnGap);
			for(index=0;index<pieceCount;index++)
			{
				// A new game registers every piece with the adjuster before any piece is thrown.
				sliceAdjuster.createSliceGroup(index);

			}
			for(index=0;index<slicePositions.length;index++)
			{
				shuffledSlices.add(index);
				Collections.shuffle(shuffledSlices);
			}
			if(sortOrder!= 1)
			{
				for (index = 0; index < pieceCount; index++) {
					// Piece index is thrown into the free space below the board, using the height
					// of the piece at the same shuffled position.
					GameAnimationAndSetSlice.throwSlice(index,(offsetTop+boardHeight), spacing,sliceDrawHeights[shuffledSlices.get(index)] ,gridSize);
				}

				RelativeLayout.LayoutParams fillParams = new RelativeLayout.LayoutParams(100,100);
				// Placed gridSize × 300 pixels right of the last top-row piece, for example 1800
				// plus its x for 6 per side, at the bottom edge of the board.
				fillParams.leftMargin = ((gridSize*100)*3) + slicePositions[gridSize-1].x;
				fillParams.topMargin = boardHeight+offsetTop;
				ImageView filler = (ImageView)findViewById(R.id.relleno);
				filler.setLayoutParams(fillParams);
			}
		}

		MainImagePageSetting.setImagePage(this,showimage,boardWidth,boardHeight);
		// Replaces the timer created by the field initializer, so timing starts from a fresh
		// instance here.
		myGame = new GameTimer();

		workValue = ((SharedPreferences) settingsObject).getInt("num_color_fondo",-2);

		spacing = screenWidth;
		Log.e("TAG","values width "+spacing*10/100+"height" +spacing*10/100);

		// Square button one tenth of the screen width: 108 on a 1080 screen. It sits 2% of the
		// width below the board and from the left edge.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(screenWidth*10/100,screenWidth*10/100);
		param.topMargin = screenWidth*2/100+boardHeight+offsetTop;
		param.leftMargin =  (screenWidth*2/100);


		settingsButton = (ImageView) findViewById(R.id.botonConfig);
		settingsObject = settingsButton;
		settingsButton.setLayoutParams(param);
		settingsButton.setSoundEffectsEnabled(false);
		bannerView = settingsButton;
		settingsButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {

				TranslateAnimation animation = new TranslateAnimation(0, 22, 0, 0); // Move left to right horizontally
				animation.setDuration(150);
				animation.setInterpolator(new LinearInterpolator());
				settingsButton.startAnimation(animation);
				GameSetting settings = new GameSetting(GamePlayActivity.this);
				// With no board built, the settings click only offers the reset view.
				if(settingsLocked)
				{
					settings.gameSettingReset();
					return;
				}
				settings.gamePlaySettings(boardWidth,boardHeight);
			}
		});


		if(sortOrder == 1){
			thumbDelay = 500;
		}else{
			thumbDelay = 2000;
		}
		// enable touch handling on the pieces after a delay
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// finishGame clears sliceViews through clearPieceArrays, so a delayed run after
				// the game ended does nothing.
				if(sliceViews!=null){
					thumbOnTouch();
				}
			}
		}, thumbDelay);

	}

	/**
	 * Attaches one listener per piece. Which kind depends on sortOrder, which a resumed game may
	 * have replaced with its stored value.
	 */
	public void thumbOnTouch()

	{

		for(int i=0; i < pieceCount;i++)
		{   txtstartgame.setVisibility(View.GONE);
			if(sortOrder==1) {
				setDragDropListener(sliceViews[i], i);
			}
			else {
				setDragListener(sliceViews[i], i);
			}
		}
	}

	public final void setDragDropListener(final View thumbnailView, int index){
		Log.e("TAG", "onTouch1");
		thumbnailView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				txtstartgame.setVisibility(View.GONE);
				// a piece already in place is not moved
				if (placedSlices.contains(view.getId()))
				{
					return false;
				}
				sliceAdjuster.dragDropImageSlice(event,view);
				return true;
			}
		});
	}



	public final void setDragListener(final View thumbnailView, int index){
		txtstartgame.setVisibility(View.GONE);
		Log.e("TAG", "onTouch2");
		thumbnailView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// a piece already in place is not moved
				if (placedSlices.contains(view.getId())){
					return false;
				}
				sliceAdjuster.dragImageSlice(event, view);
				return true;
			}
		});
	}
	/*** Save the game if needed and leave the screen ***/
	public void backPressEvent() {
		// Progress is saved only while settings are not locked. Photos save under imageName into
		// "fotos_media", and everything else saves under imageName into "puzzles_media".
		if(imageSource!=-1&&!settingsLocked){

			// The timer must be stopped before saveGame, which writes millis into the row.
			millis = myGame.gameStop(this);
			saveGame(imageName,"fotos_media");



			destinationIntent = new Intent(this, ImageSelectionActivity.class);



		}else if(imageSource!=-1 && settingsLocked){
			destinationIntent = new Intent(this, ImageSelectionActivity.class);

		}else if(!settingsLocked){
			millis = myGame.gameStop(this);
			saveGame(imageName,"puzzles_media");

			destinationIntent = new Intent(this, ImageSelectionActivity.class);

		}else if(imageSource==-1)
		{
			destinationIntent = new Intent(this, ImageSelectionActivity.class);
		}
		else{
			destinationIntent = new Intent(this, ImageSelectionActivity.class);

		}

		// Views are hidden and removed before finishing. onDestroy then walks the same layout.
		RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.layout1);
		mainLayout.setVisibility(View.GONE);
		mainLayout.removeAllViews();
		finish();
	}

	public Bitmap bitmapMatrix(Bitmap bitmapassest, float angle)
	{
		// Matrix applies the rotation to the bitmap
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// A 90 or 270 degree turn swaps width and height, because createBitmap sizes the result to
		// the rotated bounds.
		return Bitmap.createBitmap(bitmapassest, 0, 0, bitmapassest.getWidth(), bitmapassest.getHeight(), matrix, true);
	}

	/**
	 *   Rotates the picked photo by its EXIF orientation, crops or scales it to the board
	 *   and saves it as a new image.
	 */

	public void prepareChosenImage()
	{

		// Only sources other than -2 are processed. Since this sets imageSource to -2 at the end,
		// a second call does nothing.
		if(imageSource!=-2 ){
			ExifInterface ei = null;
			try {
				ei = new ExifInterface(imagePath);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The EXIF rotation is applied before cropping, so the crop coordinates refer to the
			// upright image. A file whose EXIF data cannot be read counts as upright.
			int orientation = ei == null ? ExifInterface.ORIENTATION_NORMAL : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			switch(orientation) {

				case ExifInterface.ORIENTATION_ROTATE_90:
					puzzleBitmap =bitmapMatrix(puzzleBitmap, 90);
					break;

				case ExifInterface.ORIENTATION_ROTATE_180:
					puzzleBitmap = bitmapMatrix(puzzleBitmap, 180);
					break;

				case ExifInterface.ORIENTATION_ROTATE_270:
					puzzleBitmap = bitmapMatrix(puzzleBitmap, 270);
					break;

				case ExifInterface.ORIENTATION_NORMAL:
				default:
					break;
			}

			Bundle extras = getIntent().getExtras();
			// p_x, p_y, ancho and alto describe the selection box in the picking screen's
			// coordinates, and ancho_recuadro is the box side. For source -4, ancho and alto must
			// be non-zero, since the crop divides by them.
			int p_x = extras.getInt("p_x", 0);
			int p_y = extras.getInt("p_y", 0);
			int alto_mainActivity = extras.getInt("alto", 0);
			int ancho_mainActivity = extras.getInt("ancho", 0);
			int ancho_recuadro = extras.getInt("ancho_recuadro", 0);


			int alto_Finish = boardWidth; // medida del cuadro que enmarcar la nueva imagen Bitmap

			int xPosition;
			int yPosition;
			int resizeBitmap;
			int widthImage;
			int heightImage;
			// Source -3 stretches the whole image to the board square, ignoring aspect ratio.
			if(imageSource == -3)
			{
				puzzleBitmap = Bitmap.createScaledBitmap(puzzleBitmap, alto_Finish,alto_Finish, true);
			}
			else  if(imageSource == -4)
			{
				// Screen coordinates are mapped to bitmap pixels. With a 3000-pixel-wide image
				// shown 1000 wide, p_x 200 gives x 600 and a 500 box gives a 1500 crop.
				xPosition = puzzleBitmap.getWidth() * p_x / ancho_mainActivity;
				yPosition = puzzleBitmap.getHeight() * p_y / alto_mainActivity;
				resizeBitmap = puzzleBitmap.getWidth() * ancho_recuadro / ancho_mainActivity;

				widthImage = xPosition+resizeBitmap;

				// The crop side is shrunk so it stays inside the bitmap on both axes. An x of 600
				// with a 2500 side on a 3000 image becomes 2400.
				if (widthImage>puzzleBitmap.getWidth())
					resizeBitmap -= widthImage - puzzleBitmap.getWidth();

				heightImage = yPosition+resizeBitmap;
				if (heightImage>puzzleBitmap.getHeight())
					resizeBitmap -= heightImage - puzzleBitmap.getHeight();

				puzzleBitmap = Bitmap.createBitmap(puzzleBitmap, xPosition, yPosition, resizeBitmap, resizeBitmap);
				puzzleBitmap = Bitmap.createScaledBitmap(puzzleBitmap, alto_Finish, alto_Finish, true);

			}

			DataBaseHelper db = new DataBaseHelper(this);
			SharedPreferences preferences = getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE);
			int lastImageNumber = preferences.getInt("num_nombre", 1);
			// The counter is appended after a fixed "00", so 7 gives "img_007.smg" and 12 gives
			// "img_0012.smg". The counter is committed before the photo is saved.
			imageName = "img_00"+String.valueOf(lastImageNumber)+".smg";

			preferences.edit().putInt("num_nombre", lastImageNumber+1).commit();
			db.savePhoto(imageName,puzzleBitmap,getApplicationContext());
			// From here on, the image counts as a stored photo, so backPressEvent saves it under
			// fotos_media.
			imageSource = -2;
		}
	}


	/**
	 * Nulls the shared piece arrays. The delayed listener task checks sliceViews for null before
	 * using it.
	 */
	public void clearPieceArrays(){
		sliceViews = null;
		sliceDrawWidths = null;
		sliceDrawHeights = null;
		slicePositions  = null;
		sliceWidths = null;
		placedSlices  = null;
		shuffledSlices  = null;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		clearViewTree(findViewById(R.id.layout1));
		System.gc();
	}

	/**
	 * Children are cleared depth-first before their parent's removeAllViews, and background
	 * callbacks are detached. Any exception from removeAllViews is swallowed.
	 */
	public final void clearViewTree(View view)
	{
		if (view.getBackground() != null)
		{
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				clearViewTree(((ViewGroup) view).getChildAt(i));
			}
			try
			{
				((ViewGroup) view).removeAllViews();
			} catch (Exception e)
			{
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The menu key opens settings only on the first press, not on key repeats.
		if(keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
			GameSetting settings = new GameSetting(this);
			if(settingsLocked)
			{
				settings.gameSettingReset();
			}
			else
			{
				settings.gamePlaySettings(boardWidth,boardHeight);
			}
			return true;
		}

		// Back saves and finishes first, then still passes the key to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
			backPressEvent();
		return super.onKeyDown(keyCode, event);
	}

	public void saveGame(String name,String prefsName) {

		List<List<Integer>> setList=sliceAdjuster.getGrupo();

		StringBuilder builder = new StringBuilder();
		StringBuilder builder1 = new StringBuilder();
		StringBuilder builder2 = new StringBuilder();
		for (int i = 0; i < pieceCount; i++) {
			// Positions are saved as comma-terminated lists of each view's left and top, for
			// example "12,200,". restoreSavedGame splits them back in the same order.
			builder.append(sliceViews[i].getLeft()).append(",");
		}

		String imgX = builder.toString();

		builder.delete(0, pieceCount - 1);

		for (int i = 0; i < pieceCount; i++) {
			builder1.append(sliceViews[i].getTop()).append(",");
		}

		String imgY = builder1.toString();



		// each group as three-digit piece numbers, groups separated by commas
		for(int i=0; i<setList.size();i++)
		{
			// Each group is written as zero-padded three-digit piece numbers, so [1, 12, 105]
			// becomes "001012105,". restoreSavedGame relies on this fixed width to split groups again, so
			// piece numbers must stay below 1000.
			Integer s[]=setList.get(i).toArray(new Integer[setList.get(i).size()]);
			for(int j=0; j<s.length;j++) {
				if(s[j]<10)
				{
					builder2.append("00"+s[j]);
				}
				else if(s[j]>9 && s[j]<100)
				{
					builder2.append("0"+s[j]);
				}
				else
				{
					builder2.append(s[j]);
				}
			}
			builder2.append(",");

		}
		String groupText=builder2.toString();
		SQLiteDatabase db = new DataBaseSQLiteHelper(this, "DBPuntuacion", null, 1).getWritableDatabase();
		if (db != null) {
			// Only a resumed game deletes its earlier row named like "img_007.smg_36". A new game
			// adds another row, and loadSavedGame keeps the last one it reads.
			if(loadMode==1)
			{
				String mensaje1 = name + "_" + pieceCount;
				db.delete("Partidas", "nombre=?", new String[] { mensaje1 });
			}
			// insert the saved game into Partidas
			db.execSQL("INSERT INTO Partidas (estilo, ajuste, ordenar , nombre , posicion_x , posicion_y , grupos , pos_grupos , tiempo) VALUES (?,?,?,?,?,?,?,?,?)",
					new Object[] { pieceStyle, adjustType, sortOrder, name + "_" + pieceCount, imgX, imgY, setList.size(), groupText, millis });
			// close the data base
			db.close();
		}
		SharedPreferences preferences=getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		String flag2=name+"_"+pieceCount;
		SharedPreferences.Editor editor = preferences .edit();
		// Marks this image and piece count as having a saved game in the given preference file.
		editor.putInt(flag2, 1);
		editor.commit();

	}

	public void loadSavedGame() {
		// For source -2, the file is decoded and scaled to the board width. onCreate assigns
		// Constants.bmp to puzzleBitmap after this returns.
		if(imageSource==-2){

			try {
				puzzleBitmap = MediaStore.Images.Media.getBitmap(
						this.getContentResolver(), Uri.fromFile(new File(
								imagePath)));
			} catch (IOException e) {
				e.printStackTrace();
			}

			puzzleBitmap = Bitmap.createScaledBitmap(puzzleBitmap, boardWidth, boardWidth, true);

		}
		String DB_NAME = "DBPuntuacion";

		DataBaseSQLiteHelper dbHelper = new DataBaseSQLiteHelper(this, DB_NAME, null, 1);
		// validate the DataBase open
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		if(db !=null){

			String[] args = new String[] {imageName+"_"+pieceCount};


			// saved games of this image and piece count from the Partidas table
			Cursor c = db.query("Partidas", new String [] {"estilo","ajuste","ordenar","posicion_x","posicion_y","grupos","pos_grupos","tiempo"},
					"nombre=?"
					,args, null, null, null);

			if(c.moveToFirst())
			{
				// Every matching row is read in turn, so the last row's values win. Style, adjust
				// type and order replace the preference values.
				do{
					pieceStyle = c.getInt(0);
					adjustType = c.getInt(1);
					sortOrder = c.getInt(2);
					strSavedPositionX  =c.getString(3);
					strSavedPositionY  =c.getString(4);
					savedGroupCount = c.getInt(5);
					groupString  =c.getString(6);
					millis  = c.getLong(7);
				}while(c.moveToNext());
			}
			db.close();}
	}

	public void finishGame() {
		DataBaseHelper myDb= new DataBaseHelper(this);
		millis = myGame.gameStop(this);
		// The value is converted to seconds and negated, so -95000 becomes 95.
		millis = millis / 1000L * -1L;
		String currentTimeText = myGame.formatTime(millis);
		int  recordSavedTime  =myDb.recordSolved(imageName, imageSource, pieceStyle, loadMode, String.valueOf(pieceCount), millis);
		// recordSolved returns 0 when there is no earlier time, and bestTimeText is then null.
		// show is 1 only when this time beats a stored one.
		int show = millis < recordSavedTime ? 1 : 0;
		String bestTimeText = myGame.formatTime(recordSavedTime);
		if(recordSavedTime==0){
			bestTimeText=null;

		}

		RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.layout1);

		mainLayout.removeAllViews();

		// The board views are removed and the shared arrays cleared before the dialog appears.
		clearPieceArrays();

		showWinDialog(currentTimeText,bestTimeText,show);

	}

	public void showWinDialog(String currentTimer,String bestTimer,int show){
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.windialoglayout);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setCancelable(false);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.horizontalMargin = 15;


		SharedPreferences preferences = getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE);
		// Reread from preferences with the same default of 36 as onCreate.
		pieceCount = preferences.getInt("num_piezas", 36);
		String tmp = String.valueOf(pieceCount) + " ";
		((TextView) dialog.findViewById(R.id.tvPuzzleBox)).setText(tmp);

		tmp = String.valueOf(currentTimer) + " ";
		((TextView) dialog.findViewById(R.id.tvCurrentTime)).setText(tmp);

		// Without an earlier record, both best-time fields show the current time.
		if (bestTimer == null) {

			tmp = String.valueOf(currentTimer) + " ";
			((TextView) dialog.findViewById(R.id.tvCurrentBestTime)).setText(tmp);

			tmp = String.valueOf(currentTimer) + " ";
			((TextView) dialog.findViewById(R.id.tvPreBestTime)).setText(tmp);

		} else {
			// When show is 1 this game is the new best time.
			tmp = String.valueOf(show == 1 ? currentTimer : bestTimer) + " ";
			((TextView) dialog.findViewById(R.id.tvCurrentBestTime)).setText(tmp);

			tmp = String.valueOf(bestTimer) + " ";
			((TextView) dialog.findViewById(R.id.tvPreBestTime)).setText(tmp);
		}

		// Both buttons simply finish the activity.
		dialog.findViewById(R.id.btnhome).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		dialog.findViewById(R.id.btnviewdetail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});

		dialog.getWindow().setAttributes(lp);
		dialog.show();

	}
	public void restoreSavedGame() {
		// Parsed groups are appended to the adjuster's own list, which is then handed back through
		// setGrupo.
		List<List<Integer>> setList=sliceAdjuster.getGrupo();
		// Parses the group string written by saveGame. An entry longer than three
		// characters is read as three-digit piece numbers, so "001012105" becomes [1, 12, 105]. A
		// single-piece group such as "005" has exactly three characters and is parsed whole,
		// giving 5. The trailing comma produces no empty entry, because split drops trailing empty
		// strings.
		String[] groupTexts = groupString.replaceAll("\\[", "").replaceAll("\\]", "").split(",");

		// groups are stored as runs of three-digit piece numbers
		for(int i=0;i<groupTexts.length;i++)
		{
			// An entry longer than three characters is read three characters at a time, and extra
			// characters past a multiple of three are ignored. Shorter entries of one to three
			// characters are parsed as a single number.
			if(groupTexts[i].length()>3)

			{
				ArrayList<Integer> group = new ArrayList<Integer>();
				int count=groupTexts[i].length()/3;
				for(int j=0;j<count;j++)
				{
					String st1=String.valueOf(groupTexts[i].charAt(j+j+j));
					String st2=String.valueOf(groupTexts[i].charAt(j+j+j+1));
					String st3=String.valueOf(groupTexts[i].charAt(j+j+j+2));
					int num = Integer.parseInt(st1+st2+st3);
					group.add(num);
				}

				setList.add(group);
			}
			else
			{
				ArrayList<Integer> group = new ArrayList<Integer>();
				group.add(Integer.parseInt(groupTexts[i]));
				setList.add(group);
			}


		}

		// The two lists are read in parallel. Each piece takes its left from savedX and its top
		// from savedY at the same index.
		String[] savedX = strSavedPositionX.replaceAll("\\[", "").replaceAll("\\]", "").split(",");
		String[] savedY = strSavedPositionY.replaceAll("\\[", "").replaceAll("\\]", "").split(",");

		for(int j=0;j<savedX.length;j++){
			try {
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				param.leftMargin = Integer.parseInt(savedX[j]);
				param.topMargin = Integer.parseInt(savedY[j]);
				sliceViews[j].setLayoutParams(param);
				// A piece whose saved top lies above boardHeight is moved from the tray container
				// into the puzzle layout. The Integer cast makes remove delete by value, not by
				// position.
				if(param.topMargin<boardHeight){
					piecesContainer.removeView(sliceViews[j]);
					puzzleLayout.addView(sliceViews[j]);
					shuffledSlices.remove((Integer)j);
				}


				// A piece counts as placed only when its saved margins equal its target exactly.
				// The targets already include offsetLeft and offsetTop from the layout loop in
				// buildBoard, so this must run after that loop. Changing the offsets between
				// saving and loading leaves every piece unplaced.
				if((param.leftMargin==slicePositions[j].x) && (param.topMargin==slicePositions[j].y)){
					placedSlices.add(j);
					// Corner pieces for a 6 by 6 grid are 0, 5, 30 and 35.
					if(j==0)
						topLeftDone = true;
					if(j==gridSize-1)
						topRightDone=true;
					if(j==((gridSize*(gridSize-1))-1)+1)
						bottomLeftDone=true;
					if(j==((gridSize*gridSize))-1)
						bottomRightDone=true;
				}
			}catch (NumberFormatException Exe){

			}
		}
		sliceAdjuster.setGrupo(setList);
		// Corner flags are passed after the groups, using the values found in this pass.
		sliceAdjuster.setEsquina(topLeftDone, topRightDone, bottomLeftDone, bottomRightDone);
	}

	@Override
	public void onStop() {

		super.onStop();
		// The timer is stopped whenever the screen stops or pauses. The last stop sets millis.
		millis = myGame.gameStop(this);

	}

	@Override
	public void onPause() {

		super.onPause();
		millis = myGame.gameStop(this);

	}


	@Override
	public void onResume() {
		super.onResume();
	}
}
