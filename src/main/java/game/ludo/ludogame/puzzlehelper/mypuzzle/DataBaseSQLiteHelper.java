/*
 * Creates the score tables the first time the database is opened: Partidas from one fixed
 * statement, and Crono and Hechos by appending one column per entry of SIZES. onUpgrade has an
 * empty body, so raising the version number leaves every existing table as it is.
 */
package game.ludo.ludogame.puzzlehelper.mypuzzle;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database DBPuntuacion: saved games (Partidas, one row per "name_pieces"), best times per style
 * (Crono: row "estilo_N", best seconds then games solved for 16 to 256 pieces) and solved pictures
 * (Hechos: 1 per piece count).
 */
public class DataBaseSQLiteHelper extends SQLiteOpenHelper {

    /**
     * The order here fixes the column order in Crono and Hechos, and each entry becomes part of a
     * column name; for example, 36 gives tiempo36, veces36 and nombre36.
     */
    public static final String[] SIZES = {"16", "36", "64", "100", "144", "196", "256"};

    public DataBaseSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Partidas (estilo INTEGER, ajuste INTEGER, ordenar INTEGER, nombre TEXT, posicion_x TEXT,"
                + " posicion_y TEXT, grupos INTEGER, pos_grupos TEXT, tiempo INTEGER)");
        StringBuilder crono = new StringBuilder("CREATE TABLE Crono (nombre TEXT");
        StringBuilder hechos = new StringBuilder("CREATE TABLE Hechos (nombre TEXT");
        // Two separate loops keep all tiempoN columns ahead of all vecesN columns in Crono.
        // Appending veces in this loop would interleave them as tiempo16, veces16, tiempo36 and so
        // on.
        for (String size : SIZES) {
            crono.append(", tiempo").append(size).append(" INTEGER DEFAULT 0");
            hechos.append(", nombre").append(size).append(" INTEGER DEFAULT 0");
        }
        for (String size : SIZES) {
            crono.append(", veces").append(size).append(" INTEGER DEFAULT 0");
        }
        db.execSQL(crono.append(")").toString());
        db.execSQL(hechos.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
