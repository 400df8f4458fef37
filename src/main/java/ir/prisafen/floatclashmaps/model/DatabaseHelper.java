/*
 * Keeps map entries in one SQLite table and returns them to callers as moamma objects. The table
 * is created on first open from a bundled SQL script. After that, create_moamma inserts rows and
 * set_fav rewrites one row's is_fav column. Each reader runs one SELECT, logs it, and copies every
 * column of each row into a new moamma; the readers differ only in their WHERE and ORDER BY
 * clauses, which filter on id, daste, country, is_fav or live. Every reader closes its cursor
 * before returning, but the database handle stays open until closeDB is called.
 */
package ir.prisafen.floatclashmaps.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ir.prisafen.floatclashmaps.helper.moamma;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Reads and writes the my_maps table in clashmaps.db. onCreate builds the table and its rows from
 * the script assets/clashmaps.sql; onUpgrade runs no statements.
 * Every reader builds a moamma from every column, so removing or renaming a column breaks all of
 * them.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade instead of onCreate on devices
     * that already have the file, so their existing rows stay as they are and only fresh installs
     * run the script.
     */
    private static final int DATABASE_VERSION = 3;

    private static final String DATABASE_NAME = "clashmaps.db";

    /**
     * Log tag; every reader logs its SQL text at warning level under this tag.
     */
    private static final String LOG = "DatabaseHelper";

    /**
     * Must match the table name that clashmaps.sql creates, because every query string below is
     * built by concatenating it.
     */
    private static final String TABLE_MOAMMA = "my_maps";

    /**
     * Readers look columns up with getColumnIndex, which returns -1 for a name the table lacks,
     * and the following getInt or getString call then throws.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_DASTE = "daste";
    private static final String KEY_TARTIB_DAR_DASTE = "tartib_dar_daste";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_IS_FAV = "is_fav";
    private static final String KEY_IS_LIVE = "live";

    /**
     * Held only so onCreate can open the script from the app's assets.
     */
    private final Context context;

    public DatabaseHelper(Context context) {
        // Opening is lazy: the file is created, or its version checked, on the first
        // getReadableDatabase or getWritableDatabase call, not here.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Runs the shipped script statement by statement; its statements are separated by ';'.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // try-with-resources closes the asset stream whether the statements succeed or throw.
        try (InputStream in = context.getAssets().open("clashmaps.sql")) {
            // The "\\A" delimiter makes Scanner return the whole file as one token, which is then
            // cut at every ';'. An empty asset makes next() throw NoSuchElementException, and a
            // ';' inside a string literal would split that statement in two.
            for (String statement : new Scanner(in, "UTF-8").useDelimiter("\\A").next().split(";")) {
                // Skips the whitespace that usually follows the final ';', so blank fragments
                // never reach execSQL.
                if (!statement.trim().isEmpty())
                    db.execSQL(statement);
            }
        } catch (IOException e) {
            // SQLiteOpenHelper runs onCreate inside a transaction, so this exception rolls back
            // any statements already run, leaves the version unset, and onCreate runs again on the
            // next open.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * Inserts one row from item's getters and returns the new row ID, or -1 if the insert fails.
     * No id value is put, so the row's id comes from the table definition.
     */
    public long create_moamma(moamma item) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_DASTE, item.getDaste());
        values.put(KEY_TARTIB_DAR_DASTE, item.getTartib_dar_daste());
        values.put(KEY_COUNTRY, item.getCountry());
        values.put(KEY_IMAGE, item.getImage());
        values.put(KEY_LATITUDE, item.getLatitude());
        values.put(KEY_LONGITUDE, item.getLongitude());

        // Stored exactly as given; readers later treat a row as favourite only when is_fav equals
        // '1', and as live only when live contains 'r' or 'h'.
        values.put(KEY_IS_FAV, item.getIs_fav());
        values.put(KEY_IS_LIVE, item.getLive());

        long moamma_id = db.insert(TABLE_MOAMMA, null, values);

        return moamma_id;
    }

    /**
     * Returns the single row with this id. The id must exist, because nothing checks whether the
     * cursor found a row.
     */
    public moamma get_moamma(long moamma_id) {
        moamma td = new moamma();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_MOAMMA + " WHERE "
                + KEY_ID + " = " + moamma_id;

        Log.w(LOG, selectQuery);

        Cursor c = db.rawQuery(selectQuery, null);

        // moveToFirst places the cursor on the only matching row; with no match it stays before
        // the first row and the getters below throw.
        if (c != null)
            c.moveToFirst();


                td.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                td.setDaste(c.getString(c.getColumnIndex(KEY_DASTE)));
        td.setTartib_dar_daste(c.getInt(c.getColumnIndex(KEY_TARTIB_DAR_DASTE)));
                td.setCountry(c.getString(c.getColumnIndex(KEY_COUNTRY)));
                td.setImage(c.getString(c.getColumnIndex(KEY_IMAGE)));
                td.setLatitude(c.getString(c.getColumnIndex(KEY_LATITUDE)));
                td.setLongitude(c.getString(c.getColumnIndex(KEY_LONGITUDE)));

                td.setIs_fav(c.getString(c.getColumnIndex(KEY_IS_FAV)));
                td.setLive(c.getString(c.getColumnIndex(KEY_IS_LIVE)));
        // The cursor is closed once the copy is done; the moamma keeps its own values.
        c.close();

        return td;
    }



    /**
     * Returns every row ordered only by tartib_dar_daste, so rows from different daste values
     * interleave: two storage rows at 1 and 2 and a war row at 1 come back as the two rows at 1,
     * in unspecified order, then the storage row at 2.
     */
    public List<moamma> get_hame_moamma_ha() {
        List<moamma> moamma_ha = new ArrayList<moamma>();
        String selectQuery = "SELECT  * FROM " + TABLE_MOAMMA + " ORDER BY " + KEY_TARTIB_DAR_DASTE;

        Log.w(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty result, so an empty table yields an empty list
        // rather than an exception.
        if (c.moveToFirst()) {
            do {
                moamma td = new moamma();

                td.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                td.setDaste(c.getString(c.getColumnIndex(KEY_DASTE)));
                td.setTartib_dar_daste(c.getInt(c.getColumnIndex(KEY_TARTIB_DAR_DASTE)));
                td.setCountry(c.getString(c.getColumnIndex(KEY_COUNTRY)));
                td.setImage(c.getString(c.getColumnIndex(KEY_IMAGE)));
                td.setLatitude(c.getString(c.getColumnIndex(KEY_LATITUDE)));
                td.setLongitude(c.getString(c.getColumnIndex(KEY_LONGITUDE)));

                td.setIs_fav(c.getString(c.getColumnIndex(KEY_IS_FAV)));
                td.setLive(c.getString(c.getColumnIndex(KEY_IS_LIVE)));
                moamma_ha.add(td);
            } while (c.moveToNext());
        }

        c.close();
        return moamma_ha;
    }

    /**
     * Same mapping as get_hame_moamma_ha, limited to rows whose daste is exactly 'storage'; with
     * SQLite's default collation, 'Storage' does not match.
     */
    public List<moamma> get_storage_moamma_ha() {
        List<moamma> moamma_ha = new ArrayList<moamma>();
        String selectQuery = "SELECT  * FROM " + TABLE_MOAMMA + " WHERE " + KEY_DASTE + " = 'storage' ORDER BY " + KEY_TARTIB_DAR_DASTE;

        Log.w(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                moamma td = new moamma();

                td.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                td.setDaste(c.getString(c.getColumnIndex(KEY_DASTE)));
                td.setTartib_dar_daste(c.getInt(c.getColumnIndex(KEY_TARTIB_DAR_DASTE)));
                td.setCountry(c.getString(c.getColumnIndex(KEY_COUNTRY)));
                td.setImage(c.getString(c.getColumnIndex(KEY_IMAGE)));
                td.setLatitude(c.getString(c.getColumnIndex(KEY_LATITUDE)));
                td.setLongitude(c.getString(c.getColumnIndex(KEY_LONGITUDE)));

                td.setIs_fav(c.getString(c.getColumnIndex(KEY_IS_FAV)));
                td.setLive(c.getString(c.getColumnIndex(KEY_IS_LIVE)));

                moamma_ha.add(td);
            } while (c.moveToNext());
        }

        c.close();
        return moamma_ha;
    }

    /**
     * Same as get_storage_moamma_ha but for daste 'war'.
     */
    public List<moamma> get_war_moamma_ha() {
        List<moamma> moamma_ha = new ArrayList<moamma>();
        String selectQuery = "SELECT  * FROM " + TABLE_MOAMMA + " WHERE " + KEY_DASTE + " = 'war' ORDER BY " + KEY_TARTIB_DAR_DASTE;

        Log.w(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                moamma td = new moamma();

                td.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                td.setDaste(c.getString(c.getColumnIndex(KEY_DASTE)));
                td.setTartib_dar_daste(c.getInt(c.getColumnIndex(KEY_TARTIB_DAR_DASTE)));
                td.setCountry(c.getString(c.getColumnIndex(KEY_COUNTRY)));
                td.setImage(c.getString(c.getColumnIndex(KEY_IMAGE)));
                td.setLatitude(c.getString(c.getColumnIndex(KEY_LATITUDE)));
                td.setLongitude(c.getString(c.getColumnIndex(KEY_LONGITUDE)));

                td.setIs_fav(c.getString(c.getColumnIndex(KEY_IS_FAV)));
                td.setLive(c.getString(c.getColumnIndex(KEY_IS_LIVE)));
                moamma_ha.add(td);
            } while (c.moveToNext());
        }

        c.close();
        return moamma_ha;
    }

    /**
     * Same as get_storage_moamma_ha but for daste 'trophy'.
     */
    public List<moamma> get_trophy_moamma_ha() {
        List<moamma> moamma_ha = new ArrayList<moamma>();
        String selectQuery = "SELECT  * FROM " + TABLE_MOAMMA + " WHERE " + KEY_DASTE + " = 'trophy' ORDER BY " + KEY_TARTIB_DAR_DASTE;

        Log.w(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                moamma td = new moamma();

                td.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                td.setDaste(c.getString(c.getColumnIndex(KEY_DASTE)));
                td.setTartib_dar_daste(c.getInt(c.getColumnIndex(KEY_TARTIB_DAR_DASTE)));
                td.setCountry(c.getString(c.getColumnIndex(KEY_COUNTRY)));
                td.setImage(c.getString(c.getColumnIndex(KEY_IMAGE)));
                td.setLatitude(c.getString(c.getColumnIndex(KEY_LATITUDE)));
                td.setLongitude(c.getString(c.getColumnIndex(KEY_LONGITUDE)));

                td.setIs_fav(c.getString(c.getColumnIndex(KEY_IS_FAV)));
                td.setLive(c.getString(c.getColumnIndex(KEY_IS_LIVE)));
                moamma_ha.add(td);
            } while (c.moveToNext());
        }

        c.close();
        return moamma_ha;
    }


    /**
     * Returns every row sorted by country using SQLite's default binary collation, which compares
     * byte values, so 'Brazil' sorts before 'argentina'.
     */
    public List<moamma> get_hame_moamma_ha_country() {
        List<moamma> moamma_ha = new ArrayList<moamma>();
        String selectQuery = "SELECT  * FROM " + TABLE_MOAMMA + " ORDER BY " + KEY_COUNTRY;

        Log.w(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                moamma td = new moamma();

                td.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                td.setDaste(c.getString(c.getColumnIndex(KEY_DASTE)));
                td.setTartib_dar_daste(c.getInt(c.getColumnIndex(KEY_TARTIB_DAR_DASTE)));
                td.setCountry(c.getString(c.getColumnIndex(KEY_COUNTRY)));
                td.setImage(c.getString(c.getColumnIndex(KEY_IMAGE)));
                td.setLatitude(c.getString(c.getColumnIndex(KEY_LATITUDE)));
                td.setLongitude(c.getString(c.getColumnIndex(KEY_LONGITUDE)));

                td.setIs_fav(c.getString(c.getColumnIndex(KEY_IS_FAV)));
                td.setLive(c.getString(c.getColumnIndex(KEY_IS_LIVE)));
                moamma_ha.add(td);
            } while (c.moveToNext());
        }

        c.close();
        return moamma_ha;
    }

    /**
     * Looks up one id but returns a list: empty when no row matches, unlike get_moamma. The id is
     * written as a quoted text literal such as '5', so the match relies on SQLite's type affinity
     * for the id column.
     */
    public List<moamma> get_hame_moamma_ha_random(int id) {
        List<moamma> moamma_ha = new ArrayList<moamma>();
        String selectQuery = "SELECT  * FROM " + TABLE_MOAMMA + " WHERE " + KEY_ID + " = '" + id + "'";

        Log.w(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                moamma td = new moamma();
                td.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                td.setDaste(c.getString(c.getColumnIndex(KEY_DASTE)));
                td.setTartib_dar_daste(c.getInt(c.getColumnIndex(KEY_TARTIB_DAR_DASTE)));
                td.setCountry(c.getString(c.getColumnIndex(KEY_COUNTRY)));
                td.setImage(c.getString(c.getColumnIndex(KEY_IMAGE)));
                td.setLatitude(c.getString(c.getColumnIndex(KEY_LATITUDE)));
                td.setLongitude(c.getString(c.getColumnIndex(KEY_LONGITUDE)));

                td.setIs_fav(c.getString(c.getColumnIndex(KEY_IS_FAV)));
                td.setLive(c.getString(c.getColumnIndex(KEY_IS_LIVE)));
                moamma_ha.add(td);
            } while (c.moveToNext());
        }

        c.close();
        return moamma_ha;
    }

    /**
     * The first placeholder compares against the country column and receives daste; the second
     * compares against the daste column and receives koja. For example, ("X", "war") returns rows
     * with country X and daste war, ordered by tartib_dar_daste.
     */
    public List<moamma> get_moamma_ha_dar_daste(String daste, String koja) {
        List<moamma> moamma_ha = new ArrayList<moamma>();
        String selectQuery = "SELECT  * FROM " + TABLE_MOAMMA + " WHERE " + KEY_COUNTRY + " = ? AND " + KEY_DASTE + " = ? ORDER BY " + KEY_TARTIB_DAR_DASTE;

        Log.w(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null argument into the text "null", so a null matches only rows
        // whose value is that literal text and never rows holding SQL NULL.
        Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(daste), String.valueOf(koja) });

        if (c.moveToFirst()) {
            do {
                moamma td = new moamma();
                td.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                td.setDaste(c.getString(c.getColumnIndex(KEY_DASTE)));
                td.setTartib_dar_daste(c.getInt(c.getColumnIndex(KEY_TARTIB_DAR_DASTE)));
                td.setCountry(c.getString(c.getColumnIndex(KEY_COUNTRY)));
                td.setImage(c.getString(c.getColumnIndex(KEY_IMAGE)));
                td.setLatitude(c.getString(c.getColumnIndex(KEY_LATITUDE)));
                td.setLongitude(c.getString(c.getColumnIndex(KEY_LONGITUDE)));

                td.setIs_fav(c.getString(c.getColumnIndex(KEY_IS_FAV)));
                td.setLive(c.getString(c.getColumnIndex(KEY_IS_LIVE)));
                moamma_ha.add(td);
            } while (c.moveToNext());
        }

        c.close();
        return moamma_ha;
    }

    /**
     * Returns favourites (is_fav equal to '1') whose country equals the argument, in id order; an
     * is_fav of "true" or "yes" does not count.
     */
    public List<moamma> get_fav_moamma(String daste) {
        List<moamma> moamma_ha = new ArrayList<moamma>();
        String selectQuery = "SELECT  * FROM " + TABLE_MOAMMA + " WHERE " + KEY_IS_FAV + " = '1' AND " + KEY_COUNTRY + " = ? ORDER BY " + KEY_ID;

        Log.w(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(daste) });

        if (c.moveToFirst()) {
            do {
                moamma td = new moamma();
                td.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                td.setDaste(c.getString(c.getColumnIndex(KEY_DASTE)));
                td.setTartib_dar_daste(c.getInt(c.getColumnIndex(KEY_TARTIB_DAR_DASTE)));
                td.setCountry(c.getString(c.getColumnIndex(KEY_COUNTRY)));
                td.setImage(c.getString(c.getColumnIndex(KEY_IMAGE)));
                td.setLatitude(c.getString(c.getColumnIndex(KEY_LATITUDE)));
                td.setLongitude(c.getString(c.getColumnIndex(KEY_LONGITUDE)));

                td.setIs_fav(c.getString(c.getColumnIndex(KEY_IS_FAV)));
                td.setLive(c.getString(c.getColumnIndex(KEY_IS_LIVE)));
                moamma_ha.add(td);
            } while (c.moveToNext());
        }

        c.close();
        return moamma_ha;
    }

    /**
     * Same as get_fav_moamma without the country filter, so it returns favourites from every
     * country in id order.
     */
    public List<moamma> get_fav_moammaha() {
        List<moamma> moamma_ha = new ArrayList<moamma>();
        String selectQuery = "SELECT  * FROM " + TABLE_MOAMMA + " WHERE " + KEY_IS_FAV + " = '1' ORDER BY " + KEY_ID;

        Log.w(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                moamma td = new moamma();
                td.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                td.setDaste(c.getString(c.getColumnIndex(KEY_DASTE)));
                td.setTartib_dar_daste(c.getInt(c.getColumnIndex(KEY_TARTIB_DAR_DASTE)));
                td.setCountry(c.getString(c.getColumnIndex(KEY_COUNTRY)));
                td.setImage(c.getString(c.getColumnIndex(KEY_IMAGE)));
                td.setLatitude(c.getString(c.getColumnIndex(KEY_LATITUDE)));
                td.setLongitude(c.getString(c.getColumnIndex(KEY_LONGITUDE)));

                td.setIs_fav(c.getString(c.getColumnIndex(KEY_IS_FAV)));
                td.setLive(c.getString(c.getColumnIndex(KEY_IS_LIVE)));
                moamma_ha.add(td);
            } while (c.moveToNext());
        }

        c.close();
        return moamma_ha;
    }

    /**
     * LIKE is case-insensitive for ASCII in SQLite, so a live value of "Hot", "r1" or "HR"
     * matches, while a NULL or empty live value does not.
     */
    public List<moamma> get_live_moamma() {
        List<moamma> moamma_ha = new ArrayList<moamma>();
        String selectQuery = "SELECT  * FROM " + TABLE_MOAMMA + " WHERE " + KEY_IS_LIVE + " like '%r%' OR " + KEY_IS_LIVE + " like '%h%' ORDER BY " + KEY_ID;

        Log.w(LOG, selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                moamma td = new moamma();
                td.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                td.setDaste(c.getString(c.getColumnIndex(KEY_DASTE)));
                td.setTartib_dar_daste(c.getInt(c.getColumnIndex(KEY_TARTIB_DAR_DASTE)));
                td.setCountry(c.getString(c.getColumnIndex(KEY_COUNTRY)));
                td.setImage(c.getString(c.getColumnIndex(KEY_IMAGE)));
                td.setLatitude(c.getString(c.getColumnIndex(KEY_LATITUDE)));
                td.setLongitude(c.getString(c.getColumnIndex(KEY_LONGITUDE)));

                td.setIs_fav(c.getString(c.getColumnIndex(KEY_IS_FAV)));
                td.setLive(c.getString(c.getColumnIndex(KEY_IS_LIVE)));
                moamma_ha.add(td);
            } while (c.moveToNext());
        }

        c.close();
        return moamma_ha;
    }


    /**
     * Writes fav_val into is_fav for the row with this id and returns the number of rows changed:
     * 0 when no row has that id. Only "1" makes the row appear in the favourite readers; any other
     * value removes it from them.
     */
    public long set_fav(long moamma_id, String fav_val) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_IS_FAV, fav_val);

        // updating moamma
        return db.update(TABLE_MOAMMA, values, KEY_ID + " = ?",
                new String[] { String.valueOf(moamma_id) });
    }


    /**
     * getReadableDatabase opens the database when it is not already open, so this call always ends
     * with the handle closed. A later get call on this helper opens it again.
     */
    public void closeDB() {
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }
}
