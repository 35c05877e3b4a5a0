/*
 * Holds static state that the screens' click listeners read and write, plus helpers the screens
 * call. Two helpers decode the background drawable into the window background and retry at lower
 * resolution on OutOfMemoryError. One overwrites the score database when the installed version
 * code rises, and one checks for an active network. The static fields start as null or 0 until
 * some code assigns them, so a screen that reads gameMode before a listener sets it sees null.
 */
package it.rendavia.schoolgame100;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;

import java.io.IOException;

/**
 * Static state shared by all screens: the current game mode, the sound flag and the language of
 * the button graphics.
 */
public class AppUtils {

	public static String supportEmail = "support@mail.example";
	
	/**
	 * Mode key set by a listener just before it starts the next screen, e.g. "normal", "tourney",
	 * "sfida8" or "sfide7x7time30".
	 */
	public static String gameMode;
	
	/**
	 * Listeners treat only 1 as sound on; SoundToggleListener flips it between 0 and 1 and saves
	 * it under "checkMusic".
	 */
	public static int soundEnabled;
	
	public static String graphicsLanguage;
	
	
	public static void checkBackground(Activity activity) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.backgroundp);
		} catch(OutOfMemoryError e) { 
			 // inSampleSize 4 keeps every fourth pixel in each direction, so a 1080x1920 image
			 // decodes as 270x480, a sixteenth of the memory.
			 BitmapFactory.Options options=new BitmapFactory.Options();
			 options.inSampleSize = 4;
			 bitmap = BitmapFactory.decodeResource( activity.getResources(),R.drawable.backgroundp, options);
		}
		// A null decode leaves the window background as it was.
		if (bitmap != null) {
			BitmapDrawable background = new BitmapDrawable(bitmap);
			activity.getWindow().setBackgroundDrawable(background);	
		}	
	}
    
	public static void checkBackgroundOrientation(Activity activity) {
		Bitmap bitmap = null;
		final int orientation = activity.getResources().getConfiguration().orientation;
		try {
		    if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_SQUARE) {
				bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.backgroundp);
			} else {
				bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.backgroundp);
			}
		} catch(OutOfMemoryError e) { 
			 BitmapFactory.Options options=new BitmapFactory.Options();
			 options.inSampleSize = 4;
			 if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_SQUARE) {
				 bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.backgroundp, options);
			 } else {
				 bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.backgroundp, options);
			 }
		}
	
		if (bitmap != null) {
			BitmapDrawable background = new BitmapDrawable(bitmap);
			activity.getWindow().setBackgroundDrawable(background);	
		}
	}

	// overwrites the bundled database once after each app version change
	public static boolean checkUpgrade(Activity app) {
		boolean upgraded = false;
		// Mode 0 is a private preferences file. A missing "version" key reads as 0, so the first
		// run after install takes the overwrite branch whenever versionCode is at least 1.
		SharedPreferences prefs = app.getSharedPreferences("upgrade", 0);
		int last_version_code = prefs.getInt("version", 0);
		int version_code;
		try {
			version_code = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			// When the package lookup fails, nothing is stored and false is returned.
			return upgraded;
		}
		if (version_code > last_version_code) {
			ScoreDatabase tempGameDatabase = new ScoreDatabase(app);
			// Copy errors are swallowed. The version is recorded only after a copy that worked, so a
			// failed one is tried again at the next start.
			try {
				tempGameDatabase.overwriteDB();	
				prefs.edit().putInt("version", version_code).commit();
			} catch (SQLException e) {}
			catch (IOException e) {}
			tempGameDatabase.close();
			// Set even when the copy threw, so the result says the version rose, not that the copy
			// worked.
			upgraded = true;
		} else {
		   // Example: with 5 stored and 4 installed, 4 is stored without copying, so a later
		   // version 5 overwrites again.
		   prefs.edit().putInt("version", version_code).commit();
		}
		return upgraded;
	}
    
	public static boolean checkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the presence of an active network entry is tested.
		if (cm.getActiveNetworkInfo() != null) {
			return true;
		}
		return false;
	}
}
