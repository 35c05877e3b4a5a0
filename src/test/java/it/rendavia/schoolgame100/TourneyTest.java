/*
 * Checks the tourney screen. Challenge tiles show a completed image when their preference flag is
 * set, and each tile opens Play with its own grid size and time limit. Filling a whole 6x6 grid
 * records the challenge, a timed challenge ends with a Result at timeout, and the pause image goes
 * back to Start. The static helpers open a fresh Tourney and read the drawable id shown on a tile,
 * and each click that leaves the screen finishes that Tourney.
 */
package it.rendavia.schoolgame100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class TourneyTest extends GameTestBase {

	/** Every cell of a 6x6 grid, each next one a target of the one before. */
	static final String[] WHOLE_GRID_6 = {"1_1", "4_1", "6_3", "6_6", "3_6", "1_4", "4_4", "6_2", "6_5", "3_5",
			"3_2", "5_4", "5_1", "2_1", "2_4", "4_2", "4_5", "1_5", "1_2", "3_4", "5_6", "2_6", "2_3", "5_3",
			"3_1", "6_1", "6_4", "4_6", "1_6", "1_3", "4_3", "2_5", "2_2", "5_2", "5_5", "3_3"};

	static Tourney tourney() {
		return open(Tourney.class, null);
	}

	static int imageId(Tourney tourney, int tile) {
		return drawableId(((ImageView) tourney.findViewById(tile)).getDrawable());
	}

	@Test
	public void tilesShowCompletedFromTheirFlags() {
		// Only sfida6 and sfide9x9time90 are set, so those two tiles turn completed while sfide7
		// and sfidetime90 stay plain, which also shows that tiles with the same time keep separate
		// flags.
		prefs().edit().putBoolean("sfida6", true).putBoolean("sfide9x9time90", true).commit();
		Tourney tourney = tourney();
		assertEquals(R.drawable.sfide6_completed, imageId(tourney, R.id.sfide6));
		assertEquals(R.drawable.sfidetime90_completed, imageId(tourney, R.id.sfide9x9time90));
		assertEquals(R.drawable.sfide7, imageId(tourney, R.id.sfide7));
		assertEquals(R.drawable.sfidetime90, imageId(tourney, R.id.sfidetime90));
	}

	@Test
	public void eachTileStartsItsChallenge() {
		int[] tiles = {R.id.sfide6, R.id.sfide7, R.id.sfide8, R.id.sfide9, R.id.sfide10,
				R.id.sfidetime30, R.id.sfidetime60, R.id.sfidetime90, R.id.sfidetime160, R.id.sfidetime300,
				R.id.sfide9x9time30, R.id.sfide9x9time90, R.id.sfide8x8time30, R.id.sfide8x8time90,
				R.id.sfide7x7time30, R.id.sfide7x7time90, R.id.sfide6x6time30, R.id.sfide6x6time90};
		// grids and times run parallel to tiles, with 0 meaning untimed; for example index 10,
		// sfide9x9time30, expects 9 x 9 = 81 visible cells and the label "Time: 30".
		int[] grids = {6, 7, 8, 9, 10, 10, 10, 10, 10, 10, 9, 9, 8, 8, 7, 7, 6, 6};
		int[] times = {0, 0, 0, 0, 0, 30, 60, 90, 160, 300, 30, 90, 30, 90, 30, 90, 30, 90};
		for (int i = 0; i < tiles.length; i++) {
			// A fresh Tourney is needed for each tile because a click finishes it.
			Tourney tourney = tourney();
			click(tourney, tiles[i]);
			assertTrue(tourney.isFinishing());
			Play play = next(tourney, Play.class);
			assertEquals(grids[i] * grids[i], PlayTest.visibleCells(play).size());
			String label = ((TextView) play.findViewById(R.id.txtTime)).getText().toString();
			// Untimed challenges leave the time label empty.
			assertEquals(times[i] == 0 ? "" : "Time: " + times[i], label);
			click(play, R.id.playBtnMain);
		}
	}

	@Test
	public void fillingTheWholeGridCompletesTheChallenge() {
		Tourney tourney = tourney();
		click(tourney, R.id.sfide6);
		Play play = next(tourney, Play.class);
		// Each step of WHOLE_GRID_6 moves either three along one axis, as 1_1 to 4_1, or two along
		// both, as 4_1 to 6_3, and the 36 taps fill the board.
		PlayTest.tap(play, WHOLE_GRID_6);
		Result result = next(play, Result.class);
		assertEquals(1, result.getIntent().getIntExtra("resultTotal", -1));
		assertEquals(100, result.getIntent().getIntExtra("score", -1));
		// The sfida6 flag is what makes a newly opened Tourney show the tile as completed.
		assertTrue(prefs().getBoolean("sfida6", false));
		assertEquals(R.drawable.sfide6_completed, imageId(tourney(), R.id.sfide6));
	}

	@Test
	public void aTimedChallengeEndsAtTimeOut() throws Exception {
		Tourney tourney = tourney();
		click(tourney, R.id.sfidetime30);
		Play play = next(tourney, Play.class);
		PlayTest.tap(play, "1_1");
		Intent result = null;
		// The 30-second limit runs in real time, so the loop sleeps 500 ms between checks for up
		// to 40 s and stops at the first started activity.
		for (int waited = 0; result == null && waited < 40000; waited += 500) {
			Thread.sleep(500);
			idle();
			result = shadowOf(play).getNextStartedActivity();
		}
		assertEquals("Time: 0", ((TextView) play.findViewById(R.id.txtTime)).getText().toString());
		assertEquals(Result.class.getName(), result.getComponent().getClassName());
		// After a single tapped cell the timeout reports resultTotal 0 and score 1, and
		// sfidetime30 must stay unset.
		assertEquals(0, result.getIntExtra("resultTotal", -1));
		assertEquals(1, result.getIntExtra("score", -1));
		assertFalse(prefs().getBoolean("sfidetime30", false));
	}

	@Test
	public void backReturnsToStart() {
		Tourney tourney = tourney();
		// imgPause acts as back: Tourney must finish and start Start, and a second read of the
		// started activities must find nothing more.
		click(tourney, R.id.imgPause);
		assertTrue(tourney.isFinishing());
		next(tourney, Start.class);
		assertNull(shadowOf(tourney).getNextStartedActivity());
	}
}
