/*
 * Runs one round of a square grid game as an Android activity. onCreate reads settings from the
 * default SharedPreferences and lets the mode string in AppUtils.gameMode override them. initViews
 * then sizes a board of 5 to 10 cells per side by hiding cells of a fixed 10 by 10 layout, and
 * startTimer launches a countdown task when a time limit is set. The cell listener, the main
 * button listener and the timer task are each handed this activity, so they can reach its
 * package-visible state and methods such as markCell, tickTimer, finishAndReport and finishRound.
 * The round ends either in Result with an integer percentage of goal or, on back press, in Start.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.ArrayList;

/**
 * Board state lives in package-visible fields and final methods. Other classes in the same package
 * that hold this instance can therefore read and change it, and the listener and task objects
 * below are each given this instance.
 */
public class Play extends BaseGameActivity {

	/**
	 * gameMode picks the board size in initViews: 2, 3, 4, 5 and 6 give 9, 8, 7, 6 and 5 cells per
	 * side, and 1 or any other value gives 10. timedMode is 1 when the checkTime preference asks
	 * for a limit. moveType comes from typeMove, and every challenge mode forces it to 1.
	 */
	private int moveType, timedMode, gameMode;
	/**
	 * A value of 1 makes remaining count up from 1, and any other value makes it count down from
	 * goal. finishAndReport and finishRound turn remaining into a score according to this value,
	 * so it has to keep its value from the moment initViews sets remaining.
	 */
	int countingMode;
	private Button mainButton;
	/**
	 * There is one TextView per board cell, named cellR_C for row R and column C, both from 1 to
	 * 10. All 100 are bound in initViews. Cells outside the active gridSize by gridSize square are
	 * set to GONE but keep their references, so markCell and resetBoard can still change them.
	 */
	private TextView cell1_1, cell1_2, cell1_3, cell1_4, cell1_5, cell1_6, cell1_7, cell1_8, cell1_9, cell1_10;
	private TextView cell2_1, cell2_2, cell2_3, cell2_4, cell2_5, cell2_6, cell2_7, cell2_8, cell2_9, cell2_10;
	private TextView cell3_1, cell3_2, cell3_3, cell3_4, cell3_5, cell3_6, cell3_7, cell3_8, cell3_9, cell3_10;
	private TextView cell4_1, cell4_2, cell4_3, cell4_4, cell4_5, cell4_6, cell4_7, cell4_8, cell4_9, cell4_10;
	private TextView cell5_1, cell5_2, cell5_3, cell5_4, cell5_5, cell5_6, cell5_7, cell5_8, cell5_9, cell5_10;
	private TextView cell6_1, cell6_2, cell6_3, cell6_4, cell6_5, cell6_6, cell6_7, cell6_8, cell6_9, cell6_10;
	private TextView cell7_1, cell7_2, cell7_3, cell7_4, cell7_5, cell7_6, cell7_7, cell7_8, cell7_9, cell7_10;
	private TextView cell8_1, cell8_2, cell8_3, cell8_4, cell8_5, cell8_6, cell8_7, cell8_8, cell8_9, cell8_10;
	private TextView cell9_1, cell9_2, cell9_3, cell9_4, cell9_5, cell9_6, cell9_7, cell9_8, cell9_9, cell9_10;
	private TextView cell10_1, cell10_2, cell10_3, cell10_4, cell10_5, cell10_6, cell10_7, cell10_8, cell10_9, cell10_10;
	/**
	 * After initViews, goal is gridSize * gridSize, that is 100, 81, 64, 49, 36 or 25, and
	 * remaining starts at 1 or at goal depending on countingMode. timeLimit is in seconds, and 0
	 * means the round is untimed and no timer task is started.
	 */
	int remaining, goal, gridSize, timeLimit;
	/**
	 * timeLeft holds the seconds shown, starting at timeLimit. tickCount counts tickTimer calls
	 * since the last decrement, from 0 to 10.
	 */
	private int timeLeft, tickCount;
	/**
	 * Written in onCreate only when the round is timed, and again each time tickTimer lowers
	 * timeLeft.
	 */
	TextView timeText;
	/**
	 * Both animations are loaded once in onCreate and kept for the whole life of the activity.
	 */
	Animation answersAnimation, scaleAnimation;
	/**
	 * Either player may be null. MediaPlayer.create returns null when it cannot build a player,
	 * and onCreate also swallows any exception from it, so code that uses them should check for
	 * null as onDestroy does.
	 */
	MediaPlayer correctSound, wrongSound;
	/**
	 * startTimer sets the maximum to timeLimit * 10 and hides the bar when the round is untimed.
	 */
	TimeBar progressBar;
	/**
	 * Both are raw, untyped lists created empty near the end of onCreate, after initViews and
	 * before startTimer, and they are null until then.
	 */
	ArrayList pendingCells, shownCells;
	/**
	 * Only startTimer assigns this, and only when timeLimit is nonzero, so it stays null in
	 * untimed games. Every cancel call on it sits inside a try that swallows exceptions, including
	 * the NullPointerException of the untimed case.
	 */
	PlayProgressTask timerTask;
	/**
	 * Holds the AppUtils.gameMode string captured in onCreate. finishAndReport uses it as the
	 * SharedPreferences key for the completion flag and compares it with "normal" to choose
	 * resultTotal.
	 */
	private String challengeId;
	/**
	 * prefs is the app's default SharedPreferences, and prefsEditor is the single editor created
	 * from it in onCreate, which finishAndReport reuses for its write.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Created in code rather than in the layout, appended to linearPlay in onCreate and destroyed
	 * in onDestroy.
	 */
	private AdView adView;
	
	/**
	 * Built during field initialization, before onCreate runs, so its constructor receives an
	 * activity whose layout, preferences and views are not yet set. onCreate attaches it to
	 * mainButton.
	 */
	private View.OnClickListener playClickListener = new PlayBackListener(this);
	
	/**
	 * A single listener object is shared by all 100 cells and attached in initViews. Any behavior
	 * that differs per cell has to come from the View passed to its onClick.
	 */
	private View.OnClickListener cellClickListener = new PlayTileClickListener(this);
	
