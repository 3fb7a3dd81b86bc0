/*
 * Decodes drawable resources and scales them into public Bitmap fields in one call to load, so
 * other code can draw the table, a card back, the 53 card faces and the fs images. The table and
 * card-back choices come from integers saved in the private preference file "PREFS_PRIVATE" under
 * "mesa" and "card", with 0 used when nothing is stored. Each image is decoded at full size and
 * then scaled with filtering turned off. The fields stay null until load runs, and a later call
 * replaces them with new bitmaps.
 */
package galvenix;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import game.ludo.ludogame.R;

public class RuImageLoaderHelp {

    /**
     * Table image, wc-independent: its width is four fifths of w and its height is w*5408/5400,
     * picked from three drawables by the stored "mesa" value.
     */
    public Bitmap mesa ;

    /**
     * Card back shared by every face-down card, sized wc by hc like the faces in cartas.
     */
    public Bitmap carta_fundo ;
    /**
     * Card faces in four runs of 13 (indexes 0-12, 13-25, 26-38, 39-51) plus index 52. Within each
     * run, position 0 holds the a drawable, 1 to 9 the 2 to 10 drawables, and 10 to 12 the j, q
     * and k drawables.
     */
    public Bitmap[] cartas = new Bitmap[53];

    /**
     * Each fs drawable is loaded twice with the same shape: the plain field is sized from hc and
     * the s-suffixed field from pgs.
     */
    public Bitmap fsr, fsrs, fsn, fsns, fsno, fsnos, fso, fsos;


    /**
     * Every computed width and height must come out above zero, because Bitmap.createScaledBitmap
     * throws IllegalArgumentException otherwise. In practice this means w, wc, hc and pgs must be
     * positive. Each call decodes every resource again, which is 66 decodes when both preference
     * values are in range.
     */
    public void load(int w, int h, int wc, int hc, int pg, int pgs, int lc, int ld,  Context ctx){

        // Both preference reads default to 0, so a fresh install gets classicm3 for the table and
        // classic for the back.
        SharedPreferences preferencias = ctx.getSharedPreferences("PREFS_PRIVATE", Context.MODE_PRIVATE);

        // Stored values run opposite to the drawable numbering: 0, 1 and 2 pick classicm3,
        // classicm2 and classicm1. Any other value leaves mesa null, or keeps the bitmap from an
        // earlier call.
        int ac = preferencias.getInt("mesa", 0);
        if (ac==0) {
            // Integer division truncates. With w = 1000 the width is 4000/5 = 800 and the height
            // is 5408000/5400 = 1001.
            mesa = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.classicm3), (w * 4) / 5, (w * 5408) / 5400, false);
        }else if (ac==1) {
            mesa = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.classicm2), (w * 4) / 5, (w * 5408) / 5400, false);
        }else if (ac==2) {
            mesa = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.classicm1), (w * 4) / 5, (w * 5408) / 5400, false);
        }

        // Stored values 0, 1 and 2 pick one of the three card backs. Any other value leaves the
        // field null, or keeps the bitmap from an earlier call.
        int ca = preferencias.getInt("card", 0);
        if (ca==0) {
            // Unlike the table, card backs follow the drawable numbering: 0 maps to classic, 1 to
            // classic2 and 2 to classic3.
            carta_fundo = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.classic), wc, hc, false);
        }else if (ca==1) {
            carta_fundo = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.classic2), wc, hc, false);
        }else if (ca==2) {
            carta_fundo = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.classic3), wc, hc, false);
        }

        // Width is hc*5012/3900 and height is hc*14/13. With hc = 130 that gives 651520/3900 = 167
        // wide and 140 tall.
        fsr = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.fsr), (hc*5012)/3900, (hc*14)/13, false);
        // Same formula driven by pgs. With pgs = 65 the size is 325780/3900 = 83 by 70.
        fsrs = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.fsr), (pgs*5012)/3900, (pgs*14)/13, false);

        fsn = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.fsn), (hc*5012)/3900, (hc*14)/13, false);
        fsns = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.fsn), (pgs*5012)/3900, (pgs*14)/13, false);

        fsno = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.fsno), (hc*5012)/3900, (hc*14)/13, false);
        fsnos = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.fsno), (pgs*5012)/3900, (pgs*14)/13, false);

        fso = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.fso), (hc*5012)/3900, (hc*14)/13, false);
        fsos = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.fso), (pgs*5012)/3900, (pgs*14)/13, false);



        // First run of 13 faces, built from the c drawables.
        cartas[0] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ca), wc, hc, false);
        cartas[1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.c2), wc, hc, false);
        cartas[2] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.c3), wc, hc, false);
        cartas[3] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.c4), wc, hc, false);
        cartas[4] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.c5), wc, hc, false);
        cartas[5] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.c6), wc, hc, false);
        cartas[6] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.c7), wc, hc, false);
        cartas[7] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.c8), wc, hc, false);
        cartas[8] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.c9), wc, hc, false);
        cartas[9] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.c10), wc, hc, false);
        cartas[10] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.cj), wc, hc, false);
        cartas[11] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.cq), wc, hc, false);
        cartas[12] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ck), wc, hc, false);

        // Second run starts at 13, so index % 13 keeps the same rank position as in the first run.
        cartas[13] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.pa), wc, hc, false);
        cartas[14] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.p2), wc, hc, false);
        cartas[15] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.p3), wc, hc, false);
        cartas[16] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.p4), wc, hc, false);
        cartas[17] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.p5), wc, hc, false);
        cartas[18] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.p6), wc, hc, false);
        cartas[19] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.p7), wc, hc, false);
        cartas[20] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.p8), wc, hc, false);
        cartas[21] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.p9), wc, hc, false);
        cartas[22] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.p10), wc, hc, false);
        cartas[23] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.pj), wc, hc, false);
        cartas[24] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.pq), wc, hc, false);
        cartas[25] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.pk), wc, hc, false);

        // Third run, indexes 26 to 38, built from the o drawables.
        cartas[26] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.oa), wc, hc, false);
        cartas[27] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.o2), wc, hc, false);
        cartas[28] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.o3), wc, hc, false);
        cartas[29] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.o4), wc, hc, false);
        cartas[30] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.o5), wc, hc, false);
        cartas[31] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.o6), wc, hc, false);
        cartas[32] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.o7), wc, hc, false);
        cartas[33] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.o8), wc, hc, false);
        cartas[34] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.o9), wc, hc, false);
        cartas[35] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.o10), wc, hc, false);
        cartas[36] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.oj), wc, hc, false);
        cartas[37] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.oq), wc, hc, false);
        cartas[38] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ok), wc, hc, false);

        // Fourth run, indexes 39 to 51, built from the e drawables.
        cartas[39] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ea), wc, hc, false);
        cartas[40] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.e2), wc, hc, false);
        cartas[41] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.e3), wc, hc, false);
        cartas[42] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.e4), wc, hc, false);
        cartas[43] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.e5), wc, hc, false);
        cartas[44] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.e6), wc, hc, false);
        cartas[45] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.e7), wc, hc, false);
        cartas[46] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.e8), wc, hc, false);
        cartas[47] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.e9), wc, hc, false);
        cartas[48] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.e10), wc, hc, false);
        cartas[49] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ej), wc, hc, false);
        cartas[50] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.eq), wc, hc, false);
        cartas[51] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ek), wc, hc, false);

        // Slot 52 is the only face outside the four runs, and it is the last index the 53-slot
        // array allows.
        cartas[52] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.coringa), wc, hc, false);

    }



}
