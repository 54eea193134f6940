/*
 * Keeps bid strings in its own plain SQLite database, separate from the ORMLite one, through a
 * single eagerly created instance. open(context) must run before insert or query, because it
 * builds the inner SQLiteOpenHelper and stores the writable database they use. Rows come back as
 * Record objects, newest first by auto-increment key. The date column is created but is never
 * written or read here.
 */
package com.zaltatix.haodian.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BidDb {
    protected static final BidDb mInstance = new BidDb();
    protected DatabaseHelper mDBHelper;
    protected SQLiteDatabase mDB;
    protected static final String TAG = BidDb.class.getSimpleName();

    private BidDb() {
    }

    public static BidDb getInstance() {
        return mInstance;
    }

    /**
     * Returns false only when opening throws android.database.SQLException; each call replaces the
     * stored helper and database with new ones.
     */
    public boolean open(Context context) {
        boolean success = true;
        try {
            mDBHelper = new DatabaseHelper(context, BidDb.DB_NAME,
                    BidDb.DB_VERSION);
            mDB = mDBHelper.getWritableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Non-static inner class because onCreate reads DB_TABLE_CREATE_SQL, which is an instance
     * field of the outer BidDb.
     */
    protected class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DB_TABLE_CREATE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table, losing every stored bid, then rebuilds it empty
            // through onCreate.
            db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_NAME);
            onCreate(db);
        }
    }

    protected final static String DB_NAME = "db_bid";
    protected final static int DB_VERSION = 1;

    protected final static String DB_TABLE_NAME = "tb_bid";
    protected final static String DB_PRIMARY_KEY = "_id";
    /**
     * Sorting by the autoincrement key descending puts the most recently inserted row first.
     */
    protected final static String DB_DEFAULT_ORDERBY = DB_PRIMARY_KEY + " DESC";

    protected final static String DB_TABLE_COLUMN_ID = "bid";
    protected final static String DB_TABLE_COLUMN_DATE = "date";

    private final String DB_TABLE_CREATE_SQL = "create table " + DB_TABLE_NAME
            + " (" + DB_PRIMARY_KEY + " integer primary key autoincrement, "
            + DB_TABLE_COLUMN_ID + " text, " + DB_TABLE_COLUMN_DATE
            + " text);";

    /**
     * Writes only the bid column, so date stays NULL; SQLiteDatabase.insert returns the new row
     * id, or -1 on failure, and that value is stored back into note.key.
     */
    public boolean insert(Record note) {
        ContentValues values = new ContentValues();
        values.put(DB_TABLE_COLUMN_ID, note.bid);
        note.key = mDB.insert(DB_TABLE_NAME, null, values);
        if (note.key == -1) {
            Log.e(TAG, "db insert fail!");
            return false;
        }
        return true;
    }

    /**
     * selection is raw WHERE text with no bound arguments; null matches every row.
     */
    public List<Record> query(String selection) {
        Cursor cursor = mDB.query(DB_TABLE_NAME, null, selection, null, null,
                null, DB_DEFAULT_ORDERBY, null);
        return extract(0, cursor);
    }

    public List<Record> query(String selection, String[] selectionArgs) {
        Cursor cursor = mDB.query(DB_TABLE_NAME, null, selection, selectionArgs,
                null, null, DB_DEFAULT_ORDERBY, null);
        return extract(0, cursor);
    }

    /**
     * Copies rows from position start onward into Records and closes the cursor on both return
     * paths. With start 0 and a 3-row cursor, the do-while reads positions 0, 1 and 2 and stops
     * when moveToNext returns false; a null cursor, or one with count <= start, yields an empty
     * list.
     */
    protected List<Record> extract(int start, Cursor cursor) {
        List<Record> notes = new ArrayList<Record>();
        if (cursor == null || cursor.getCount() <= start) {
            if (cursor != null) {
                cursor.close();
            }
            return notes;
        }
        cursor.moveToFirst();
        cursor.moveToPosition(start);
        Record note;
        do {
            note = new Record();
            note.key = cursor
                    .getLong(cursor.getColumnIndex(DB_PRIMARY_KEY));
            note.bid = cursor
                    .getString(cursor.getColumnIndex(DB_TABLE_COLUMN_ID));
            notes.add(note);
        } while (cursor.moveToNext());
        cursor.close();
        return notes;
    }

    public static class Record implements Serializable {
        /**
         * -1 marks a Record not yet stored, matching the value insert records when SQLite rejects
         * the row.
         */
        public long key = -1;
        public String bid;

        public Record() {
        }

        public Record(String bid) {
            this.bid = bid;
        }
    }

}