	/**
	 * Sets the board_dl background on the cell at a 1-based row and column; for example,
	 * markCell(3, 7) changes cell3_7. Values outside 1 to 10 fall through every branch and change
	 * nothing, and nothing compares them with gridSize, so a hidden cell can be marked too. It
	 * reads the cell fields, so it must run after initViews has bound them, or the call throws on
	 * a null field.
	 */
	final void markCell(int row, int col){
		// The outer chain selects the row and each inner chain selects the column, so at most one
		// cell changes per call.
		if (row == 1){
			if (col == 1)
				cell1_1.setBackgroundResource(R.drawable.board_dl);
			else if (col == 2)
				cell1_2.setBackgroundResource(R.drawable.board_dl);
			else if (col == 3)
				cell1_3.setBackgroundResource(R.drawable.board_dl);
			else if (col == 4)
				cell1_4.setBackgroundResource(R.drawable.board_dl);
			else if (col == 5)
				cell1_5.setBackgroundResource(R.drawable.board_dl);
			else if (col == 6)
				cell1_6.setBackgroundResource(R.drawable.board_dl);
			else if (col == 7)
				cell1_7.setBackgroundResource(R.drawable.board_dl);
			else if (col == 8)
				cell1_8.setBackgroundResource(R.drawable.board_dl);
			else if (col == 9)
				cell1_9.setBackgroundResource(R.drawable.board_dl);
			else if (col == 10)
				cell1_10.setBackgroundResource(R.drawable.board_dl);
		}
		else if (row == 2){
			if (col == 1)
				cell2_1.setBackgroundResource(R.drawable.board_dl);
			else if (col == 2)
				cell2_2.setBackgroundResource(R.drawable.board_dl);
			else if (col == 3)
				cell2_3.setBackgroundResource(R.drawable.board_dl);
			else if (col == 4)
				cell2_4.setBackgroundResource(R.drawable.board_dl);
			else if (col == 5)
				cell2_5.setBackgroundResource(R.drawable.board_dl);
			else if (col == 6)
				cell2_6.setBackgroundResource(R.drawable.board_dl);
			else if (col == 7)
				cell2_7.setBackgroundResource(R.drawable.board_dl);
			else if (col == 8)
				cell2_8.setBackgroundResource(R.drawable.board_dl);
			else if (col == 9)
				cell2_9.setBackgroundResource(R.drawable.board_dl);
			else if (col == 10)
				cell2_10.setBackgroundResource(R.drawable.board_dl);
		}
		else if (row == 3){
			if (col == 1)
				cell3_1.setBackgroundResource(R.drawable.board_dl);
			else if (col == 2)
				cell3_2.setBackgroundResource(R.drawable.board_dl);
			else if (col == 3)
				cell3_3.setBackgroundResource(R.drawable.board_dl);
			else if (col == 4)
				cell3_4.setBackgroundResource(R.drawable.board_dl);
			else if (col == 5)
				cell3_5.setBackgroundResource(R.drawable.board_dl);
			else if (col == 6)
				cell3_6.setBackgroundResource(R.drawable.board_dl);
			else if (col == 7)
				cell3_7.setBackgroundResource(R.drawable.board_dl);
			else if (col == 8)
				cell3_8.setBackgroundResource(R.drawable.board_dl);
			else if (col == 9)
				cell3_9.setBackgroundResource(R.drawable.board_dl);
			else if (col == 10)
				cell3_10.setBackgroundResource(R.drawable.board_dl);
		}
		else if (row == 4){
			if (col == 1)
				cell4_1.setBackgroundResource(R.drawable.board_dl);
			else if (col == 2)
				cell4_2.setBackgroundResource(R.drawable.board_dl);
			else if (col == 3)
				cell4_3.setBackgroundResource(R.drawable.board_dl);
			else if (col == 4)
				cell4_4.setBackgroundResource(R.drawable.board_dl);
			else if (col == 5)
				cell4_5.setBackgroundResource(R.drawable.board_dl);
			else if (col == 6)
				cell4_6.setBackgroundResource(R.drawable.board_dl);
			else if (col == 7)
				cell4_7.setBackgroundResource(R.drawable.board_dl);
			else if (col == 8)
				cell4_8.setBackgroundResource(R.drawable.board_dl);
			else if (col == 9)
				cell4_9.setBackgroundResource(R.drawable.board_dl);
			else if (col == 10)
				cell4_10.setBackgroundResource(R.drawable.board_dl);
		}
		else if (row == 5){
			if (col == 1)
				cell5_1.setBackgroundResource(R.drawable.board_dl);
			else if (col == 2)
				cell5_2.setBackgroundResource(R.drawable.board_dl);
			else if (col == 3)
				cell5_3.setBackgroundResource(R.drawable.board_dl);
			else if (col == 4)
				cell5_4.setBackgroundResource(R.drawable.board_dl);
			else if (col == 5)
				cell5_5.setBackgroundResource(R.drawable.board_dl);
			else if (col == 6)
				cell5_6.setBackgroundResource(R.drawable.board_dl);
			else if (col == 7)
				cell5_7.setBackgroundResource(R.drawable.board_dl);
			else if (col == 8)
				cell5_8.setBackgroundResource(R.drawable.board_dl);
			else if (col == 9)
				cell5_9.setBackgroundResource(R.drawable.board_dl);
			else if (col == 10)
				cell5_10.setBackgroundResource(R.drawable.board_dl);
		}
		else if (row == 6){
			if (col == 1)
				cell6_1.setBackgroundResource(R.drawable.board_dl);
			else if (col == 2)
				cell6_2.setBackgroundResource(R.drawable.board_dl);
			else if (col == 3)
				cell6_3.setBackgroundResource(R.drawable.board_dl);
			else if (col == 4)
				cell6_4.setBackgroundResource(R.drawable.board_dl);
			else if (col == 5)
				cell6_5.setBackgroundResource(R.drawable.board_dl);
			else if (col == 6)
				cell6_6.setBackgroundResource(R.drawable.board_dl);
			else if (col == 7)
				cell6_7.setBackgroundResource(R.drawable.board_dl);
			else if (col == 8)
				cell6_8.setBackgroundResource(R.drawable.board_dl);
			else if (col == 9)
				cell6_9.setBackgroundResource(R.drawable.board_dl);
			else if (col == 10)
				cell6_10.setBackgroundResource(R.drawable.board_dl);
		}
		else if (row == 7){
			if (col == 1)
				cell7_1.setBackgroundResource(R.drawable.board_dl);
			else if (col == 2)
				cell7_2.setBackgroundResource(R.drawable.board_dl);
			else if (col == 3)
				cell7_3.setBackgroundResource(R.drawable.board_dl);
			else if (col == 4)
				cell7_4.setBackgroundResource(R.drawable.board_dl);
			else if (col == 5)
				cell7_5.setBackgroundResource(R.drawable.board_dl);
			else if (col == 6)
				cell7_6.setBackgroundResource(R.drawable.board_dl);
			else if (col == 7)
				cell7_7.setBackgroundResource(R.drawable.board_dl);
			else if (col == 8)
				cell7_8.setBackgroundResource(R.drawable.board_dl);
			else if (col == 9)
				cell7_9.setBackgroundResource(R.drawable.board_dl);
			else if (col == 10)
				cell7_10.setBackgroundResource(R.drawable.board_dl);
		}
		else if (row == 8){
			if (col == 1)
				cell8_1.setBackgroundResource(R.drawable.board_dl);
			else if (col == 2)
				cell8_2.setBackgroundResource(R.drawable.board_dl);
			else if (col == 3)
				cell8_3.setBackgroundResource(R.drawable.board_dl);
			else if (col == 4)
				cell8_4.setBackgroundResource(R.drawable.board_dl);
			else if (col == 5)
				cell8_5.setBackgroundResource(R.drawable.board_dl);
			else if (col == 6)
				cell8_6.setBackgroundResource(R.drawable.board_dl);
			else if (col == 7)
				cell8_7.setBackgroundResource(R.drawable.board_dl);
			else if (col == 8)
				cell8_8.setBackgroundResource(R.drawable.board_dl);
			else if (col == 9)
				cell8_9.setBackgroundResource(R.drawable.board_dl);
			else if (col == 10)
				cell8_10.setBackgroundResource(R.drawable.board_dl);
		}
		else if (row == 9){
			if (col == 1)
				cell9_1.setBackgroundResource(R.drawable.board_dl);
			else if (col == 2)
				cell9_2.setBackgroundResource(R.drawable.board_dl);
			else if (col == 3)
				cell9_3.setBackgroundResource(R.drawable.board_dl);
			else if (col == 4)
				cell9_4.setBackgroundResource(R.drawable.board_dl);
			else if (col == 5)
				cell9_5.setBackgroundResource(R.drawable.board_dl);
			else if (col == 6)
				cell9_6.setBackgroundResource(R.drawable.board_dl);
			else if (col == 7)
				cell9_7.setBackgroundResource(R.drawable.board_dl);
			else if (col == 8)
				cell9_8.setBackgroundResource(R.drawable.board_dl);
			else if (col == 9)
				cell9_9.setBackgroundResource(R.drawable.board_dl);
			else if (col == 10)
				cell9_10.setBackgroundResource(R.drawable.board_dl);
		}
		else if (row == 10){
			if (col == 1)
				cell10_1.setBackgroundResource(R.drawable.board_dl);
			else if (col == 2)
				cell10_2.setBackgroundResource(R.drawable.board_dl);
			else if (col == 3)
				cell10_3.setBackgroundResource(R.drawable.board_dl);
			else if (col == 4)
				cell10_4.setBackgroundResource(R.drawable.board_dl);
			else if (col == 5)
				cell10_5.setBackgroundResource(R.drawable.board_dl);
			else if (col == 6)
				cell10_6.setBackgroundResource(R.drawable.board_dl);
			else if (col == 7)
				cell10_7.setBackgroundResource(R.drawable.board_dl);
			else if (col == 8)
				cell10_8.setBackgroundResource(R.drawable.board_dl);
			else if (col == 9)
				cell10_9.setBackgroundResource(R.drawable.board_dl);
			else if (col == 10)
				cell10_10.setBackgroundResource(R.drawable.board_dl);
		}
	}
	
	/**
	 * Walks a view tree depth first. For each view it clears the background drawable's callback,
	 * visits every child, and then detaches all children of each ViewGroup. Clearing the callback
	 * stops the drawable from pointing back at a view that is being discarded.
	 */
	private void recycleViews(View v)
    {
		// Each recursive call has its own try. A failure inside one child's subtree, including a
		// NullPointerException from a null view, is swallowed within that call, and the parent
		// goes on with its other children.
		try {
			if (v.getBackground() != null) {
				v.getBackground().setCallback(null);
			}
	        // Children are visited before removeAllViews. Once that call has run, getChildCount
	        // would return 0 and the subtree would be skipped.
	        if (v instanceof ViewGroup) 
	        {
	            // getChildCount is read on every pass and stays stable, because the recursion
	            // removes only the children of each child, never this group's own children.
	            for (int i =0; i < ((ViewGroup)v).getChildCount();i++)
	            {
	                recycleViews(((ViewGroup)v).getChildAt(i));
	            }
	            ((ViewGroup)v).removeAllViews();
	        }
		} catch (Exception ex){};
    }
	
