/*
 * Thin wrapper around the "scores" SQLite table, opened through SoundDatabaseHelper. Either
 * openToWrite or overwriteDB must run first, because they create the helper and the database
 * handle that every other method and close rely on.
 */
package it.rendavia.schoolgame100;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

public class ScoreDatabase {
	private SoundDatabaseHelper openHelper;
	private SQLiteDatabase database;
    Context context;
	
	public ScoreDatabase(final Context context) {
        this.context = context;
	}
	
	public void close() {
		openHelper.close();
	}
	
	/**
	 * Inserts a row with the given player and score. SQLiteDatabase.insert returns -1 on failure,
	 * so the result is true only when a positive row id comes back.
	 */
	public boolean newScore(long rowId, String player, String score) {
		ContentValues values = new ContentValues();
		values.put("player", player);
		values.put("score", score);
		
		return database.insert("scores", null, values) > 0;
	}
	
	/**
	 * Asks the helper to copyDB before opening the database for writing.
	 */
	public ScoreDatabase openToWrite() throws IOException {
		openHelper = new SoundDatabaseHelper(this, context, "/data/data/it.rendavia.schoolgame100/" + "sound.sql", null, 1);
		openHelper.copyDB();
		database = openHelper.getWritableDatabase();

		return this;
	}

    /**
     * Asks the helper to overwriteDatabase, then opens the database through getReadableDatabase.
     */
    public ScoreDatabase overwriteDB() throws IOException {
        openHelper = new SoundDatabaseHelper(this, context, "/data/data/it.rendavia.schoolgame100/" + "sound.sql", null, 1);
        openHelper.overwriteDatabase();
        database = openHelper.getReadableDatabase();

        return this;
    }

	/**
	 * Returns a cursor over every row and column of scores; the caller must close it.
	 */
	public Cursor readScore() {
		return database.rawQuery("SELECT * FROM scores", null); 
	}
	
	/**
	 * With a null where-clause, delete removes all rows and returns how many were deleted.
	 */
	public int removeScore() {
		return database.delete("scores", null, null);
	}

    /**
     * Updates the row whose id column equals rowId and returns true when at least one row changed.
     */
    public boolean updateScore(long rowId, String player, String score) {
        ContentValues values = new ContentValues();
        values.put("player", player);
        values.put("score", score);

        return database.update("scores", values, "id="+rowId, null) > 0;
    }
}
