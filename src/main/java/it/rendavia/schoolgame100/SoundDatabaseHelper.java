/*
 * Copies the bundled asset "sound.mp3" to a fixed path in the app's data directory and reports
 * whether that file opens as an SQLite database. overwriteDatabase deletes the file, then calls
 * copyDB, which copies only when databaseExists finds no readable database there. The helper's
 * create and upgrade hooks do nothing, so the file's content comes only from the asset.
 */
package it.rendavia.schoolgame100;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SoundDatabaseHelper extends SQLiteOpenHelper {
	final ScoreDatabase gameDatabase;
	
	public SoundDatabaseHelper(final ScoreDatabase gameDatabase, final Context context, final String name, final SQLiteDatabase.CursorFactory factory,
		final int version) {
		super(context, name, factory, version);
		this.gameDatabase = gameDatabase;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	public void copyDB() throws IOException{
		// A file that already opens read-only is kept, so copyDB alone never replaces it.
		if (databaseExists() == true) {
			return;
		}
		final String outputFileName = "/data/data/it.rendavia.schoolgame100/sound.sql";
		// Both streams are closed when the copy ends, and when it fails.
		try (final InputStream databaseInput = gameDatabase.context.getAssets().open("sound.mp3");
				final OutputStream databaseOutput = new FileOutputStream(outputFileName)) {
			final byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop; each pass writes only the
			// bytes just read.
			while ( (length = databaseInput.read(buffer)) > 0 ) {
				databaseOutput.write(buffer, 0, length);
			}
			databaseOutput.flush();
		}
	}

	public void overwriteDatabase() throws IOException {
		final File databaseFile = new File("/data/data/it.rendavia.schoolgame100/sound.sql");
		// Deleted first so databaseExists cannot open it and copyDB writes a fresh copy.
		if (databaseFile.exists()) {
			databaseFile.delete();
		}
		copyDB();
	}

	public boolean databaseExists() {
		SQLiteDatabase db = null;
		final File rootDirectory = new File("/data/data/it.rendavia.schoolgame100/");
		// The directory is created if absent so the copy has somewhere to write.
		if (!rootDirectory.exists()) {
			rootDirectory.mkdir();
		}
		try {
			final String myPath = "/data/data/it.rendavia.schoolgame100/sound.sql"; 	
			db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		} catch(SQLiteException e) {
		} 
		// A missing file, or one that is not a valid database, leaves db null, so false is
		// returned.
		if (db != null) {
			db.close();
		}
		return db != null;
	}
}
