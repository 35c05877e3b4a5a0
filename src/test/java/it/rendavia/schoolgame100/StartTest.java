/*
 * Drives the Start activity under Robolectric and checks its layout, the copied scores database,
 * the sound toggle, the help and sign-in dialogs, and which activity each button opens. Each test
 * builds a fresh Start with start(), presses views with click, reads the newest dialog with
 * latestDialog and the launched activity with next, all inherited from GameTestBase. Some state
 * outlives a single Start: the shared preferences (checkMusic, noSign, the upgrade version), the
 * DATABASE file, the static AppUtils.gameMode and the in-memory Play Games service. That is why
 * several tests reopen Start after changing that state. A button that leaves the screen finishes
 * its Start, so every further press needs a new one.
 */
package it.rendavia.schoolgame100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends GameTestBase {

	@Test
	public void opensStartScreenAndCopiesTheScoresDatabase() {
		// checkMusic is stored as 0 before Start opens, so the sound button must come up with the
		// disabled icon.
		prefs().edit().putInt("checkMusic", 0).commit();
		Start start = start();
		// The tests run in English here, as the _en button images below confirm, so the graphics
		// table shows and the text-button table is hidden; the French test checks the reverse.
		assertEquals(View.VISIBLE, start.findViewById(R.id.startTableGraphics).getVisibility());
		assertEquals(View.GONE, start.findViewById(R.id.startTableButton).getVisibility());
		assertEquals(R.drawable.btnsingle_en, backgroundId(start.findViewById(R.id.btnPlay)));
		assertEquals(R.drawable.btnmulti_en, backgroundId(start.findViewById(R.id.btnPlayInternet)));
		assertEquals(R.drawable.btntorneo_en, backgroundId(start.findViewById(R.id.btnTourney)));
		assertEquals(R.drawable.sound_disabled, drawableId(((ImageButton) start.findViewById(R.id.btnSoundManage)).getDrawable()));
		LinearLayout screen = start.findViewById(R.id.startScreen);
		// The banner must be the screen's last child.
		assertTrue(screen.getChildAt(screen.getChildCount() - 1) instanceof AdView);
		// Opened read-only from DATABASE's path: the copy must exist once Start is up and hold a
		// scores table with no rows yet.
		SQLiteDatabase copy = SQLiteDatabase.openDatabase(DATABASE.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor scores = copy.rawQuery("SELECT id, player, score FROM scores", null);
		assertEquals(0, scores.getCount());
		scores.close();
		copy.close();
	}

	@Test
	public void upgradeCopiesTheDatabaseOnlyForAHigherVersion() {
		Start start = start();
		// Start has already copied the database, so delete must succeed; with the stored upgrade
		// version not lower than the app's, checkUpgrade then returns false and recreates nothing.
		assertTrue(DATABASE.delete());
		assertFalse(AppUtils.checkUpgrade(start));
		assertFalse(DATABASE.exists());
		// Storing version 0 in the upgrade preferences makes the app's version the higher one, so
		// the next checkUpgrade copies the file again and returns true.
		start.getSharedPreferences("upgrade", 0).edit().putInt("version", 0).commit();
		assertTrue(AppUtils.checkUpgrade(start));
		assertTrue(DATABASE.exists());
	}

	@Test
	@Config(qualifiers = "fr")
	public void otherLanguagesShowTheTextButtons() {
		// The fr qualifier runs Start with French resources, which swaps the graphics table for
		// the text buttons.
		Start start = start();
		assertEquals(View.GONE, start.findViewById(R.id.startTableGraphics).getVisibility());
		assertEquals(View.VISIBLE, start.findViewById(R.id.startTableButton).getVisibility());
	}

	@Test
	public void soundButtonFlipsAndSavesCheckMusic() {
		// No checkMusic is written first, yet the first click leads to 0, so Start begins with
		// sound on in this setup and each click flips it.
		Start start = start();
		ImageButton sound = start.findViewById(R.id.btnSoundManage);
		click(start, R.id.btnSoundManage);
		// A default of -1 makes a key that was never written fail the check instead of passing as
		// 0 or 1.
		assertEquals(0, prefs().getInt("checkMusic", -1));
		assertEquals(R.drawable.sound_disabled, drawableId(sound.getDrawable()));
		click(start, R.id.btnSoundManage);
		assertEquals(1, prefs().getInt("checkMusic", -1));
		assertEquals(R.drawable.sound, drawableId(sound.getDrawable()));
	}

	@Test
	public void helpDialogClosesAndContactOpensAnEmailChooser() {
		Start start = start();
		// The help window reuses the shared window layout: Ok only closes it, Cancel acts as the
		// contact action, and the Never button is hidden.
		click(start, R.id.btnHelpMain);
		Dialog help = latestDialog();
		assertEquals(start.getString(R.string.start_help_title), ((TextView) help.findViewById(R.id.windowTxtTitle)).getText().toString());
		assertEquals(View.GONE, help.findViewById(R.id.btnWindowNever).getVisibility());
		click(help, R.id.btnWindowOk);
		assertFalse(help.isShowing());
		// Closing with Ok must start no activity at all.
		assertNull(shadowOf(start).getNextStartedActivity());

		// The first dialog was dismissed, so help is opened again to reach Cancel.
		click(start, R.id.btnHelpMain);
		click(latestDialog(), R.id.btnWindowCancel);
		// Contact goes through a chooser whose wrapped Intent, under EXTRA_INTENT, names
		// AppUtils.supportEmail as its first recipient.
		Intent chooser = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(AppUtils.supportEmail, email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void contactShowsAToastWhenNoAppCanSend() {
		Start start = start();
		// checkActivities(true) makes Robolectric throw ActivityNotFoundException for Intents that
		// no activity resolves, so the chooser can't open and Start must answer with the
		// setting_noEmail toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(start, R.id.btnHelpMain);
		click(latestDialog(), R.id.btnWindowCancel);
		assertEquals(start.getString(R.string.setting_noEmail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signInPromptAtStartOffersSignInNoAndNever() {
		// Each Start opened while noSign is unset shows the start_auth prompt: Cancel just closes
		// it, Ok signs in, and Never stores noSign.
		Start start = start();
		Dialog prompt = latestDialog();
		assertTrue(prompt.isShowing());
		assertEquals(start.getString(R.string.start_auth), ((TextView) prompt.findViewById(R.id.windowTxtTitle)).getText().toString());
		click(prompt, R.id.btnWindowCancel);
		assertFalse(prompt.isShowing());
		assertFalse(start.isSignedIn());

		start = start();
		click(latestDialog(), R.id.btnWindowOk);
		assertTrue(start.isSignedIn());

		// Signing out puts the next Start back in the state that shows the prompt, so Never can be
		// reached.
		start.signOut();
		start();
		click(latestDialog(), R.id.btnWindowNever);
		assertTrue(prefs().getBoolean("noSign", false));
		// With noSign now true, the next Start must show no dialog, so the newest dialog stays the
		// one from the previous Start.
		Dialog before = latestDialog();
		start();
		assertSame(before, latestDialog());
	}

	@Test
	public void playButtonsOpenPlayInNormalMode() {
		Start start = start();
		// gameMode is set to tourney first, so the check proves the Play button resets it to
		// normal rather than finding normal already there.
		AppUtils.gameMode = "tourney";
		click(start, R.id.btnPlay);
		assertEquals("normal", AppUtils.gameMode);
		assertTrue(start.isFinishing());
		next(start, Play.class);
		// The first press finished that Start, so the second button is pressed on a fresh one.
		start = start();
		click(start, R.id.btnPlayB);
		next(start, Play.class);
	}

	@Test
	public void tourneyButtonsOpenTourney() {
		Start start = start();
		click(start, R.id.btnTourney);
		next(start, Tourney.class);
		start = start();
		click(start, R.id.btnTourneyB);
		next(start, Tourney.class);
	}

	@Test
	public void onlineButtonsPromptOnceThenOpenPlayInternetWhenSignedIn() {
		Start start = start();
		// The start prompt is cancelled so the player stays signed out and the online buttons must
		// ask to sign in.
		click(latestDialog(), R.id.btnWindowCancel);
		click(start, R.id.btnPlayInternet);
		Dialog prompt = latestDialog();
		assertTrue(prompt.isShowing());
		click(start, R.id.btnPlayInternetB);
		// The second online button, pressed while the prompt is open, must neither open another
		// dialog nor start an activity.
		assertSame(prompt, latestDialog());
		assertNull(shadowOf(start).getNextStartedActivity());

		// Ok on that prompt signs in, after which each online button opens PlayInternet directly.
		click(prompt, R.id.btnWindowOk);
		click(start, R.id.btnPlayInternet);
		next(start, PlayInternet.class);
		start = start();
		click(start, R.id.btnPlayInternetB);
		next(start, PlayInternet.class);
	}

	@Test
	public void resultsButtonOpensSavedScores() {
		Start start = start();
		click(start, R.id.imgResult);
		// The Result Intent must carry resultTotal 8; the 0 default makes a missing extra fail.
		assertEquals(8, next(start, Result.class).getIntent().getIntExtra("resultTotal", 0));
	}

	@Test
	public void settingsButtonOpensSettings() {
		Start start = start();
		click(start, R.id.imgSettings);
		next(start, Settings.class);
	}

	@Test
	public void signInUnlocksOnlineAndHandsAnInvitationOnToPlayInternet() {
		Start start = start();
		// Signing in through the prompt must unlock achievement_collegati_online, which is read
		// back from the achievements Intent's list of unlocked ids.
		click(latestDialog(), R.id.btnWindowOk);
		Intent achievements = Games.Achievements.getAchievementsIntent(start.getApiClient());
		assertTrue(achievements.getStringArrayListExtra("achievements").contains(start.getString(R.string.achievement_collegati_online)));

		// A second player invites this Start's player; Start must finish and open a new
		// PlayInternet of its own, not the inviter's.
		PlayInternet friend = OnlineTest.playInternet();
		OnlineTest.invite(friend, start);
		assertTrue(start.isFinishing());
		PlayInternet invited = next(start, PlayInternet.class);
		assertNotSame(friend, invited);
		// GoogleApiClient numbers players from a static counter that grows across tests, so the
		// inviter's name is read from friend rather than written out.
		assertEquals(start.getString(R.string.window_invite_message) + " " + friend.getApiClient().displayName + " ?",
				((TextView) latestDialog().findViewById(R.id.txtWindowMessage)).getText().toString());
	}
}
