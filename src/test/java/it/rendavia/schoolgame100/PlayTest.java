/*
 * Plays single-player games on the Play screen by clicking cells found by their "row_col" tags.
 * The layout always holds a 10x10 board; smaller grids hide the cells beyond their size. The cells
 * a move can reach next carry the board_dl background. Settings reach Play through stored
 * preferences, written with commit() before the screen opens.
 */
package it.rendavia.schoolgame100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayTest extends GameTestBase {

	/** Six taps on a 10x10 grid that leave no target. */
	static final String[] SHORT_GAME_10 = {"1_4", "4_4", "4_1", "6_3", "3_3", "1_1"};
	/** Six taps on a 6x6 grid that leave no target. */
	static final String[] SHORT_GAME_6 = {"1_2", "4_2", "4_5", "6_3", "3_3", "1_5"};

	static Play play() {
		// gameMode is static and shared with other screens, so it is set before every game.
		AppUtils.gameMode = "normal";
		return open(Play.class, null);
	}

	static TextView cell(Play play, String tag) {
		return play.findViewById(R.id.linearPlay).findViewWithTag(tag);
	}

	static void tap(Play play, String... tags) {
		for (String tag : tags) {
			cell(play, tag).performClick();
			idle();
		}
	}

	static List<String> visibleCells(Play play) {
		List<String> cells = new ArrayList<>();
		// Scans all 100 tags in row order, so lists come out row by row.
		for (int row = 1; row <= 10; row++)
			for (int col = 1; col <= 10; col++)
				if (cell(play, row + "_" + col).getVisibility() == View.VISIBLE)
					cells.add(row + "_" + col);
		return cells;
	}

	static List<String> highlighted(Play play) {
		List<String> cells = new ArrayList<>();
		for (String tag : visibleCells(play))
			if (backgroundId(cell(play, tag)) == R.drawable.board_dl)
				cells.add(tag);
		return cells;
	}

	@Test
	public void aGameNumbersCellsUntilNoTargetIsLeftThenOpensResult() {
		Start start = start();
		click(start, R.id.btnPlay);
		Play play = next(start, Play.class);
		assertEquals(100, visibleCells(play).size());
		tap(play, "1_4");
		assertEquals("1", cell(play, "1_4").getText().toString());
		// From 1_4 the targets are three cells away along a row or column, or two away on a
		// diagonal, where they fall on the board: 1_1, 1_7, 4_4, 3_2 and 3_6.
		assertEquals(Arrays.asList("1_1", "1_7", "3_2", "3_6", "4_4"), highlighted(play));
		// 5_5 is no target, so the tap is ignored.
		tap(play, "5_5");
		assertEquals("", cell(play, "5_5").getText().toString());
		assertEquals(Arrays.asList("1_1", "1_7", "3_2", "3_6", "4_4"), highlighted(play));
		for (int i = 1; i < SHORT_GAME_10.length; i++) {
			tap(play, SHORT_GAME_10[i]);
			assertEquals(String.valueOf(i + 1), cell(play, SHORT_GAME_10[i]).getText().toString());
		}
		assertTrue(play.isFinishing());
		Result result = next(play, Result.class);
		// No target is left and six cells are filled: resultTotal 0 and score 6.
		assertEquals(0, result.getIntent().getIntExtra("resultTotal", -1));
		assertEquals(6, result.getIntent().getIntExtra("score", -1));
	}

	@Test
	public void eachGridSizeOfTheSettingsShowsItsCellsAndKeepsTargetsOnTheBoard() {
		// typeGame 1 to 5 gives grids of 10 down to 6.
		int[] sizes = {10, 9, 8, 7, 6};
		for (int typeGame = 1; typeGame <= 5; typeGame++) {
			int size = sizes[typeGame - 1];
			prefs().edit().putInt("typeGame", typeGame).commit();
			Play play = play();
			List<String> cells = visibleCells(play);
			assertEquals(size * size, cells.size());
			assertTrue(cells.contains(size + "_" + size));
			// From the bottom-right corner only three targets stay on the board, listed in row
			// order.
			tap(play, size + "_" + size);
			assertEquals(Arrays.asList((size - 3) + "_" + size, (size - 2) + "_" + (size - 2), size + "_" + (size - 3)),
					highlighted(play));
			tap(play, "1_1");
			assertEquals("", cell(play, "1_1").getText().toString());
		}
	}

	@Test
	public void bothCountingModesScoreTheCellsFilled() {
		prefs().edit().putInt("typeGame", 5).commit();
		for (int typeInverso = 1; typeInverso <= 2; typeInverso++) {
			prefs().edit().putInt("typeInverso", typeInverso).commit();
			Play play = play();
			for (int i = 0; i < SHORT_GAME_6.length; i++) {
				tap(play, SHORT_GAME_6[i]);
				// typeInverso 1 counts up from 1; typeInverso 2 counts down from 36, the cells of
				// a 6x6 grid.
				assertEquals(String.valueOf(typeInverso == 1 ? i + 1 : 36 - i), cell(play, SHORT_GAME_6[i]).getText().toString());
			}
			Intent result = shadowOf(play).getNextStartedActivity();
			// Both modes score the share of cells filled as a whole percent: 6 * 100 / 36 is 16.
			assertEquals(6 * 100 / 36, result.getIntExtra("score", -1));
		}
	}

	@Test
	public void timedPlayCountsDownOnTheLabelAndFillsTheBar() throws Exception {
		prefs().edit().putInt("checkTime", 1).putInt("typeTime", 1).commit();
		Play play = play();
		TextView time = play.findViewById(R.id.txtTime);
		TimeBar bar = play.findViewById(R.id.playProgressbar);
		assertEquals("Time: 60", time.getText().toString());
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(600, bar.getMax());
		Thread.sleep(1600);
		idle();
		// After 1.6 s on the timer thread, the label has dropped by less than ten and the bar has
		// passed 10.
		int left = Integer.parseInt(time.getText().toString().substring("Time: ".length()));
		assertTrue(left < 60 && left > 50);
		assertTrue(bar.getProgress() > 10);
		click(play, R.id.playBtnMain);
		// Leaving the game cancels the timer task.
		assertTrue(play.timerTask.isCancelled());
	}

	@Test
	public void backButtonReturnsToStart() {
		Play play = play();
		click(play, R.id.playBtnMain);
		assertTrue(play.isFinishing());
		next(play, Start.class);
	}
}
