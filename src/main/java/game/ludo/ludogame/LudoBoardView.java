/*
 * Keeps all game state in each player's pieceCells and pieceProgress arrays plus the turn fields,
 * and drives play through roll, move and endTurn, each of which redraws and calls scheduleComputer
 * so that computer seats go on through the delayed autoPlay runnable. Geometry is computed rather
 * than stored: cell maps a colour's progress to a cell number, centreOf maps a cell to grid units,
 * and tokenCentre scales that to pixels using the bounds onSizeChanged sets, which both onDraw and
 * onTouchEvent depend on. Subclasses supply the seat colours, who plays each seat, and showWinner.
 */
package game.ludo.ludogame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import game.ludo.ludogame.helper.Constants;

import java.util.Random;

/**
 * The Ludo board and its rules, written once for every board screen. A board view only names its
 * seats: the colour of each seat (0 red bottom-left, 1 green top-left, 2 yellow top-right, 3 blue
 * bottom-right, in clockwise turn order) and whether a person or the computer plays it.
 * A person rolls the die with a tap on their turn, then taps one of their tokens that can move;
 * a computer does both by itself after a short delay.
 * The board is a 15 x 15 grid; each colour's yard, start cell, home column and share of the
 * 52-cell track is red's, turned a quarter clockwise per colour.
 */
public abstract class LudoBoardView extends View {
    /** Steps from a colour's start cell to the centre: 50 along the track, 6 up its home column. */
    public static final int CENTRE = 56;
    public static final String[] COLOUR_NAMES = {"Red", "Green", "Yellow", "Blue"};
    /** Red's 13 track cells (x, y), from its start cell; the other colours' are these turned. */
    static final int[][] QUARTER = {{6, 13}, {6, 12}, {6, 11}, {6, 10}, {6, 9}, {5, 8}, {4, 8},
            {3, 8}, {2, 8}, {1, 8}, {0, 8}, {0, 7}, {0, 6}};
    /**
     * Pips for die values 1 to 6 sit at index value minus 1; each number is a spot in a 3 x 3 grid
     * read row by row, so 0 is top-left, 4 the centre and 8 bottom-right.
     */
    static final int[][] DOTS = {{4}, {0, 8}, {0, 4, 8}, {0, 2, 6, 8}, {0, 2, 4, 6, 8}, {0, 2, 3, 5, 6, 8}};
    /**
     * Milliseconds before each computer step; a computer turn takes two steps, one to roll and one
     * to move.
     */
    static final int DELAY = 700;

