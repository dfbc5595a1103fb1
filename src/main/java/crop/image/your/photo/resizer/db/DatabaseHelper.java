/*
 * Keeps one SQLite table of history rows made of text fields and a creation time string.
 * insertHistory first calls CheckInsertAllowed, which reads a stored preference. When duplicates
 * are not kept, that check queries for an identical row and closes its connection before the
 * writable database is opened. Counting, single-row delete and full clear each open the database,
 * act, and close it again. A schema version change drops the table and rebuilds it empty.
 */
package crop.image.your.photo.resizer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import crop.image.your.photo.resizer.common.Log.CommonLog;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * These are passed to SQLiteOpenHelper; raising the version runs onUpgrade, which discards all
     * stored history.
     */
    private static final String DATABASE_NAME = "voice_calculator";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Database Table Name
    public static final String TABLE_NAME = "history";

    // Database Columns
    public static final String COLUMN_ID = "id";

    public static final String COLUMN_CONVERT_FROM = "convert_from";
    public static final String COLUMN_CONVERT_TO = "convert_to";

    public static final String COLUMN_CONVERT_FROM_VALUE = "convert_from_value";
    public static final String COLUMN_CONVERT_TO_VALUE = "convert_to_value";

    public static final String COLUMN_VOICE_INPUT = "voice_input";
    public static final String COLUMN_VOICE_OUTPUT = "voice_output";


    public static final String COLUMN_CREATE_TIME = "create_time";

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every data column is TEXT, so values and times are stored and compared as strings;
        // AUTOINCREMENT assigns ids starting from 1.
        String CREATE_TABLE_HISTORY = "CREATE TABLE " + TABLE_NAME + "("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_CONVERT_FROM + " TEXT,"
                + COLUMN_CONVERT_TO + " TEXT,"
                + COLUMN_CONVERT_FROM_VALUE + " TEXT,"
                + COLUMN_CONVERT_TO_VALUE + " TEXT,"
                + COLUMN_VOICE_INPUT + " TEXT,"
                + COLUMN_VOICE_OUTPUT + " TEXT,"
                + COLUMN_CREATE_TIME + " TEXT" + ")";

        db.execSQL(CREATE_TABLE_HISTORY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration: the old table and its rows are dropped, and onCreate builds a
        // fresh one.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Returns the new row id, 0 when the duplicate rule rejects the row, or -1 if SQLite's insert
     * fails; since ids start at 1, neither 0 nor -1 can be mistaken for a real row.
     */
    public long insertHistory(String CONVERT_FROM, String CONVERT_TO, String CONVERT_FROM_VALUE, String CONVERT_TO_VALUE, String VOICE_INPUT, String VOICE_OUTPUT, String CREATE_TIME) {

        // The duplicate check runs and closes its own connection before the writable connection
        // below is opened.
        boolean CheckInsert = CheckInsertAllowed(CONVERT_FROM, CONVERT_TO, CONVERT_FROM_VALUE, CONVERT_TO_VALUE, VOICE_INPUT, VOICE_OUTPUT);
        CommonLog.DebugLog("checkInsert", "" + CheckInsert);

        if (CheckInsert) {
            // Get writable database
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_CONVERT_FROM, CONVERT_FROM);
            values.put(COLUMN_CONVERT_TO, CONVERT_TO);
            values.put(COLUMN_CONVERT_FROM_VALUE, CONVERT_FROM_VALUE);
            values.put(COLUMN_CONVERT_TO_VALUE, CONVERT_TO_VALUE);

            values.put(COLUMN_VOICE_INPUT, VOICE_INPUT);
            values.put(COLUMN_VOICE_OUTPUT, VOICE_OUTPUT);
            values.put(COLUMN_CREATE_TIME, CREATE_TIME);

            // insert row in history table
            long id = db.insert(TABLE_NAME, null, values);

            // close db connection
            db.close();

            CommonLog.DebugLog("InsertValue", "" + values.toString());

            // return newly inserted row id
            return id;
        } else {
            return 0;
        }
    }

    /**
     * Counts by selecting every row and reading the cursor size, so the cost grows with the table;
     * an empty table gives 0.
     */
    public int getHistoryCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    public void deleteHistory(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // id is bound as a selection argument and matched against the primary key, so at most one
        // row goes; an id with no row deletes nothing.
        db.delete(TABLE_NAME, COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Removes every row but keeps the table; AUTOINCREMENT still does not reuse the ids handed out
     * before.
     */
    public void delete() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_NAME);
        db.close();
    }

    /**
     * Returns true when a row may be inserted: always when the KEEP_DUPLICATE preference is on,
     * otherwise only when no stored row matches all six fields.
     */
    public boolean CheckInsertAllowed(String CONVERT_FROM, String CONVERT_TO, String CONVERT_FROM_VALUE, String CONVERT_TO_VALUE, String VOICE_INPUT, String VOICE_OUTPUT) {

        boolean AllowEnable = SharedPreData.getSettingRecommendationOptionEnable("KEEP_DUPLICATE");

        if (AllowEnable) {
            CommonLog.DebugLog("KeepDuplicate", "True Switch Enable");
            return true;

        } else {
            boolean value;
            String[] columns = {
                    COLUMN_CONVERT_FROM,
                    COLUMN_CONVERT_TO,
                    COLUMN_CONVERT_FROM_VALUE,
                    COLUMN_CONVERT_TO_VALUE,
                    COLUMN_VOICE_INPUT,
                    COLUMN_VOICE_OUTPUT
            };
            // create_time is not compared, so the same six values saved at another time still
            // count as a duplicate. For example, an older row with identical unit, value and voice
            // fields makes count 1, and the result is false.
            String selection = COLUMN_CONVERT_FROM + " = ?" + " AND " + COLUMN_CONVERT_TO + " = ?" + " AND " + COLUMN_CONVERT_FROM_VALUE + " = ?" + " AND " + COLUMN_CONVERT_TO_VALUE + " = ?" + " AND " + COLUMN_VOICE_INPUT + " = ?" + " AND " + COLUMN_VOICE_OUTPUT + " = ?";
            String[] selectionArgs = {CONVERT_FROM, CONVERT_TO, CONVERT_FROM_VALUE, CONVERT_TO_VALUE, VOICE_INPUT, VOICE_OUTPUT};
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null);
            int count = cursor.getCount();
            cursor.close();
            db.close();

            if (count > 0) {
                value = false;
                CommonLog.DebugLog("KeepDuplicate", "True");
            } else {
                value = true;
                CommonLog.DebugLog("KeepDuplicate", "False");
            }

            return value;

        }

    }

}
