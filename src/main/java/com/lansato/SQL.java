/*
 * Wraps one SQLite database holding color, ink series, gallery, about and social media tables.
 * Callers must call open before any other method: it sets the database name, builds the DBHelper,
 * which creates the five tables the first time, and keeps the writable handle in db. The table and
 * column name constants are shared by the schema, the query helpers and the static getInts and
 * getStrings readers that other classes apply to returned cursors. Query methods hand back raw
 * Cursors and never close them; close releases the helper.
 */
package com.lansato;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQL {
    public static final String A_DESCRIPTION = "__description";
    public static final String A_LOGO = "__logo";
    public static final String CLR_BLUE = "__blue";
    public static final String CLR_COLOR = "__color";
    public static final String CLR_GREEN = "__green";
    public static final String CLR_ID = "__id";
    public static final String CLR_INK_SERIES = "__ink_series";
    public static final String CLR_LARGE_IMAGE = "__lg_img";
    public static final String CLR_NAME = "__name";
    public static final String CLR_PMS = "__pms";
    public static final String CLR_RED = "__red";
    public static final String CLR_SMALL_IMAGE = "__sm_img";
    public static final String CLR_SORT_ORDER = "__sort_order";
    private static final int DATABASE_VERSION = 1;
    public static final String G_ID = "__id";
    public static final String G_LINK = "__link";
    public static final String IS_FOOTER_IMG = "__footer_img";
    public static final String IS_ID = "__id";
    public static final String IS_NAME = "__name";
    public static final String IS_SM_DESC = "__small_desc";
    public static final String IS_SM_LOGO = "__sm_logo";
    public static final String IS_TDS = "__tds";
    public static final String IS_URL = "__url";
    public static final String SM_ID = "__id";
    public static final String SM_LINK = "__link";
    public static final String SM_LOGO = "__logo";
    public static final String SM_NAME = "__name";
    public static final String TBL_ABOUT = "__about_us";
    public static final String TBL_COLORS = "__colors";
    public static final String TBL_GALLARY = "__gallary";
    public static final String TBL_INK_SERIES = "__ink_series";
    public static final String TBL_SOCIAL_MEDIA = "__smedia";
    /**
     * Null until open runs; every query and write method dereferences it.
     */
    public SQLiteDatabase db;
    public DBHelper dbHelper;
    /**
     * Read by the DBHelper constructor, so open assigns it before building the helper; a null name
     * would make SQLiteOpenHelper use an in-memory database.
     */
    public String DATABASE_NAME = null;
    public final Context context;

    /**
     * Inner, not static, so its constructor can read the outer instance's DATABASE_NAME.
     */
    public class DBHelper extends SQLiteOpenHelper {
        public DBHelper(Context context) {
            // onUpgrade only runs when DATABASE_VERSION rises.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            Log.d("TAG", "onCreate Method Call of SQL");
            // Any exception is only logged, so a failing statement skips the tables after it
            // without making open fail.
            try {
                // The ink series column holds a comma list of series ids, which ColorsActivity
                // matches item by item.
                database.execSQL("CREATE TABLE IF NOT EXISTS " + TBL_COLORS + " (" + CLR_ID + " INTEGER," + CLR_RED + " INTEGER," + CLR_GREEN + " INTEGER," + CLR_BLUE + " INTEGER," + CLR_SORT_ORDER + " INTEGER," + CLR_NAME + " VARCHAR," + CLR_PMS + " VARCHAR," + CLR_SMALL_IMAGE + " VARCHAR," + CLR_COLOR + " VARCHAR," + CLR_LARGE_IMAGE + " INTEGER," + CLR_INK_SERIES + " TEXT)");
                database.execSQL("CREATE TABLE IF NOT EXISTS " + TBL_INK_SERIES + " (" + CLR_ID + " INTEGER," + IS_NAME + " VARCHAR," + IS_SM_LOGO + " VARCHAR," + IS_FOOTER_IMG + " VARCHAR," + IS_TDS + " VARCHAR," + IS_SM_DESC + " VARCHAR," + IS_URL + " VARCHAR)");
                database.execSQL("CREATE TABLE IF NOT EXISTS " + TBL_GALLARY + " (" + "__id INTEGER," + G_LINK + " VARCHAR)");
                database.execSQL("CREATE TABLE IF NOT EXISTS " + TBL_ABOUT + " (" + A_LOGO + " VARCHAR," + A_DESCRIPTION + " TEXT)");
                database.execSQL("CREATE TABLE IF NOT EXISTS " + TBL_SOCIAL_MEDIA + " (" + SM_ID + " INTEGER," + SM_NAME + " VARCHAR," + SM_LOGO + " VARCHAR," + SM_LINK + " VARCHAR)");
            } catch (Exception e) {
                Log.d("TAG", e.getMessage());
            }
        }

        /**
         * Only creates the about table if it is absent; the other tables are left as they were.
         */
        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TBL_ABOUT + " (" + A_LOGO + " VARCHAR," + A_DESCRIPTION + " TEXT)");
        }
    }

    public SQL(Context ctx) {
        context = ctx;
    }

    /**
     * Looks up the column index by name on each call; the cursor must already be on a row.
     */
    public static int getInts(Cursor c, String col) {
        return c.getInt(c.getColumnIndex(col));
    }

    public static String getStrings(Cursor c, String col) {
        return c.getString(c.getColumnIndex(col));
    }

    public void close() {
        dbHelper.close();
    }

    public void delete(String table) {
        db.execSQL("DELETE FROM " + table);
    }

    /**
     * An empty where deletes every row; otherwise it is appended as raw SQL, so any values in it
     * must already be quoted.
     */
    public void delete(String table, String where) {
        if (!where.isEmpty()) {
            where = " WHERE " + where;
        }
        db.execSQL("DELETE FROM " + table + where);
    }

    /**
     * Splits id on commas, trims and unquotes each part and binds it to its own placeholder, so
     * "'Red', 'Blue'" gives IN(?,?) with Red and Blue. An empty id still yields one placeholder
     * bound to an empty string.
     */
    public Cursor findRelatedColors(String id) {
        String[] args = id.split(",");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            args[i] = unquote(args[i].trim());
            marks.append(i == 0 ? "?" : ",?");
        }
        String q = "SELECT * FROM __colors WHERE __color IN(" + marks + ")";
        Log.d("__DATA__", "Query : " + q);
        return db.rawQuery(q, args);
    }

    /**
     * Strips one pair of surrounding single quotes and turns doubled quotes back into one, so
     * 'O''Neil' gives O'Neil; anything shorter than two characters or not wrapped in quotes is
     * returned as is.
     */
    private static String unquote(String value) {
        if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
            return value.substring(1, value.length() - 1).replace("''", "'");
        }
        return value;
    }

    /**
     * Orders colors by squared RGB distance and returns the three nearest; for 255,0,0 a row
     * 250,10,0 scores 25+100+0 = 125.
     */
    public Cursor findRelatedRGB(String red, String green, String blue) {
        String q = "SELECT * FROM __colors C ORDER BY (ABS(? - C.__red)*ABS(? - C.__red)) + (ABS(? - C.__green)*ABS(? - C.__green)) + (ABS(? - C.__blue) * ABS(? - C.__blue)) ASC LIMIT 0,3";
        Log.d("__DATA__", "Query : " + q);
        return db.rawQuery(q, new String[]{red, red, green, green, blue, blue});
    }

    /**
     * Runs q as given with no bound arguments.
     */
    public Cursor getRecords(String q) {
        return db.rawQuery(q, null);
    }

    public Cursor getTable(String table) {
        return db.rawQuery("SELECT * FROM " + table, null);
    }

    /**
     * An empty key returns the whole table; the key is inserted as a column name and only the
     * value is bound.
     */
    public Cursor getTable(String table, String key, String value) {
        String where = "";
        String[] args = null;
        if (!key.isEmpty()) {
            // the value is bound as a parameter instead of being quoted into the query
            where = " WHERE " + key + "=?";
            args = new String[]{String.valueOf(value)};
        }
        return db.rawQuery("SELECT * FROM " + table + where, args);
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 without touching the database when
     * cv has no values.
     */
    public long insert(String TABLE_NAME, ContentValues cv) {
        Log.d("__DATA__", TABLE_NAME + " >> " + cv.toString());
        if (cv.size() != 0) {
            return db.insert(TABLE_NAME, null, cv);
        }
        return -1;
    }

    public SQL open() throws SQLiteException {
        DATABASE_NAME = "CCA_DB";
        dbHelper = new DBHelper(context);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Returns the number of rows changed; where is raw SQL with no bound arguments, and an empty
     * cv returns -1 without a write.
     */
    public long update(String TABLE_NAME, ContentValues cv, String where) {
        Log.d("__DATA__", TABLE_NAME + " >> " + cv.toString());
        if (cv.size() != 0) {
            return db.update(TABLE_NAME, cv, where, null);
        }
        return -1;
    }
}