    public LudoPlayer[] players;
    /** Each token's yard spot in grid units; home is set once it reaches the centre. */
    public LudoToken[][] tokens;
    public Bitmap[] markers;
    /**
     * Seat index into players, not a colour; only endTurn advances it.
     */
    public int current;
    /**
     * Starts at 6 so that onDraw's DOTS[dice - 1] has a face to draw before the first roll.
     */
    public int dice = 6;
    public boolean rolled;
    /**
     * Seat index of the winner, or -1 while play goes on; once set, roll, canMove and taps do
     * nothing.
     */
    public int winner = -1;
    public String note = "";
    public Random random = new Random();
    /**
     * All zero until onSizeChanged runs, so any size computed from it before layout is 0.
     */
    public BoardBounds board = new BoardBounds(0, 0, 0, 0);
    final int[] colours;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // A computer turn runs as two posts: this one rolls, roll's own scheduleComputer posts
            // it again, and the second run moves. choose gives -1 only when no move is legal, but
            // roll has already passed the turn in that case.
            if (!rolled) {
                roll(random.nextInt(6) + 1);
            } else {
                move(choose());
            }
        }
    };

    public LudoBoardView(Context context, AttributeSet attrs, int[] seatColours, boolean... computer) {
        super(context, attrs);
        colours = new int[]{getResources().getColor(R.color.ludo_red, null), getResources().getColor(R.color.ludo_green, null),
                getResources().getColor(R.color.ludo_yellow, null), getResources().getColor(R.color.ludo_blue, null)};
        boolean online = Boolean.TRUE.equals(Constants.netconnect);
        players = new LudoPlayer[seatColours.length];
        tokens = new LudoToken[seatColours.length][4];
        markers = new Bitmap[seatColours.length];
        for (int s = 0; s < players.length; s++) {
            int colour = seatColours[s];
            // When online, a seat takes the name at its own index in Constants.celebplayer if that
            // list is long enough; otherwise it gets its colour name.
            String name = online && s < Constants.celebplayer.size() ? Constants.celebplayer.get(s).getName() : COLOUR_NAMES[colour];
            players[s] = new LudoPlayer(colour, name, !computer[s], COLOUR_NAMES[colour]);
            for (int i = 0; i < 4; i++) {
                // i % 2 picks the column and i / 2 the row, so pieces 0 to 3 sit at red's grid
                // points (2,11), (4,11), (2,13) and (4,13), turned to the seat's colour.
                float[] spot = turn(2 + 2 * (i % 2), 11 + 2 * (i / 2), colour);
                tokens[s][i] = new LudoToken(spot[0], spot[1], i);
            }
            if (online && s < Constants.imgplayers.size()) {
                markers[s] = BitmapFactory.decodeFile(Constants.imgplayers.get(s));
            }
        }
    }

    /** Seats played by the computer (true) or a person (false), for screens that reuse a board. */
    public void setComputers(boolean... computer) {
        for (int s = 0; s < players.length; s++) {
            players[s].isHuman = !computer[s];
        }
        invalidate();
        // Rescheduling lets a seat that just became a computer start at once if it holds the turn,
        // and drops a pending step for a seat that became a person.
        scheduleComputer();
    }

    /** The screen's own exit flow, once a seat has won. */
    protected abstract void showWinner();

    /** Turns a point of red's quarter (grid units) a quarter clockwise per colour. */
    static float[] turn(float x, float y, int colour) {
        // Each pass maps (x, y) to (15 - y, x): red's start-cell centre (6.5, 13.5) becomes (1.5,
        // 6.5) for green and (8.5, 1.5) for yellow.
        for (int q = 0; q < colour; q++) {
            float t = x;
            x = 15 - y;
            y = t;
        }
        return new float[]{x, y};
    }

    /** The board cell of a colour's token after these steps: track cells 0-51, then home cells. */
    public static int cell(int colour, int progress) {
        // Example: green (1) at progress 0 is cell 13; red at progress 50 is cell 50, so red never
        // enters cell 51, which green reaches at progress 38; red at 51 is home cell 52, and at 56
        // it is home cell 57.
        return progress <= 50 ? (13 * colour + progress) % 52 : 52 + 6 * colour + progress - 51;
    }

    public static boolean isSafe(int cell) {
        // Safe cells sit at offset 0 (the start cell) and offset 8 of each quarter, so they are 0,
        // 8, 13, 21, 26, 34, 39 and 47; home cells never count as safe.
        return cell < 52 && (cell % 13 == 0 || cell % 13 == 8);
    }

    /** Centre of a cell (grid units): track cells clockwise from red's start, home cells per colour. */
    static float[] centreOf(int cell) {
        if (cell < 52) {
            int[] c = QUARTER[cell % 13];
            return turn(c[0] + 0.5f, c[1] + 0.5f, cell / 13);
        }
        // Home cell k of a colour is red's (7.5, 13.5 - k) turned: red's cell 52 is at (7.5, 13.5)
        // and cell 57 at (7.5, 8.5).
        return turn(7.5f, 13.5f - (cell - 52) % 6, (cell - 52) / 6);
    }

    public boolean canMove(int piece) {
        if (!rolled || winner >= 0) {
            return false;
        }
        LudoPlayer player = players[current];
        // A yard token needs a 6 and then goes to progress 0, its start cell. A token on the board
        // can't overshoot: from progress 53, a 4 would make 57, which is over CENTRE.
        if (player.pieceCells[piece] < 0) {
            return dice == 6;
        }
        return player.pieceProgress[piece] + dice <= CENTRE;
    }

    /** Rolls the die for the seat whose turn it is; a roll with no move passes the turn. */
    public void roll(int value) {
        if (rolled || winner >= 0) {
            return;
        }
        dice = value;
        // rolled is set before choose runs, because choose relies on canMove, which returns false
        // until a roll is in.
        rolled = true;
        note = "";
        sound(1);
        // A roll with no legal move passes the turn even on a 6, so a person is never left with
        // nothing to tap.
        if (choose() < 0) {
            note = players[current].playerName + " rolled " + value + ": no move";
            endTurn(false);
        } else {
            invalidate();
            scheduleComputer();
        }
    }

    /** Moves a token of the seat whose turn it is by the die; false when that move isn't legal. */
    public boolean move(int piece) {
        // piece < 0 is checked first because canMove would index pieceCells with it.
        if (piece < 0 || !canMove(piece)) {
            return false;
        }
        LudoPlayer player = players[current];
        player.pieceProgress[piece] = player.pieceCells[piece] < 0 ? 0 : player.pieceProgress[piece] + dice;
        int progress = player.pieceProgress[piece];
        int cell = cell(player.playerId, progress);
        player.pieceCells[piece] = cell;
        boolean again = dice == 6;
        // A capture and reaching the centre can't both happen, since captures is false for home
        // cells; either one, like a 6, gives another roll.
        if (captures(cell)) {
            for (LudoPlayer other : players) {
                // other != player ends the inner loop at once for the mover's seat, so only
                // opponents go back to the yard, and every opponent token on the cell goes, not
                // just one.
                for (int j = 0; other != player && j < 4; j++) {
                    if (other.pieceCells[j] == cell) {
                        other.pieceCells[j] = -1;
                        other.pieceProgress[j] = 0;
                    }
                }
            }
            again = true;
            sound(3);
        } else if (progress == CENTRE) {
            tokens[current][piece].setHome(true);
            again = true;
            sound(5);
        } else {
            sound(2);
        }
        player.finished = true;
        for (int p : player.pieceProgress) {
            player.finished &= p == CENTRE;
        }
        // The game ends with the first seat to finish; endTurn doesn't run, so no computer step is
        // scheduled, and showWinner follows 1.5 seconds later.
        if (player.finished) {
            winner = current;
            rolled = false;
            invalidate();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWinner();
                }
            }, 1500);
            return true;
        }
        endTurn(again);
        return true;
    }

    /** True when a token landing on this cell would send an opponent's token home. */
    boolean captures(int cell) {
        // A token leaving the yard lands on its own start cell, which is safe, so that move never
        // captures.
        if (cell >= 52 || isSafe(cell)) {
            return false;
        }
        for (int s = 0; s < players.length; s++) {
            for (int j = 0; s != current && j < 4; j++) {
                if (players[s].pieceCells[j] == cell) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The computer's pick: a capture, else reaching the centre, else leaving the yard, else the token furthest along. -1: none. */
    public int choose() {
        LudoPlayer player = players[current];
        int best = -1;
        int bestScore = -1;
        for (int i = 0; i < 4; i++) {
            if (!canMove(i)) {
                continue;
            }
            boolean inYard = player.pieceCells[i] < 0;
            int to = inYard ? 0 : player.pieceProgress[i] + dice;
            // Scores are 300 for a capture, 200 for the centre, 100 for leaving the yard, and
            // otherwise the current progress, at most 55, so leaving the yard beats any plain
            // move. With a 6, a token at progress 40 scores 40 and a yard token scores 100, so the
            // yard token is picked.
            int score = to <= 50 && captures(cell(player.playerId, to)) ? 300 : to == CENTRE ? 200 : inYard ? 100 : player.pieceProgress[i];
            // Strictly greater keeps the lowest index on a tie, and bestScore starts at -1 so a
            // token scoring 0 can still be chosen.
            if (score > bestScore) {
                best = i;
                bestScore = score;
            }
        }
        return best;
    }

    void endTurn(boolean again) {
        rolled = false;
        if (!again) {
            current = (current + 1) % players.length;
        }
        invalidate();
        scheduleComputer();
    }

    void scheduleComputer() {
        // Removing first keeps at most one autoPlay pending, so repeated calls don't stack steps.
        removeCallbacks(autoPlay);
        if (winner < 0 && !players[current].isHuman) {
            postDelayed(autoPlay, DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    void sound(int key) {
        // Keys are those initSounds maps; here 1 is used for a roll, 2 for a plain move, 3 for a
        // capture and 5 for the centre. Nothing plays before initSounds has run.
        if (LudoSounds.soundPlayer != null) {
            LudoSounds.soundPlayer.playSound(key, 0);
        }
    }

    /** Where a token is drawn, in pixels: its yard spot, or its cell, side by side with others there. */
    public float[] tokenCentre(int seat, int piece) {
        float size = (board.mRight - board.mLeft) / 15;
        int cell = players[seat].pieceCells[piece];
        float[] at = cell < 0 ? new float[]{tokens[seat][piece].getPositionX(), tokens[seat][piece].getPositionY()} : centreOf(cell);
        if (cell >= 0) {
            // Tokens sharing a cell are spread 0.3 grid units apart in seat-then-piece order
            // around its centre: with three there the offsets are -0.3, 0 and +0.3, and alone the
            // offset is 0.
            int before = 0;
            int all = 0;
            for (int s = 0; s < players.length; s++) {
                for (int j = 0; j < 4; j++) {
                    if (players[s].pieceCells[j] == cell) {
                        before += s * 4 + j < seat * 4 + piece ? 1 : 0;
                        all++;
                    }
                }
            }
            at[0] += (before - (all - 1) / 2f) * 0.3f;
        }
        return new float[]{board.mLeft + at[0] * size, board.mTop + at[1] * size};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, ACTION_DOWN included, keeps the view receiving the
        // gesture so that ACTION_UP arrives.
        if (event.getAction() != MotionEvent.ACTION_UP || winner >= 0 || !players[current].isHuman) {
            return true;
        }
        if (!rolled) {
            roll(random.nextInt(6) + 1);
            return true;
        }
        // A tap counts within 0.8 of a cell width of a movable token, and the nearest such token
        // wins; with 60-pixel cells that is 48 pixels. A tap elsewhere does nothing, and the
        // player taps again.
        double nearest = (board.mRight - board.mLeft) / 15 * 0.8f;
        int tapped = -1;
        for (int i = 0; i < 4; i++) {
            float[] at = tokenCentre(current, i);
            double distance = Math.hypot(event.getX() - at[0], event.getY() - at[1]);
            if (canMove(i) && distance < nearest) {
                nearest = distance;
                tapped = i;
            }
        }
        if (tapped >= 0) {
            move(tapped);
        }
        return true;
    }

    String status() {
        LudoPlayer player = players[winner >= 0 ? winner : current];
        String name = player.playerName + (player.isHuman ? "" : " (computer)");
        if (winner >= 0) {
            return name + " wins!";
        }
        if (!player.isHuman) {
            return name + " is playing";
        }
        return name + (rolled ? " rolled " + dice + ": tap a token" : ": tap to roll");
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // 48 dp under the board are kept for the two text lines. Example: 1080 x 1920 at density 3
        // leaves 1776, so the side is 1080; 1920 x 1080 at density 2 gives a side of 984, centred
        // from 468 to 1452.
        float side = Math.min(width, height - getResources().getDisplayMetrics().density * 48);
        board = new BoardBounds((width - side) / 2, (width + side) / 2, 0, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textSize = getResources().getDisplayMetrics().density * 16;
        float side = board.mBottom;
        float size = side / 15;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(board.mLeft, 0, board.mRight, side, paint);
        paint.setStrokeWidth(size / 20);
        for (int colour = 0; colour < 4; colour++) {
            int fill = colours[colour];
            // Keeps the colour's red, green and blue and sets alpha to 0x55, giving a faint tint
            // for the yard spots.
            int light = (fill & 0x00FFFFFF) | 0x55000000;
            float[] yard = turn(0, 9, colour);
            float[] yardEnd = turn(6, 15, colour);
            box(canvas, yard[0], yard[1], yardEnd[0], yardEnd[1], fill, Paint.Style.FILL);
            float[] inner = turn(1, 10, colour);
            float[] innerEnd = turn(5, 14, colour);
            box(canvas, inner[0], inner[1], innerEnd[0], innerEnd[1], Color.WHITE, Paint.Style.FILL);
            for (int i = 0; i < 4; i++) {
                float[] spot = turn(2 + 2 * (i % 2), 11 + 2 * (i / 2), colour);
                paint.setColor(light);
                canvas.drawCircle(board.mLeft + spot[0] * size, spot[1] * size, size * 0.45f, paint);
            }
            for (int k = 0; k < 13; k++) {
                int cell = 13 * colour + k;
                cellBox(canvas, cell, k == 0 ? fill : isSafe(cell) ? Color.LTGRAY : Color.WHITE, size);
            }
            for (int k = 0; k < 5; k++) {
                // Only five home cells get a box; the sixth, where progress 56 lands, lies under
                // this colour's centre triangle.
                cellBox(canvas, 52 + 6 * colour + k, fill, size);
            }
            Path triangle = new Path();
            float[] a = turn(6, 9, colour);
            float[] b = turn(9, 9, colour);
            triangle.moveTo(board.mLeft + a[0] * size, a[1] * size);
            triangle.lineTo(board.mLeft + b[0] * size, b[1] * size);
            triangle.lineTo(board.mLeft + 7.5f * size, 7.5f * size);
            triangle.close();
            paint.setColor(fill);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(triangle, paint);
        }
        for (int s = 0; s < players.length; s++) {
            int colour = players[s].playerId;
            for (int i = 0; i < 4; i++) {
                float[] at = tokenCentre(s, i);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.BLACK);
                canvas.drawCircle(at[0], at[1], size * 0.42f, paint);
                paint.setColor(colours[colour]);
                canvas.drawCircle(at[0], at[1], size * 0.36f, paint);
                if (markers[s] != null) {
                    canvas.save();
                    Path clip = new Path();
                    clip.addCircle(at[0], at[1], size * 0.3f, Path.Direction.CW);
                    canvas.clipPath(clip);
                    canvas.drawBitmap(markers[s], null, new RectF(at[0] - size * 0.3f, at[1] - size * 0.3f, at[0] + size * 0.3f, at[1] + size * 0.3f), paint);
                    canvas.restore();
                } else {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(at[0], at[1], size * 0.14f, paint);
                }
            }
        }
        // The die sits in the yard of the seat whose turn it is, with a frame round that yard.
        int turnColour = players[winner >= 0 ? winner : current].playerId;
        float[] yard = turn(0, 9, turnColour);
        float[] yardEnd = turn(6, 15, turnColour);
        paint.setStrokeWidth(size / 5);
        box(canvas, yard[0], yard[1], yardEnd[0], yardEnd[1], Color.BLACK, Paint.Style.STROKE);
        float[] middle = turn(3, 12, turnColour);
        float dieX = board.mLeft + middle[0] * size;
        float dieY = middle[1] * size;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(new RectF(dieX - size * 0.5f, dieY - size * 0.5f, dieX + size * 0.5f, dieY + size * 0.5f), size / 5, size / 5, paint);
        paint.setColor(rolled || winner >= 0 ? Color.WHITE : Color.LTGRAY);
        canvas.drawRoundRect(new RectF(dieX - size * 0.44f, dieY - size * 0.44f, dieX + size * 0.44f, dieY + size * 0.44f), size / 5, size / 5, paint);
        paint.setColor(Color.BLACK);
        for (int dot : DOTS[dice - 1]) {
            // dot % 3 picks the column and dot / 3 the row, each shifted to -1, 0 or 1, so dot 2
            // is top-right and dot 6 bottom-left.
            canvas.drawCircle(dieX + (dot % 3 - 1) * size * 0.24f, dieY + (dot / 3 - 1) * size * 0.24f, size * 0.08f, paint);
        }
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        canvas.drawText(status(), getWidth() / 2f, side + textSize * 1.3f, paint);
        canvas.drawText(note, getWidth() / 2f, side + textSize * 2.6f, paint);
    }

    void cellBox(Canvas canvas, int cell, int fill, float size) {
        float[] c = centreOf(cell);
        box(canvas, c[0] - 0.5f, c[1] - 0.5f, c[0] + 0.5f, c[1] + 0.5f, fill, Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(board.mLeft + (c[0] - 0.5f) * size, (c[1] - 0.5f) * size, board.mLeft + (c[0] + 0.5f) * size, (c[1] + 0.5f) * size, paint);
    }

    /** A rectangle between two corners in grid units, in whatever order the turn left them. */
    void box(Canvas canvas, float x1, float y1, float x2, float y2, int colour, Paint.Style style) {
        float size = (board.mRight - board.mLeft) / 15;
        paint.setColor(colour);
        paint.setStyle(style);
        // Example: green's yard corners turn to (6, 0) and (0, 6), so min and max give the
        // rectangle from (0, 0) to (6, 6).
        canvas.drawRect(board.mLeft + Math.min(x1, x2) * size, Math.min(y1, y2) * size, board.mLeft + Math.max(x1, x2) * size, Math.max(y1, y2) * size, paint);
    }
}
