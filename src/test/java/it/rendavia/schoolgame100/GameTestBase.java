/*
 * Gives every game test the same start and the steps it repeats. Before each test, host() gives
 * media a duration so sounds can play, runs background tasks on real threads and deletes the score
 * database. The helpers then open screens, click views and follow started intents. Each helper
 * ends with idle(), so that what was posted to the main looper has run before a test checks the
 * screen.
 */
package it.rendavia.schoolgame100;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.concurrent.Executors;

/** The host's part for each test: sounds that play, a fresh database, timers on threads of their own. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	static final File DATABASE = new File("/data/data/it.rendavia.schoolgame100/sound.sql");

	@Before
	public void host() {
		// Every source reports 50 ms and no preparation delay, so sounds prepare without real
		// audio.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
		// Timers then tick while a test sleeps; a test may replace this executor for itself.
		ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
		// Scores saved by an earlier test are gone before this one starts.
		DATABASE.delete();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Creates a screen and lets it start, as the system would. */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return screen;
	}

	static Start start() {
		return open(Start.class, null);
	}

	/** Opens the screen that was started last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Taking the intent removes it from the queue, so a second call returns the one started
		// after it; the assert fails if another screen was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		idle();
	}

	static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	static int drawableId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	static int backgroundId(View view) {
		return drawableId(view.getBackground());
	}
}