	/**
	 * Starts the countdown for a nonzero timeLimit. It relies on timeLimit, timeLeft and
	 * progressBar already being set, which is why onCreate calls it last.
	 */
	private void startTimer() {

		// A limit of 0 means untimed. GONE hides the bar and frees its layout space, and timerTask
		// is left as it was, which is null on the only call from onCreate.
		if (timeLimit != 0) {
			progressBar.setVisibility(View.VISIBLE);
			// The maximum is ten units per second of limit, the same ratio at which tickTimer
			// lowers timeLeft once every ten calls. For example, a 60 second limit gives a maximum
			// of 600.
			progressBar.setMax(timeLimit * 10);
			// A new task is built with this activity and kept in timerTask, so that
			// finishAndReport, finishRound and onBackPressed can cancel it.
			timerTask = new PlayProgressTask(Play.this);
			try
			{
				// Any exception from execute is swallowed, and the bar, already made visible,
				// stays on screen without a running task.
				timerTask.execute();
			} catch (Exception x) {}
		} else 
			progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Ends the game, records challenge completion and opens Result with the score as a percentage
	 * of goal. It must be called at most once per game, because it turns remaining into the count
	 * of cells done and finishes the activity.
	 */
	final void finishAndReport() {

		try {
			// Stops the timer before any score arithmetic. In untimed games timerTask is null, and
			// the exception this raises is swallowed.
			timerTask.cancel(true);
		} catch (Exception x) {}
		// Counting up, remaining is one past the cells done, so only that mode decrements it.
		if (countingMode == 1) {
			remaining--;
		}
		
		// The completion flag is written only when remaining now equals goal, that is, when a
		// game counting up filled the whole grid and remaining was goal + 1 on entry. The flag
		// is stored under challengeId, so a normal game writes the key "normal". commit writes
		// synchronously before the Result activity is started.
		if (remaining == goal) {
			// Nothing in this activity ever clears the flag, so once written it stays true for
			// later games under the same key.
			prefsEditor.putBoolean(challengeId, true);
			prefsEditor.commit();
		}
		
		// Counting down, remaining falls from goal, so it is turned into a count of cells done.
		// For example, goal 100 and remaining 40 on entry give 100 - 40 = 60.
		if (countingMode != 1) {
			remaining = goal - remaining;
		}
		// The percentage is computed in int arithmetic, so the fraction is truncated. For example,
		// 50 * 100 / 81 = 5000 / 81 = 61, not 61.7. A goal of 0 would throw, but every path
		// through initViews sets goal to at least 25.
		int total = remaining * 100 / goal;
		// Result receives two extras, resultTotal and score.
		Intent intent = new Intent(Play.this, Result.class);
		// resultTotal is 0 only for the mode string "normal", and every other mode string, each
		// challenge included, gives 1.
		if (challengeId.equals("normal"))
			intent.putExtra("resultTotal", 0);
		else
			intent.putExtra("resultTotal", 1);
		// When remaining ends between 0 and goal, score lies between 0 and 100.
		intent.putExtra("score", total);
		// finish() runs after startActivity, so this board is not left underneath Result in the
		// task.
		startActivity(intent);
		finish();
		
	}
	
	/**
	 * Puts board_normal back on all 100 cells, hidden ones included, which undoes any markCell.
	 * Like markCell, it needs the fields bound by initViews.
	 */
	final void resetBoard(){
		cell1_1.setBackgroundResource(R.drawable.board_normal);
		cell1_2.setBackgroundResource(R.drawable.board_normal);
		cell1_3.setBackgroundResource(R.drawable.board_normal);
		cell1_4.setBackgroundResource(R.drawable.board_normal);
		cell1_5.setBackgroundResource(R.drawable.board_normal);
		cell1_6.setBackgroundResource(R.drawable.board_normal);
		cell1_7.setBackgroundResource(R.drawable.board_normal);
		cell1_8.setBackgroundResource(R.drawable.board_normal);
		cell1_9.setBackgroundResource(R.drawable.board_normal);
		cell1_10.setBackgroundResource(R.drawable.board_normal);
		cell2_1.setBackgroundResource(R.drawable.board_normal);
		cell2_2.setBackgroundResource(R.drawable.board_normal);
		cell2_3.setBackgroundResource(R.drawable.board_normal);
		cell2_4.setBackgroundResource(R.drawable.board_normal);
		cell2_5.setBackgroundResource(R.drawable.board_normal);
		cell2_6.setBackgroundResource(R.drawable.board_normal);
		cell2_7.setBackgroundResource(R.drawable.board_normal);
		cell2_8.setBackgroundResource(R.drawable.board_normal);
		cell2_9.setBackgroundResource(R.drawable.board_normal);
		cell2_10.setBackgroundResource(R.drawable.board_normal);
		cell3_1.setBackgroundResource(R.drawable.board_normal);
		cell3_2.setBackgroundResource(R.drawable.board_normal);
		cell3_3.setBackgroundResource(R.drawable.board_normal);
		cell3_4.setBackgroundResource(R.drawable.board_normal);
		cell3_5.setBackgroundResource(R.drawable.board_normal);
		cell3_6.setBackgroundResource(R.drawable.board_normal);
		cell3_7.setBackgroundResource(R.drawable.board_normal);
		cell3_8.setBackgroundResource(R.drawable.board_normal);
		cell3_9.setBackgroundResource(R.drawable.board_normal);
		cell3_10.setBackgroundResource(R.drawable.board_normal);
		cell4_1.setBackgroundResource(R.drawable.board_normal);
		cell4_2.setBackgroundResource(R.drawable.board_normal);
		cell4_3.setBackgroundResource(R.drawable.board_normal);
		cell4_4.setBackgroundResource(R.drawable.board_normal);
		cell4_5.setBackgroundResource(R.drawable.board_normal);
		cell4_6.setBackgroundResource(R.drawable.board_normal);
		cell4_7.setBackgroundResource(R.drawable.board_normal);
		cell4_8.setBackgroundResource(R.drawable.board_normal);
		cell4_9.setBackgroundResource(R.drawable.board_normal);
		cell4_10.setBackgroundResource(R.drawable.board_normal);
		cell5_1.setBackgroundResource(R.drawable.board_normal);
		cell5_2.setBackgroundResource(R.drawable.board_normal);
		cell5_3.setBackgroundResource(R.drawable.board_normal);
		cell5_4.setBackgroundResource(R.drawable.board_normal);
		cell5_5.setBackgroundResource(R.drawable.board_normal);
		cell5_6.setBackgroundResource(R.drawable.board_normal);
		cell5_7.setBackgroundResource(R.drawable.board_normal);
		cell5_8.setBackgroundResource(R.drawable.board_normal);
		cell5_9.setBackgroundResource(R.drawable.board_normal);
		cell5_10.setBackgroundResource(R.drawable.board_normal);
		cell6_1.setBackgroundResource(R.drawable.board_normal);
		cell6_2.setBackgroundResource(R.drawable.board_normal);
		cell6_3.setBackgroundResource(R.drawable.board_normal);
		cell6_4.setBackgroundResource(R.drawable.board_normal);
		cell6_5.setBackgroundResource(R.drawable.board_normal);
		cell6_6.setBackgroundResource(R.drawable.board_normal);
		cell6_7.setBackgroundResource(R.drawable.board_normal);
		cell6_8.setBackgroundResource(R.drawable.board_normal);
		cell6_9.setBackgroundResource(R.drawable.board_normal);
		cell6_10.setBackgroundResource(R.drawable.board_normal);
		cell7_1.setBackgroundResource(R.drawable.board_normal);
		cell7_2.setBackgroundResource(R.drawable.board_normal);
		cell7_3.setBackgroundResource(R.drawable.board_normal);
		cell7_4.setBackgroundResource(R.drawable.board_normal);
		cell7_5.setBackgroundResource(R.drawable.board_normal);
		cell7_6.setBackgroundResource(R.drawable.board_normal);
		cell7_7.setBackgroundResource(R.drawable.board_normal);
		cell7_8.setBackgroundResource(R.drawable.board_normal);
		cell7_9.setBackgroundResource(R.drawable.board_normal);
		cell7_10.setBackgroundResource(R.drawable.board_normal);
		cell8_1.setBackgroundResource(R.drawable.board_normal);
		cell8_2.setBackgroundResource(R.drawable.board_normal);
		cell8_3.setBackgroundResource(R.drawable.board_normal);
		cell8_4.setBackgroundResource(R.drawable.board_normal);
		cell8_5.setBackgroundResource(R.drawable.board_normal);
		cell8_6.setBackgroundResource(R.drawable.board_normal);
		cell8_7.setBackgroundResource(R.drawable.board_normal);
		cell8_8.setBackgroundResource(R.drawable.board_normal);
		cell8_9.setBackgroundResource(R.drawable.board_normal);
		cell8_10.setBackgroundResource(R.drawable.board_normal);
		cell9_1.setBackgroundResource(R.drawable.board_normal);
		cell9_2.setBackgroundResource(R.drawable.board_normal);
		cell9_3.setBackgroundResource(R.drawable.board_normal);
		cell9_4.setBackgroundResource(R.drawable.board_normal);
		cell9_5.setBackgroundResource(R.drawable.board_normal);
		cell9_6.setBackgroundResource(R.drawable.board_normal);
		cell9_7.setBackgroundResource(R.drawable.board_normal);
		cell9_8.setBackgroundResource(R.drawable.board_normal);
		cell9_9.setBackgroundResource(R.drawable.board_normal);
		cell9_10.setBackgroundResource(R.drawable.board_normal);
		cell10_1.setBackgroundResource(R.drawable.board_normal);
		cell10_2.setBackgroundResource(R.drawable.board_normal);
		cell10_3.setBackgroundResource(R.drawable.board_normal);
		cell10_4.setBackgroundResource(R.drawable.board_normal);
		cell10_5.setBackgroundResource(R.drawable.board_normal);
		cell10_6.setBackgroundResource(R.drawable.board_normal);
		cell10_7.setBackgroundResource(R.drawable.board_normal);
		cell10_8.setBackgroundResource(R.drawable.board_normal);
		cell10_9.setBackgroundResource(R.drawable.board_normal);
		cell10_10.setBackgroundResource(R.drawable.board_normal);
	}
	
	/**
	 * Counts one tick per call and lowers timeLeft by one second once ten ticks have built up.
	 * Starting from tickCount 0, calls one to ten raise tickCount to 10. The eleventh call resets
	 * it to 0, lowers timeLeft, refreshes timeText and raises tickCount to 1, and after that a
	 * decrement comes every ten calls.
	 */
	final void tickTimer() {
		if (tickCount == 10) {
			tickCount = 0;
			timeLeft--;
			// The clamp holds the display at 0 if ticks keep coming after time runs out. Nothing
			// in this method ends the round when that happens.
			if (timeLeft < 0) {
				timeLeft = 0;
			}
			// This updates a view, so the method has to be called on the UI thread.
			timeText.setText(getResources().getString(R.string.play_time) + " " + String.valueOf(timeLeft));
		}
		// Incrementing after the check is what puts the first decrement on the eleventh call
		// rather than the tenth.
		tickCount++;
	}
	
	/**
	 * Ends the round like finishAndReport but skips the completion check. It writes no preference
	 * and sends resultTotal 0 even during a challenge. It must also run at most once per game,
	 * because it rewrites remaining and finishes the activity.
	 */
	final void finishRound() {

		try {
			// The timer is stopped the same way as in finishAndReport, and in untimed games the
			// null timer throws inside the try and is ignored.
			timerTask.cancel(true);
		} catch (Exception x) {}

		// Same arithmetic as finishAndReport. For example, goal 64, counting up and remaining 33
		// on entry give 32 * 100 / 64 = 50.
		if (countingMode == 1) {
			remaining--;
		} else {
			// Counting down, for example, goal 25 and remaining 10 give 15 cells done, and 15 *
			// 100 / 25 = 60.
			remaining = goal - remaining;
		}
		// A round with no progress scores 0. Counting up, remaining 1 on entry drops to 0, and 0 *
		// 100 / goal = 0.
		int total = remaining * 100 / goal;
		Intent intent = new Intent(Play.this, Result.class);
		// The value is fixed at 0 here, whatever challengeId holds.
		intent.putExtra("resultTotal", 0);
		intent.putExtra("score", total);
		// As in finishAndReport, finish() follows startActivity, so this board does not stay under
		// Result.
		startActivity(intent);
		finish();

	}
	
	/**
	 * Sets remaining, gridSize and goal from gameMode and countingMode, and binds all 100 cells.
	 * goal is always gridSize squared. Counting up starts remaining at 1, and otherwise remaining
	 * starts at goal.
	 */
	private void initViews(){
		//prepare initial values
		if (countingMode == 1)
			remaining = 1;
		else
			remaining = 100;
		// These are the 10 by 10 defaults, together with remaining set just above. They are kept
		// when gameMode is 1 or any value the chain at the end does not match.
		gridSize = 10;
		goal = 100;
		//initialize all view
		cell1_1 = (TextView)findViewById(R.id.col1_1);
		// These lines bind each field cellR_C to the layout view with id colR_C. The cast requires
		// each of those views to be a TextView, and an id missing from the layout would leave its
		// field null and throw at the listener calls below.
		cell1_2 = (TextView)findViewById(R.id.col1_2);
		cell1_3 = (TextView)findViewById(R.id.col1_3);
		cell1_4 = (TextView)findViewById(R.id.col1_4);
		cell1_5 = (TextView)findViewById(R.id.col1_5);
		cell1_6 = (TextView)findViewById(R.id.col1_6);
		cell1_7 = (TextView)findViewById(R.id.col1_7);
		cell1_8 = (TextView)findViewById(R.id.col1_8);
		cell1_9 = (TextView)findViewById(R.id.col1_9);
		cell1_10 = (TextView)findViewById(R.id.col1_10);

		cell2_1 = (TextView)findViewById(R.id.col2_1);
		cell2_2 = (TextView)findViewById(R.id.col2_2);
		cell2_3 = (TextView)findViewById(R.id.col2_3);
		cell2_4 = (TextView)findViewById(R.id.col2_4);
		cell2_5 = (TextView)findViewById(R.id.col2_5);
		cell2_6 = (TextView)findViewById(R.id.col2_6);
		cell2_7 = (TextView)findViewById(R.id.col2_7);
		cell2_8 = (TextView)findViewById(R.id.col2_8);
		cell2_9 = (TextView)findViewById(R.id.col2_9);
		cell2_10 = (TextView)findViewById(R.id.col2_10);

		cell3_1 = (TextView)findViewById(R.id.col3_1);
		cell3_2 = (TextView)findViewById(R.id.col3_2);
		cell3_3 = (TextView)findViewById(R.id.col3_3);
		cell3_4 = (TextView)findViewById(R.id.col3_4);
		cell3_5 = (TextView)findViewById(R.id.col3_5);
		cell3_6 = (TextView)findViewById(R.id.col3_6);
		cell3_7 = (TextView)findViewById(R.id.col3_7);
		cell3_8 = (TextView)findViewById(R.id.col3_8);
		cell3_9 = (TextView)findViewById(R.id.col3_9);
		cell3_10 = (TextView)findViewById(R.id.col3_10);

		cell4_1 = (TextView)findViewById(R.id.col4_1);
		cell4_2 = (TextView)findViewById(R.id.col4_2);
		cell4_3 = (TextView)findViewById(R.id.col4_3);
		cell4_4 = (TextView)findViewById(R.id.col4_4);
		cell4_5 = (TextView)findViewById(R.id.col4_5);
		cell4_6 = (TextView)findViewById(R.id.col4_6);
		cell4_7 = (TextView)findViewById(R.id.col4_7);
		cell4_8 = (TextView)findViewById(R.id.col4_8);
		cell4_9 = (TextView)findViewById(R.id.col4_9);
		cell4_10 = (TextView)findViewById(R.id.col4_10);

		cell5_1 = (TextView)findViewById(R.id.col5_1);
		cell5_2 = (TextView)findViewById(R.id.col5_2);
		cell5_3 = (TextView)findViewById(R.id.col5_3);
		cell5_4 = (TextView)findViewById(R.id.col5_4);
		cell5_5 = (TextView)findViewById(R.id.col5_5);
		cell5_6 = (TextView)findViewById(R.id.col5_6);
		cell5_7 = (TextView)findViewById(R.id.col5_7);
		cell5_8 = (TextView)findViewById(R.id.col5_8);
		cell5_9 = (TextView)findViewById(R.id.col5_9);
		cell5_10 = (TextView)findViewById(R.id.col5_10);

		cell6_1 = (TextView)findViewById(R.id.col6_1);
		cell6_2 = (TextView)findViewById(R.id.col6_2);
		cell6_3 = (TextView)findViewById(R.id.col6_3);
		cell6_4 = (TextView)findViewById(R.id.col6_4);
		cell6_5 = (TextView)findViewById(R.id.col6_5);
		cell6_6 = (TextView)findViewById(R.id.col6_6);
		cell6_7 = (TextView)findViewById(R.id.col6_7);
		cell6_8 = (TextView)findViewById(R.id.col6_8);
		cell6_9 = (TextView)findViewById(R.id.col6_9);
		cell6_10 = (TextView)findViewById(R.id.col6_10);

		cell7_1 = (TextView)findViewById(R.id.col7_1);
		cell7_2 = (TextView)findViewById(R.id.col7_2);
		cell7_3 = (TextView)findViewById(R.id.col7_3);
		cell7_4 = (TextView)findViewById(R.id.col7_4);
		cell7_5 = (TextView)findViewById(R.id.col7_5);
		cell7_6 = (TextView)findViewById(R.id.col7_6);
		cell7_7 = (TextView)findViewById(R.id.col7_7);
		cell7_8 = (TextView)findViewById(R.id.col7_8);
		cell7_9 = (TextView)findViewById(R.id.col7_9);
		cell7_10 = (TextView)findViewById(R.id.col7_10);

		cell8_1 = (TextView)findViewById(R.id.col8_1);
		cell8_2 = (TextView)findViewById(R.id.col8_2);
		cell8_3 = (TextView)findViewById(R.id.col8_3);
		cell8_4 = (TextView)findViewById(R.id.col8_4);
		cell8_5 = (TextView)findViewById(R.id.col8_5);
		cell8_6 = (TextView)findViewById(R.id.col8_6);
		cell8_7 = (TextView)findViewById(R.id.col8_7);
		cell8_8 = (TextView)findViewById(R.id.col8_8);
		cell8_9 = (TextView)findViewById(R.id.col8_9);
		cell8_10 = (TextView)findViewById(R.id.col8_10);

		cell9_1 = (TextView)findViewById(R.id.col9_1);
		cell9_2 = (TextView)findViewById(R.id.col9_2);
		cell9_3 = (TextView)findViewById(R.id.col9_3);
		cell9_4 = (TextView)findViewById(R.id.col9_4);
		cell9_5 = (TextView)findViewById(R.id.col9_5);
		cell9_6 = (TextView)findViewById(R.id.col9_6);
		cell9_7 = (TextView)findViewById(R.id.col9_7);
		cell9_8 = (TextView)findViewById(R.id.col9_8);
		cell9_9 = (TextView)findViewById(R.id.col9_9);
		cell9_10 = (TextView)findViewById(R.id.col9_10);

		cell10_1 = (TextView)findViewById(R.id.col10_1);
		cell10_2 = (TextView)findViewById(R.id.col10_2);
		cell10_3 = (TextView)findViewById(R.id.col10_3);
		cell10_4 = (TextView)findViewById(R.id.col10_4);
		cell10_5 = (TextView)findViewById(R.id.col10_5);
		cell10_6 = (TextView)findViewById(R.id.col10_6);
		cell10_7 = (TextView)findViewById(R.id.col10_7);
		cell10_8 = (TextView)findViewById(R.id.col10_8);
		cell10_9 = (TextView)findViewById(R.id.col10_9);
		cell10_10 = (TextView)findViewById(R.id.col10_10);
		
		//Assign click listener to cells
		cell1_1.setOnClickListener(cellClickListener);
		// Every cell gets cellClickListener, hidden ones included. Views set to GONE take no space
		// and receive no touches, so only the visible square can be clicked.
		cell1_2.setOnClickListener(cellClickListener);
		cell1_3.setOnClickListener(cellClickListener);
		cell1_4.setOnClickListener(cellClickListener);
		cell1_5.setOnClickListener(cellClickListener);
		cell1_6.setOnClickListener(cellClickListener);
		cell1_7.setOnClickListener(cellClickListener);
		cell1_8.setOnClickListener(cellClickListener);
		cell1_9.setOnClickListener(cellClickListener);
		cell1_10.setOnClickListener(cellClickListener);
		cell2_1.setOnClickListener(cellClickListener);
		cell2_2.setOnClickListener(cellClickListener);
		cell2_3.setOnClickListener(cellClickListener);
		cell2_4.setOnClickListener(cellClickListener);
		cell2_5.setOnClickListener(cellClickListener);
		cell2_6.setOnClickListener(cellClickListener);
		cell2_7.setOnClickListener(cellClickListener);
		cell2_8.setOnClickListener(cellClickListener);
		cell2_9.setOnClickListener(cellClickListener);
		cell2_10.setOnClickListener(cellClickListener);
		cell3_1.setOnClickListener(cellClickListener);
		cell3_2.setOnClickListener(cellClickListener);
		cell3_3.setOnClickListener(cellClickListener);
		cell3_4.setOnClickListener(cellClickListener);
		cell3_5.setOnClickListener(cellClickListener);
		cell3_6.setOnClickListener(cellClickListener);
		cell3_7.setOnClickListener(cellClickListener);
		cell3_8.setOnClickListener(cellClickListener);
		cell3_9.setOnClickListener(cellClickListener);
		cell3_10.setOnClickListener(cellClickListener);
		cell4_1.setOnClickListener(cellClickListener);
		cell4_2.setOnClickListener(cellClickListener);
		cell4_3.setOnClickListener(cellClickListener);
		cell4_4.setOnClickListener(cellClickListener);
		cell4_5.setOnClickListener(cellClickListener);
		cell4_6.setOnClickListener(cellClickListener);
		cell4_7.setOnClickListener(cellClickListener);
		cell4_8.setOnClickListener(cellClickListener);
		cell4_9.setOnClickListener(cellClickListener);
		cell4_10.setOnClickListener(cellClickListener);
		cell5_1.setOnClickListener(cellClickListener);
		cell5_2.setOnClickListener(cellClickListener);
		cell5_3.setOnClickListener(cellClickListener);
		cell5_4.setOnClickListener(cellClickListener);
		cell5_5.setOnClickListener(cellClickListener);
		cell5_6.setOnClickListener(cellClickListener);
		cell5_7.setOnClickListener(cellClickListener);
		cell5_8.setOnClickListener(cellClickListener);
		cell5_9.setOnClickListener(cellClickListener);
		cell5_10.setOnClickListener(cellClickListener);
		cell6_1.setOnClickListener(cellClickListener);
		cell6_2.setOnClickListener(cellClickListener);
		cell6_3.setOnClickListener(cellClickListener);
		cell6_4.setOnClickListener(cellClickListener);
		cell6_5.setOnClickListener(cellClickListener);
		cell6_6.setOnClickListener(cellClickListener);
		cell6_7.setOnClickListener(cellClickListener);
		cell6_8.setOnClickListener(cellClickListener);
		cell6_9.setOnClickListener(cellClickListener);
		cell6_10.setOnClickListener(cellClickListener);
		cell7_1.setOnClickListener(cellClickListener);
		cell7_2.setOnClickListener(cellClickListener);
		cell7_3.setOnClickListener(cellClickListener);
		cell7_4.setOnClickListener(cellClickListener);
		cell7_5.setOnClickListener(cellClickListener);
		cell7_6.setOnClickListener(cellClickListener);
		cell7_7.setOnClickListener(cellClickListener);
		cell7_8.setOnClickListener(cellClickListener);
		cell7_9.setOnClickListener(cellClickListener);
		cell7_10.setOnClickListener(cellClickListener);
		cell8_1.setOnClickListener(cellClickListener);
		cell8_2.setOnClickListener(cellClickListener);
		cell8_3.setOnClickListener(cellClickListener);
		cell8_4.setOnClickListener(cellClickListener);
		cell8_5.setOnClickListener(cellClickListener);
		cell8_6.setOnClickListener(cellClickListener);
		cell8_7.setOnClickListener(cellClickListener);
		cell8_8.setOnClickListener(cellClickListener);
		cell8_9.setOnClickListener(cellClickListener);
		cell8_10.setOnClickListener(cellClickListener);
		cell9_1.setOnClickListener(cellClickListener);
		cell9_2.setOnClickListener(cellClickListener);
		cell9_3.setOnClickListener(cellClickListener);
		cell9_4.setOnClickListener(cellClickListener);
		cell9_5.setOnClickListener(cellClickListener);
		cell9_6.setOnClickListener(cellClickListener);
		cell9_7.setOnClickListener(cellClickListener);
		cell9_8.setOnClickListener(cellClickListener);
		cell9_9.setOnClickListener(cellClickListener);
		cell9_10.setOnClickListener(cellClickListener);
		cell10_1.setOnClickListener(cellClickListener);
		cell10_2.setOnClickListener(cellClickListener);
		cell10_3.setOnClickListener(cellClickListener);
		cell10_4.setOnClickListener(cellClickListener);
		cell10_5.setOnClickListener(cellClickListener);
		cell10_6.setOnClickListener(cellClickListener);
		cell10_7.setOnClickListener(cellClickListener);
		cell10_8.setOnClickListener(cellClickListener);
		cell10_9.setOnClickListener(cellClickListener);
		cell10_10.setOnClickListener(cellClickListener);
		
		//check game mode and adjust view
		if (gameMode == 2){
			// gameMode 2 gives a 9 by 9 board. Row 10 and column 10 are hidden, which is 19 cells,
			// leaving 81 equal to goal. remaining is set again because the value above was based
			// on 100.
			if (countingMode == 1)
				remaining = 1;
			else 
				remaining = 81;
			gridSize = 9;
			goal=81;
			cell10_1.setVisibility(View.GONE);
			cell10_2.setVisibility(View.GONE);
			cell10_3.setVisibility(View.GONE);
			cell10_4.setVisibility(View.GONE);
			cell10_5.setVisibility(View.GONE);
			cell10_6.setVisibility(View.GONE);
			cell10_7.setVisibility(View.GONE);
			cell10_8.setVisibility(View.GONE);
			cell10_9.setVisibility(View.GONE);
			cell10_10.setVisibility(View.GONE);
			cell1_10.setVisibility(View.GONE);
			cell2_10.setVisibility(View.GONE);
			cell3_10.setVisibility(View.GONE);
			cell4_10.setVisibility(View.GONE);
			cell5_10.setVisibility(View.GONE);
			cell6_10.setVisibility(View.GONE);
			cell7_10.setVisibility(View.GONE);
			cell8_10.setVisibility(View.GONE);
			cell9_10.setVisibility(View.GONE);
		} else if (gameMode == 3){
			// gameMode 3 gives an 8 by 8 board by hiding rows 9 and 10 and columns 9 and 10, which
			// is 36 cells, leaving 64. A few cells, such as cell9_10, are set GONE twice, which
			// has no further effect.
			if (countingMode == 1)
				remaining = 1;
			else 
				remaining = 64;
			gridSize = 8;
			goal=64;
			cell9_1.setVisibility(View.GONE);
			cell9_2.setVisibility(View.GONE);
			cell9_3.setVisibility(View.GONE);
			cell9_4.setVisibility(View.GONE);
			cell9_5.setVisibility(View.GONE);
			cell9_6.setVisibility(View.GONE);
			cell9_7.setVisibility(View.GONE);
			cell9_8.setVisibility(View.GONE);
			cell9_9.setVisibility(View.GONE);
			cell9_10.setVisibility(View.GONE);
			cell10_1.setVisibility(View.GONE);
			cell10_2.setVisibility(View.GONE);
			cell10_3.setVisibility(View.GONE);
			cell10_4.setVisibility(View.GONE);
			cell10_5.setVisibility(View.GONE);
			cell10_6.setVisibility(View.GONE);
			cell10_7.setVisibility(View.GONE);
			cell10_8.setVisibility(View.GONE);
			cell10_9.setVisibility(View.GONE);
			cell10_10.setVisibility(View.GONE);
			cell1_9.setVisibility(View.GONE);
			cell2_9.setVisibility(View.GONE);
			cell3_9.setVisibility(View.GONE);
			cell4_9.setVisibility(View.GONE);
			cell5_9.setVisibility(View.GONE);
			cell6_9.setVisibility(View.GONE);
			cell7_9.setVisibility(View.GONE);
			cell8_9.setVisibility(View.GONE);
			cell1_10.setVisibility(View.GONE);
			cell2_10.setVisibility(View.GONE);
			cell3_10.setVisibility(View.GONE);
			cell4_10.setVisibility(View.GONE);
			cell5_10.setVisibility(View.GONE);
			cell6_10.setVisibility(View.GONE);
			cell7_10.setVisibility(View.GONE);
			cell8_10.setVisibility(View.GONE);
			cell9_10.setVisibility(View.GONE);
		} else if (gameMode == 4){
			// gameMode 4 gives a 7 by 7 board. Rows and columns 8 to 10 are hidden, which is 51
			// cells, leaving 49.
			if (countingMode == 1)
				remaining = 1;
			else 
				remaining = 49;
			gridSize = 7;
			goal=49;
			cell8_1.setVisibility(View.GONE);
			cell8_2.setVisibility(View.GONE);
			cell8_3.setVisibility(View.GONE);
			cell8_4.setVisibility(View.GONE);
			cell8_5.setVisibility(View.GONE);
			cell8_6.setVisibility(View.GONE);
			cell8_7.setVisibility(View.GONE);
			cell8_8.setVisibility(View.GONE);
			cell8_9.setVisibility(View.GONE);
			cell8_10.setVisibility(View.GONE);
			cell9_1.setVisibility(View.GONE);
			cell9_2.setVisibility(View.GONE);
			cell9_3.setVisibility(View.GONE);
			cell9_4.setVisibility(View.GONE);
			cell9_5.setVisibility(View.GONE);
			cell9_6.setVisibility(View.GONE);
			cell9_7.setVisibility(View.GONE);
			cell9_8.setVisibility(View.GONE);
			cell9_9.setVisibility(View.GONE);
			cell9_10.setVisibility(View.GONE);
			cell10_1.setVisibility(View.GONE);
			cell10_2.setVisibility(View.GONE);
			cell10_3.setVisibility(View.GONE);
			cell10_4.setVisibility(View.GONE);
			cell10_5.setVisibility(View.GONE);
			cell10_6.setVisibility(View.GONE);
			cell10_7.setVisibility(View.GONE);
			cell10_8.setVisibility(View.GONE);
			cell10_9.setVisibility(View.GONE);
			cell10_10.setVisibility(View.GONE);
			cell1_8.setVisibility(View.GONE);
			cell2_8.setVisibility(View.GONE);
			cell3_8.setVisibility(View.GONE);
			cell4_8.setVisibility(View.GONE);
			cell5_8.setVisibility(View.GONE);
			cell6_8.setVisibility(View.GONE);
			cell7_8.setVisibility(View.GONE);
			cell8_8.setVisibility(View.GONE);
			cell1_9.setVisibility(View.GONE);
			cell2_9.setVisibility(View.GONE);
			cell3_9.setVisibility(View.GONE);
			cell4_9.setVisibility(View.GONE);
			cell5_9.setVisibility(View.GONE);
			cell6_9.setVisibility(View.GONE);
			cell7_9.setVisibility(View.GONE);
			cell8_9.setVisibility(View.GONE);
			cell1_10.setVisibility(View.GONE);
			cell2_10.setVisibility(View.GONE);
			cell3_10.setVisibility(View.GONE);
			cell4_10.setVisibility(View.GONE);
			cell5_10.setVisibility(View.GONE);
			cell6_10.setVisibility(View.GONE);
			cell7_10.setVisibility(View.GONE);
			cell8_10.setVisibility(View.GONE);
			cell9_10.setVisibility(View.GONE);
		} else if (gameMode == 5){
			// gameMode 5 gives a 6 by 6 board. Rows and columns 7 to 10 are hidden, which is 64
			// cells, leaving 36.
			if (countingMode == 1)
				remaining = 1;
			else 
				remaining = 36;
			gridSize = 6;
			goal=36;
			cell7_1.setVisibility(View.GONE);
			cell7_2.setVisibility(View.GONE);
			cell7_3.setVisibility(View.GONE);
			cell7_4.setVisibility(View.GONE);
			cell7_5.setVisibility(View.GONE);
			cell7_6.setVisibility(View.GONE);
			cell7_7.setVisibility(View.GONE);
			cell7_8.setVisibility(View.GONE);
			cell7_9.setVisibility(View.GONE);
			cell7_10.setVisibility(View.GONE);
			cell8_1.setVisibility(View.GONE);
			cell8_2.setVisibility(View.GONE);
			cell8_3.setVisibility(View.GONE);
			cell8_4.setVisibility(View.GONE);
			cell8_5.setVisibility(View.GONE);
			cell8_6.setVisibility(View.GONE);
			cell8_7.setVisibility(View.GONE);
			cell8_8.setVisibility(View.GONE);
			cell8_9.setVisibility(View.GONE);
			cell8_10.setVisibility(View.GONE);
			cell9_1.setVisibility(View.GONE);
			cell9_2.setVisibility(View.GONE);
			cell9_3.setVisibility(View.GONE);
			cell9_4.setVisibility(View.GONE);
			cell9_5.setVisibility(View.GONE);
			cell9_6.setVisibility(View.GONE);
			cell9_7.setVisibility(View.GONE);
			cell9_8.setVisibility(View.GONE);
			cell9_9.setVisibility(View.GONE);
			cell9_10.setVisibility(View.GONE);
			cell10_1.setVisibility(View.GONE);
			cell10_2.setVisibility(View.GONE);
			cell10_3.setVisibility(View.GONE);
			cell10_4.setVisibility(View.GONE);
			cell10_5.setVisibility(View.GONE);
			cell10_6.setVisibility(View.GONE);
			cell10_7.setVisibility(View.GONE);
			cell10_8.setVisibility(View.GONE);
			cell10_9.setVisibility(View.GONE);
			cell10_10.setVisibility(View.GONE);
			cell1_7.setVisibility(View.GONE);
			cell2_7.setVisibility(View.GONE);
			cell3_7.setVisibility(View.GONE);
			cell4_7.setVisibility(View.GONE);
			cell5_7.setVisibility(View.GONE);
			cell6_7.setVisibility(View.GONE);
			cell1_8.setVisibility(View.GONE);
			cell2_8.setVisibility(View.GONE);
			cell3_8.setVisibility(View.GONE);
			cell4_8.setVisibility(View.GONE);
			cell5_8.setVisibility(View.GONE);
			cell6_8.setVisibility(View.GONE);
			cell7_8.setVisibility(View.GONE);
			cell8_8.setVisibility(View.GONE);
			cell1_9.setVisibility(View.GONE);
			cell2_9.setVisibility(View.GONE);
			cell3_9.setVisibility(View.GONE);
			cell4_9.setVisibility(View.GONE);
			cell5_9.setVisibility(View.GONE);
			cell6_9.setVisibility(View.GONE);
			cell7_9.setVisibility(View.GONE);
			cell8_9.setVisibility(View.GONE);
			cell1_10.setVisibility(View.GONE);
			cell2_10.setVisibility(View.GONE);
			cell3_10.setVisibility(View.GONE);
			cell4_10.setVisibility(View.GONE);
			cell5_10.setVisibility(View.GONE);
			cell6_10.setVisibility(View.GONE);
			cell7_10.setVisibility(View.GONE);
			cell8_10.setVisibility(View.GONE);
			cell9_10.setVisibility(View.GONE);
		} else if (gameMode == 6){
			// gameMode 6 gives a 5 by 5 board. Rows and columns 6 to 10 are hidden, which is 75
			// cells, leaving 25.
			if (countingMode == 1)
				remaining = 1;
			else 
				remaining = 25;
			gridSize = 5;
			goal=25;
			cell6_1.setVisibility(View.GONE);
			cell6_2.setVisibility(View.GONE);
			cell6_3.setVisibility(View.GONE);
			cell6_4.setVisibility(View.GONE);
			cell6_5.setVisibility(View.GONE);
			cell6_6.setVisibility(View.GONE);
			cell6_7.setVisibility(View.GONE);
			cell6_8.setVisibility(View.GONE);
			cell6_9.setVisibility(View.GONE);
			cell6_10.setVisibility(View.GONE);
			cell7_1.setVisibility(View.GONE);
			cell7_2.setVisibility(View.GONE);
			cell7_3.setVisibility(View.GONE);
			cell7_4.setVisibility(View.GONE);
			cell7_5.setVisibility(View.GONE);
			cell7_6.setVisibility(View.GONE);
			cell7_7.setVisibility(View.GONE);
			cell7_8.setVisibility(View.GONE);
			cell7_9.setVisibility(View.GONE);
			cell7_10.setVisibility(View.GONE);
			cell8_1.setVisibility(View.GONE);
			cell8_2.setVisibility(View.GONE);
			cell8_3.setVisibility(View.GONE);
			cell8_4.setVisibility(View.GONE);
			cell8_5.setVisibility(View.GONE);
			cell8_6.setVisibility(View.GONE);
			cell8_7.setVisibility(View.GONE);
			cell8_8.setVisibility(View.GONE);
			cell8_9.setVisibility(View.GONE);
			cell8_10.setVisibility(View.GONE);
			cell9_1.setVisibility(View.GONE);
			cell9_2.setVisibility(View.GONE);
			cell9_3.setVisibility(View.GONE);
			cell9_4.setVisibility(View.GONE);
			cell9_5.setVisibility(View.GONE);
			cell9_6.setVisibility(View.GONE);
			cell9_7.setVisibility(View.GONE);
			cell9_8.setVisibility(View.GONE);
			cell9_9.setVisibility(View.GONE);
			cell9_10.setVisibility(View.GONE);
			cell10_1.setVisibility(View.GONE);
			cell10_2.setVisibility(View.GONE);
			cell10_3.setVisibility(View.GONE);
			cell10_4.setVisibility(View.GONE);
			cell10_5.setVisibility(View.GONE);
			cell10_6.setVisibility(View.GONE);
			cell10_7.setVisibility(View.GONE);
			cell10_8.setVisibility(View.GONE);
			cell10_9.setVisibility(View.GONE);
			cell10_10.setVisibility(View.GONE);
			cell1_6.setVisibility(View.GONE);
			cell2_6.setVisibility(View.GONE);
			cell3_6.setVisibility(View.GONE);
			cell4_6.setVisibility(View.GONE);
			cell5_6.setVisibility(View.GONE);
			cell6_6.setVisibility(View.GONE);
			cell1_7.setVisibility(View.GONE);
			cell2_7.setVisibility(View.GONE);
			cell3_7.setVisibility(View.GONE);
			cell4_7.setVisibility(View.GONE);
			cell5_7.setVisibility(View.GONE);
			cell6_7.setVisibility(View.GONE);
			cell1_8.setVisibility(View.GONE);
			cell2_8.setVisibility(View.GONE);
			cell3_8.setVisibility(View.GONE);
			cell4_8.setVisibility(View.GONE);
			cell5_8.setVisibility(View.GONE);
			cell6_8.setVisibility(View.GONE);
			cell7_8.setVisibility(View.GONE);
			cell8_8.setVisibility(View.GONE);
			cell1_9.setVisibility(View.GONE);
			cell2_9.setVisibility(View.GONE);
			cell3_9.setVisibility(View.GONE);
			cell4_9.setVisibility(View.GONE);
			cell5_9.setVisibility(View.GONE);
			cell6_9.setVisibility(View.GONE);
			cell7_9.setVisibility(View.GONE);
			cell8_9.setVisibility(View.GONE);
			cell1_10.setVisibility(View.GONE);
			cell2_10.setVisibility(View.GONE);
			cell3_10.setVisibility(View.GONE);
			cell4_10.setVisibility(View.GONE);
			cell5_10.setVisibility(View.GONE);
			cell6_10.setVisibility(View.GONE);
			cell7_10.setVisibility(View.GONE);
			cell8_10.setVisibility(View.GONE);
			cell9_10.setVisibility(View.GONE);
		}
	}

	/**
	 * Leaves the round without a score. It stops the timer, opens Start and finishes this
	 * activity, so neither Result nor the completion flag is involved.
	 */
	@Override
	public void onBackPressed() {
		try {
			timerTask.cancel(true);
		} catch (Exception x) {}
		// Start is opened with a new intent and finish() then removes this screen. The base class
		// back handling is not called.
		Intent intent = new Intent(Play.this, Start.class);
		startActivity(intent);
		finish();
	}
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before every findViewById below, including those in initViews,
        // or they would return null.
        setContentView(R.layout.play);
        
        // The editor is created once and kept in prefsEditor for the write in finishAndReport.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        
        // With a limit of 0 automatic sign-in attempts, the game helper does not try to sign in by
        // itself when this activity starts.
        getGameHelper().setMaxAutoSignInAttempts(0);

        // typeGame defaults to 1, the 10 by 10 board, and the challenge modes below can replace
        // it.
        gameMode = prefs.getInt("typeGame", 1);

        // checkTime defaults to 0, which leaves the round untimed unless a challenge sets a limit.
        timedMode = prefs.getInt("checkTime", 0);
			
		AppUtils.checkBackground(this);
		
		//create the ad
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// The banner uses the smart banner size and is added after the children linearPlay already
		// has.
		adView.setAdSize(AdSize.SMART_BANNER);
		LinearLayout layout = (LinearLayout)findViewById(R.id.linearPlay);
		layout.addView(adView);
		// The request is built with default settings, and loadAd starts loading without waiting
		// for the ad.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);
		answersAnimation = AnimationUtils.loadAnimation(this, R.anim.answers);


		// These are starting values. timeLeft is replaced from timeLimit further down, and
		// initViews replaces gridSize.
		timeLeft = 0;
		tickCount = 0;
		gridSize = 10;
		
		// countingMode defaults to 1 when the preference is absent. Only the value 1 counts up;
		// any other value counts down.
		countingMode = prefs.getInt("typeInverso", 1);

		// typeMove defaults to 1, the same value every challenge forces.
		moveType = prefs.getInt("typeMove", 1);

        // Both players share one try. If creating correctSound throws, wrongSound is never created
        // and stays null.
        try {
			correctSound = MediaPlayer.create(Play.this, R.raw.correct);
			wrongSound = MediaPlayer.create(Play.this, R.raw.wrong);
		} catch (Exception x) {}

		// Starting at 0 keeps the round untimed unless a challenge branch or the checkTime
		// preference sets a limit.
		timeLimit = 0;
		
		// The bar has to be found before startTimer, which sets its visibility and maximum.
		progressBar = (TimeBar)findViewById(R.id.playProgressbar);

        // Challenge modes override the stored preferences. Each one forces counting up, moveType
        // 1 and no preference timing. The sfida modes map grid size to gameMode as 6 to 5, 7 to 4,
        // 8 to 3, 9 to 2 and 10 to 1.
        if (AppUtils.gameMode.equals("sfida6")) {
        	// Setting timedMode to 0 keeps the checkTime preference from adding a limit. The
        	// grid-only challenges sfida6 to sfida10 never set timeLimit, so they stay untimed.
        	remaining = 1;
			timedMode = 0;
			countingMode = 1;
			moveType = 1;
			gridSize = 6;
			goal=36;
			gameMode = 5;
        }
        else if (AppUtils.gameMode.equals("sfida7")) {
        	remaining = 1;
			timedMode = 0;
			countingMode = 1;
			moveType = 1;
			gridSize = 7;
			goal=49;
			gameMode = 4;
        }
        else if (AppUtils.gameMode.equals("sfida8")) {
        	remaining = 1;
			timedMode = 0;
			countingMode = 1;
			moveType = 1;
			gridSize = 8;
			goal=64;
			gameMode = 3;
        }
        else if (AppUtils.gameMode.equals("sfida9")) {
        	remaining = 1;
			timedMode = 0;
			countingMode = 1;
			moveType = 1;
			gridSize = 9;
			goal=81;
			gameMode = 2;
        }
        else if (AppUtils.gameMode.equals("sfida10")) {
        	remaining = 1;
			timedMode = 0;
			countingMode = 1;
			moveType = 1;
			gridSize = 10;
			goal=100;
			gameMode = 1;
        }
        else if (AppUtils.gameMode.equals("sfidetime30")) {
        	// The plain time challenges set no board size, so the size comes from the typeGame
        	// preference. For example, sfidetime60 with typeGame 3 plays an 8 by 8 board with goal
        	// 64 and a 60 second limit.
        	remaining = 1;
			timedMode = 0;
			countingMode = 1;
			moveType = 1;
			timeLimit=30;
        }
        else if (AppUtils.gameMode.equals("sfidetime60")) {
        	remaining = 1;
			timedMode = 0;
			countingMode = 1;
			moveType = 1;
			timeLimit=60;
        }
        else if (AppUtils.gameMode.equals("sfidetime90")) {
        	remaining = 1;
			timedMode = 0;
			countingMode = 1;
			moveType = 1;
			timeLimit=90;
        }
        else if (AppUtils.gameMode.equals("sfidetime160")) {
        	remaining = 1;
			timedMode = 0;
			countingMode = 1;
			moveType = 1;
			timeLimit=160;
        }
        else if (AppUtils.gameMode.equals("sfidetime300")) {
        	remaining = 1;
			timedMode = 0;
			countingMode = 1;
			moveType = 1;
			timeLimit=300;
        }
        else if (AppUtils.gameMode.equals("sfide9x9time30")) {
        	// The combined challenges fix both the size and the limit. For example, sfide9x9time30
        	// plays a 9 by 9 board, goal 81, with 30 seconds.
        	remaining = 1;
			timedMode = 0;
			countingMode = 1;
			moveType = 1;
			gridSize = 9;
			goal=81;
			gameMode = 2;
			timeLimit=30;
        }
        else if (AppUtils.gameMode.equals("sfide9x9time90")) {
        	remaining = 1;
			timedMode = 0;
			countingMode = 1;
			moveType = 1;
			gridSize = 9;
			goal=81;
			gameMode = 2;
			timeLimit = 90;
        }
        else if (AppUtils.gameMode.equals("sfide8x8time30")) {
        	remaining = 1;
			timedMode = 0;
			countingMode = 1;
			moveType = 1;
			gridSize = 8;
			goal=64;
			gameMode = 3;
			timeLimit=30;
        }
        else if (AppUtils.gameMode.equals("sfide8x8time90")) {
        	remaining = 1;
			timedMode = 0;
			countingMode = 1;
			moveType = 1;
			gridSize = 8;
			goal=64;
			gameMode = 3;
			timeLimit = 90;
        }
        else if (AppUtils.gameMode.equals("sfide7x7time30")) {
        	remaining = 1;
			timedMode = 0;
			countingMode = 1;
			moveType = 1;
			gridSize = 7;
			goal=49;
			gameMode = 4;
			timeLimit=30;
        }
        else if (AppUtils.gameMode.equals("sfide7x7time90")) {
        	remaining = 1;
			timedMode = 0;
			countingMode = 1;
			moveType = 1;
			gridSize = 7;
			goal=49;
			gameMode = 4;
			timeLimit=90;
        }
        else if (AppUtils.gameMode.equals("sfide6x6time30")) {
        	remaining = 1;
			timedMode = 0;
			countingMode = 1;
			moveType = 1;
			gridSize = 6;
			goal=36;
			gameMode = 5;
			timeLimit = 30;
        }
        else if (AppUtils.gameMode.equals("sfide6x6time90")) {
        	remaining = 1;
			timedMode = 0;
			countingMode = 1;
			moveType = 1;
			gridSize = 6;
			goal=36;
			gameMode = 5;
			timeLimit = 90;
        }
        
        // Capture the launch mode. finishAndReport uses challengeId both as the preference key it
        // writes and to choose resultTotal, and Result reads AppUtils.gameMode, so it is left as
        // set: every caller sets it before starting this activity. challengeId is never null
        // here, because the equals chain above would already have thrown on a null mode.
        challengeId = AppUtils.gameMode;
        
        //Assign click listener to main button
		mainButton = (Button)findViewById(R.id.playBtnMain);
		// The main button gets playClickListener, which was built during field initialization,
		// while the cells get their shared listener in initViews.
		mainButton.setOnClickListener(playClickListener);
		
		int typeLimit = prefs.getInt("typeTime", 2);

		// Preference timing applies only when checkTime is 1, and every challenge branch forces
		// timedMode to 0 so its own timeLimit is kept. typeTime 1, 2 and 3 give 60, 200 and 400
		// seconds, and unset it is 2, as Settings shows. Any other value leaves timeLimit at 0 and
		// the game untimed, unless a challenge set it.
		if (timedMode == 1) {
			if (typeLimit == 1) {
				timeLimit = 60;
			} else if (typeLimit == 2) {
				timeLimit = 200;
			} else if (typeLimit == 3) {
				timeLimit = 400;
			}
		}

		// timeLeft copies the final limit, after both the challenge block and the preference
		// block, and tickTimer counts it down from there.
		timeLeft = timeLimit;
		
		timeText = (TextView)findViewById(R.id.txtTime);
		// In untimed games the time view keeps whatever text the layout gives it.
		if (timeLeft != 0)
			timeText.setText(getResources().getString(R.string.play_time) + " " + String.valueOf(timeLeft));
		
		// initViews must run after the challenge block below, because it overwrites remaining,
		// gridSize and goal from the final gameMode and countingMode. The values the challenge
		// branches assign to those three are only kept when they agree with initViews. For
		// example, sfida7 sets gameMode 4, and initViews then sets gridSize 7, goal 49 and, with
		// countingMode 1, remaining 1.
		initViews();
		
		// Both lists are created only after initViews, so they are empty when startTimer runs
		// next.
		pendingCells = new ArrayList();
		shownCells = new ArrayList();

		// The timer starts last, once the board, timeText and the lists are in place.
		startTimer();

    }
    
	@Override
	protected void onDestroy() {
		// The banner and the sound players are released before the base class.
		adView.destroy();
		if (correctSound != null) correctSound.release();
		if (wrongSound != null) wrongSound.release();
		super.onDestroy();
        // recycleViews runs on the linearPlay tree after the base onDestroy, and that tree
        // includes the banner already destroyed above. A null root or any other failure is
        // swallowed inside recycleViews.
        recycleViews(findViewById(R.id.linearPlay));
        // This only asks the runtime to collect garbage, and the runtime may do nothing.
        System.gc();
	}

    /**
     * Empty, so a failed sign-in changes nothing on this screen.
     */
    @Override
    public void onSignInFailed() {
    }

    /**
     * Also empty, so a successful sign-in changes nothing on this screen either.
     */
    @Override
    public void onSignInSucceeded() {
 }
}
