/*
 * Checks the Result screen, which lists saved scores or a two-player outcome, depending on the
 * resultTotal and score extras it opens with. A game's score is saved in the database before the
 * list is built. rows(), which builds each row through the adapter, is compared with savedRows(),
 * which reads the table directly. Leaderboard and achievement state is read back from the intents
 * of the screen's Games client.
 */
package it.rendavia.schoolgame100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ResultTest extends GameTestBase {

	static Result result(int resultTotal, int score) {
		// Each call opens a new screen. With resultTotal 0 the score is saved, with 8 the saved
		// list is only shown, and with 3 the score picks a two-player outcome.
		return open(Result.class, new Intent().putExtra("resultTotal", resultTotal).putExtra("score", score));
	}

	/** Each row shown, as "id player score". */
	static List<String> rows(Result result) {
		ListView list = result.findViewById(R.id.listviewResult);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The id text and the name are joined with nothing between them, and an empty point
			// leaves a trailing space.
			rows.add(((TextView) row.findViewById(R.id.txtResultItemId)).getText() + ""
					+ ((TextView) row.findViewById(R.id.txtResultItemName)).getText() + " "
					+ ((TextView) row.findViewById(R.id.txtResultPoint)).getText());
		}
		return rows;
	}

	static List<String> savedRows() {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(DATABASE.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// Rows in id order, read outside the screen, so the test sees what was stored rather than
		// what is listed.
		Cursor cursor = database.rawQuery("SELECT player, score FROM scores ORDER BY id", null);
		List<String> rows = new ArrayList<>();
		while (cursor.moveToNext())
			rows.add(cursor.getString(0) + " " + cursor.getString(1));
		cursor.close();
		database.close();
		return rows;
	}

	static long best(Result result, int leaderboard) {
		return Games.Leaderboards.getAllLeaderboardsIntent(result.getApiClient())
				.getBundleExtra("scores").getLong(result.getString(leaderboard), -1);
	}

	@Test
	public void aGamesScoreJoinsTheSavedScoresSortedWithCups() {
		start();
		result(0, 30);
		prefs().edit().putString("gioc1", "Ann").commit();
		result(0, 70);
		Result result = result(0, 50);
		// The list is sorted high first; the first score was saved under the default name, before
		// gioc1 was set.
		assertEquals(Arrays.asList("1. Ann 70", "2. Ann 50", "3. Player 1 30"), rows(result));
		assertEquals(Arrays.asList("Ann 70", "Ann 50", "Player 1 30"), savedRows());
		ListView list = result.findViewById(R.id.listviewResult);
		int[] cups = {R.drawable.cup1, R.drawable.cup2, R.drawable.cup3};
		// The top three rows get cups 1, 2 and 3 in order.
		for (int i = 0; i < 3; i++) {
			ImageView cup = list.getAdapter().getView(i, null, list).findViewById(R.id.imgResultItem);
			assertEquals(cups[i], drawableId(cup.getDrawable()));
		}
	}

	@Test
	public void onlyANormalGamesScoreGoesToTheLeaderboardOnSignIn() {
		Start start = start();
		click(start, R.id.btnPlay);
		Play play = next(start, Play.class);
		PlayTest.tap(play, PlayTest.SHORT_GAME_10);
		Result normal = next(play, Result.class);
		// While not signed in, the score of 6 is held back; signing in posts it.
		assertEquals(-1, best(normal, R.string.leaderboard_singleplayer));
		normal.beginUserInitiatedSignIn();
		assertEquals(6, best(normal, R.string.leaderboard_singleplayer));
		click(start, R.id.btnTourney);
		Tourney tourney = next(start, Tourney.class);
		click(tourney, R.id.sfide6);
		play = next(tourney, Play.class);
		PlayTest.tap(play, TourneyTest.WHOLE_GRID_6);
		Result challenge = next(play, Result.class);
		// A tourney game that fills the 6x6 grid scores 100, yet the leaderboard keeps 6.
		assertEquals(100, challenge.getIntent().getIntExtra("score", -1));
		assertEquals(6, best(challenge, R.string.leaderboard_singleplayer));
	}

	@Test
	public void savedScoresOnlyShowTheTableOrTheEmptyText() {
		Start start = start();
		click(start, R.id.imgResult);
		Result empty = next(start, Result.class);
		assertEquals(0, rows(empty).size());
		assertEquals(View.VISIBLE, empty.findViewById(R.id.txtResultEmpty).getVisibility());
		result(0, 20);
		// resultTotal 8 shows the saved list without adding its score of 0.
		assertEquals(Arrays.asList("1. Player 1 20"), rows(result(8, 0)));
		assertEquals(1, savedRows().size());
	}

	@Test
	public void resetZeroesEverySavedRowAndEmptiesTheList() {
		start();
		result(0, 20);
		Result result = result(0, 60);
		click(result, R.id.btnResultReset);
		// Reset zeroes each stored row rather than deleting it. Zeroed rows are not listed, so a
		// later score of 10 stands alone.
		assertEquals(Arrays.asList("0 0", "0 0"), savedRows());
		assertEquals(0, rows(result).size());
		assertEquals(View.VISIBLE, result.findViewById(R.id.txtResultEmpty).getVisibility());
		assertEquals(0, rows(result(8, 0)).size());
		assertEquals(Arrays.asList("1. Player 1 10"), rows(result(0, 10)));
	}

	@Test
	public void twoPlayerOutcomesNameTheWinnerAndTheLoser() {
		prefs().edit().putString("gioc1", "Ann").commit();
		Result none = result(3, -2);
		// Score -2 gives a single row with the no-game text and no points.
		assertEquals(Arrays.asList("1. " + none.getString(R.string.result_game_no) + " "), rows(none));
		assertEquals(Arrays.asList("1. Ann Winner", "2. Player 2 Loser"), rows(result(3, 1)));
		// Score 1 makes the stored player the winner; score 2 makes Player 2 the winner.
		assertEquals(Arrays.asList("1. Player 2 Winner", "2. Ann Loser"), rows(result(3, 2)));
		Intent named = new Intent().putExtra("resultTotal", 3).putExtra("score", 0)
				.putExtra("gioc1", "Bo").putExtra("gioc2", "Cy");
		Result tie = open(Result.class, named);
		// Names passed in the intent replace the stored ones; score 0 is a tie and hides the reset
		// button.
		assertEquals(Arrays.asList("1. Bo Tie", "2. Cy Tie"), rows(tie));
		assertEquals(View.GONE, tie.findViewById(R.id.btnResultReset).getVisibility());
		// An intent from another screen brings its own copy of an empty name, not the literal "".
		Intent unnamed = new Intent().putExtra("resultTotal", 3).putExtra("score", 1)
				.putExtra("gioc1", new String("")).putExtra("gioc2", new String(""));
		Result stored = open(Result.class, unnamed);
		assertEquals(Arrays.asList("1. Ann Winner", "2. Player 2 Loser"), rows(stored));
		assertEquals(View.VISIBLE, stored.findViewById(R.id.btnResultReset).getVisibility());
	}

	@Test
	public void serviceButtonsOpenTheirScreensWhenSignedInAndBackReturnsToStart() {
		Result result = result(8, 0);
		click(result, R.id.btnResults);
		click(result, R.id.btnAchievements);
		// While not signed in, neither button starts anything.
		assertNull(shadowOf(result).getNextStartedActivity());
		result.beginUserInitiatedSignIn();
		click(result, R.id.btnResults);
		// Once signed in, the leaderboards screen starts for a result with request code 5001.
		assertEquals(5001, shadowOf(result).getNextStartedActivityForResult().requestCode);
		click(result, R.id.btnAchievements);
		Intent achievements = shadowOf(result).getNextStartedActivityForResult().intent;
		assertTrue(achievements.hasExtra("achievements"));
		click(result, R.id.imgBack);
		assertTrue(result.isFinishing());
		next(result, Start.class);
	}

	@Test
	public void scoresSortHighFirstAndRejectANonNumber() {
		ScoreComparator comparator = new ScoreComparator();
		HashMap<String, String> low = new HashMap<>(), high = new HashMap<>(), bad = new HashMap<>();
		low.put("score", "5");
		high.put("score", "40");
		bad.put("score", "x");
		// Higher scores sort first: the comparator is negative when its first map holds more.
		assertTrue(comparator.compare(high, low) < 0);
		assertTrue(comparator.compare(low, high) > 0);
		assertEquals(0, comparator.compare(low, low));
		try {
			// Scores are parsed as numbers, so "x" throws NumberFormatException.
			comparator.compare(low, bad);
			throw new AssertionError("a non-numeric score must be rejected");
		} catch (NumberFormatException expected) {
		}
	}
}
