/*
 * Plays online matches between two PlayInternet screens in one process, both served by the Games
 * client the host answers. A test signs in through Start and opens the screens. It starts the
 * match by quick match or an invitation, answering the picker, inbox and waiting-room intents
 * itself, and then taps cells. Each count a player reaches shows on the other screen's time label,
 * and finishing opens Result. Every screen made by controller() is kept in screens, so its match
 * timer can be cancelled after the test.
 */
package it.rendavia.schoolgame100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.example.games.basegameutils.BaseGameActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OnlineTest extends GameTestBase {

	/**
	 * Controllers in creation order; tests read screens.get(1) as the second quickMatch() screen,
	 * which holds only when no other controller() call came first in that test.
	 */
	private static final List<ActivityController<PlayInternet>> screens = new ArrayList<>();

	/** Stops the match timers that a test left running. */
	@After
	public void stopTimers() {
		for (ActivityController<PlayInternet> screen : screens)
			if (screen.get().countdownTask != null)
				screen.get().countdownTask.cancel(true);
		screens.clear();
	}

	static ActivityController<PlayInternet> controller(Intent intent) {
		ActivityController<PlayInternet> screen = Robolectric.buildActivity(PlayInternet.class, intent).setup();
		screens.add(screen);
		idle();
		return screen;
	}

	/** A PlayInternet screen of its own player; the process is signed in. */
	static PlayInternet playInternet() {
		return controller(null).get();
	}

	static void signIn() {
		// Confirms Start's dialog with OK; without this, PlayInternet finishes and returns to
		// Start, as notSignedInTheScreenReturnsToStart shows.
		start();
		click(latestDialog(), R.id.btnWindowOk);
	}

	/** Invites the player of the other screen through the opponent picker, as the host answers it. */
	static void invite(PlayInternet from, BaseGameActivity to) {
		click(from, R.id.btnInvitePlayer);
		// The picker is the next activity started for a result; answering that same intent lets
		// the shadow deliver it with its request code.
		ShadowActivity.IntentForResult picker = shadowOf(from).getNextStartedActivityForResult();
		Intent chosen = new Intent().putStringArrayListExtra(Games.EXTRA_PLAYERS,
				new ArrayList<>(Collections.singletonList(to.getApiClient().playerId)));
		shadowOf(from).receiveResult(picker.intent, Activity.RESULT_OK, chosen);
		idle();
	}

	/** The host lets every player through the waiting room that the screen opened. */
	static void passWaitingRoom(PlayInternet... players) {
		for (PlayInternet player : players) {
			ShadowActivity.IntentForResult waitingRoom = shadowOf(player).getNextStartedActivityForResult();
			// Each screen must have opened the waiting room last; RESULT_OK with no data lets it
			// through.
			assertEquals("com.google.android.gms.games.SHOW_WAITING_ROOM", waitingRoom.intent.getAction());
			shadowOf(player).receiveResult(waitingRoom.intent, Activity.RESULT_OK, null);
		}
		// One idle after all the answers, so the posted work of every screen runs only once all
		// are through.
		idle();
	}

	static PlayInternet[] quickMatch() {
		signIn();
		PlayInternet first = playInternet(), second = playInternet();
		click(first, R.id.playInternetBtnQuick);
		click(second, R.id.playInternetBtnQuickB);
		passWaitingRoom(first, second);
		return new PlayInternet[] {first, second};
	}

	static void tap(PlayInternet player, String... tags) {
		for (String tag : tags) {
			player.findViewById(R.id.playInternetGame).findViewWithTag(tag).performClick();
			idle();
		}
	}

	static String label(PlayInternet player) {
		return ((TextView) player.findViewById(R.id.txtTime)).getText().toString();
	}

	/** Waits for the counts that the match timers send every 100 ms to show on the player's label. */
	static void awaitLabel(PlayInternet player, String text) throws InterruptedException {
		// Timer threads post their counts to the main looper, so each sleep is followed by idle();
		// after 30 rounds (3000 ms) the assert reports the last label seen.
		for (int waited = 0; !label(player).equals(text) && waited < 3000; waited += 100) {
			Thread.sleep(100);
			idle();
		}
		assertEquals(text, label(player));
	}

	static String name(PlayInternet player) {
		return player.getApiClient().displayName;
	}

	static List<String> outcome(PlayInternet player) {
		// Consumes the Result intent the player started and opens it, so a second call for the
		// same player fails unless a new Result was started.
		return ResultTest.rows(next(player, Result.class));
	}

	static List<String> achievements(BaseGameActivity player) {
		return Games.Achievements.getAchievementsIntent(player.getApiClient()).getStringArrayListExtra("achievements");
	}

	@Test
	public void quickMatchSendsEachCountAndEndsBothSidesOnResult() throws Exception {
		PlayInternet first = quickMatch()[0], second = screens.get(1).get();
		assertEquals(View.VISIBLE, first.findViewById(R.id.playInternetGame).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.playInternetTop).getVisibility());
		tap(first, "1_4", "4_4", "4_1");
		// After three moves, the opponent's label shows the mover's name and count 3.
		awaitLabel(second, name(first) + ": 3");
		// These taps finish SHORT_GAME_10 with six moves, so both screens close and open Result.
		tap(first, "6_3", "3_3", "1_1");
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
		assertEquals(Arrays.asList("1. " + name(first) + " Winner", "2. " + name(second) + " Loser"), outcome(first));
		assertEquals(Arrays.asList("1. " + name(first) + " Winner", "2. " + name(second) + " Loser"), outcome(second));
		// One match played and won; the saved score and the multiplayer leaderboard both hold 1.
		assertEquals(1, prefs().getInt("numGames", 0));
		assertEquals(1, prefs().getInt("numWins", 0));
		assertEquals(1, prefs().getInt("score", 0));
		assertEquals(1, Games.Leaderboards.getAllLeaderboardsIntent(first.getApiClient()).getBundleExtra("scores")
				.getLong(first.getString(R.string.leaderboard_multiplayer)));
		assertTrue(achievements(first).contains(first.getString(R.string.achievement_vinci_una_partita_online)));
		assertFalse(achievements(first).contains(first.getString(R.string.achievement_gioca_50_partite)));
	}

	@Test
	public void aFinalMoveThatArrivesAfterTheGameEndedIsIgnored() throws Exception {
		PlayInternet first = quickMatch()[0], second = screens.get(1).get();
		// The second player still has a target after six of these moves; only the seventh ends its
		// game.
		String[] longerGame = {"1_3", "4_3", "7_3", "5_1", "5_4", "2_4", "2_1"};
		tap(second, Arrays.copyOf(longerGame, 6));
		awaitLabel(first, name(second) + ": 6");
		// First ends with six moves while the opponent also stands at 6; equal counts give the win
		// to the opponent, as finishGameRecordsTheOutcomeOfMoreFewerAndEqualCounts shows too.
		tap(first, PlayTest.SHORT_GAME_10);
		assertEquals(Arrays.asList("1. " + name(second) + " Winner", "2. " + name(first) + " Loser"), outcome(first));
		// Clears first's queue, so any Result started by the late final move would show up below.
		shadowOf(first).clearNextStartedActivities();
		// Second's seventh move ends its own game; its message reaches first after first's game is
		// over.
		tap(second, longerGame[6]);
		assertEquals(Arrays.asList("1. " + name(second) + " Winner", "2. " + name(first) + " Loser"), outcome(second));
		assertNull(shadowOf(first).getNextStartedActivity());
	}

	@Test
	public void anInvitedFriendAcceptsAndTheMatchRuns() {
		signIn();
		PlayInternet inviter = playInternet(), friend = playInternet();
		invite(inviter, friend);
		// Sending the invitation alone unlocks this achievement for the inviter.
		assertTrue(achievements(inviter).contains(inviter.getString(R.string.achievement_invita_un_amico)));
		// The latest dialog is the friend's invitation, naming the inviter.
		Dialog invitation = latestDialog();
		assertEquals(friend.getString(R.string.window_invite_message) + " " + name(inviter) + " ?",
				((TextView) invitation.findViewById(R.id.txtWindowMessage)).getText().toString());
		click(invitation, R.id.btnWindowOk);
		assertNull(friend.inviteId);
		passWaitingRoom(inviter, friend);
		tap(friend, PlayTest.SHORT_GAME_10);
		assertEquals(Arrays.asList("1. " + name(friend) + " Winner", "2. " + name(inviter) + " Loser"), outcome(friend));
		assertEquals(Arrays.asList("1. " + name(friend) + " Winner", "2. " + name(inviter) + " Loser"), outcome(inviter));
	}

	@Test
	public void theInvitationChosenInTheInboxIsJoined() {
		signIn();
		PlayInternet inviter = playInternet(), friend = playInternet();
		invite(inviter, friend);
		// Declining keeps the invitation open, so the inbox still lists it.
		click(latestDialog(), R.id.btnWindowCancel);
		click(friend, R.id.btnShowInvite);
		ShadowActivity.IntentForResult inbox = shadowOf(friend).getNextStartedActivityForResult();
		// The inbox intent lists the open invitations; the friend answers with the one chosen.
		ArrayList<Invitation> open = inbox.intent.getParcelableArrayListExtra("invitations");
		assertEquals(1, open.size());
		shadowOf(friend).receiveResult(inbox.intent, Activity.RESULT_OK,
				new Intent().putExtra(Multiplayer.EXTRA_INVITATION, open.get(0)));
		idle();
		passWaitingRoom(inviter, friend);
		assertTrue(label(friend).startsWith(name(inviter)));
		assertEquals(View.VISIBLE, friend.findViewById(R.id.playInternetGame).getVisibility());
	}

	@Test
	public void anInvitationNoLongerHeldShowsTheConnectionError() {
		signIn();
		PlayInternet inviter = playInternet(), friend = playInternet();
		invite(inviter, friend);
		// Read before accepting, since accepting sets inviteId to null.
		String invitationId = friend.inviteId;
		click(latestDialog(), R.id.btnWindowOk);
		// A new screen opened with the id of the invitation already accepted above.
		PlayInternet late = controller(new Intent().putExtra("invite", invitationId).putExtra("inviteFrom", name(inviter))).get();
		click(latestDialog(), R.id.btnWindowOk);
		Dialog error = latestDialog();
		assertEquals(late.getString(R.string.play_connection), ((TextView) error.findViewById(R.id.txtWindowMessage)).getText().toString());
		assertEquals(View.GONE, error.findViewById(R.id.btnWindowOk).getVisibility());
		assertEquals(late.getString(R.string.play_close), ((TextView) error.findViewById(R.id.btnWindowCancel)).getText().toString());
		click(error, R.id.btnWindowCancel);
		assertFalse(error.isShowing());
	}

	/** A finger's tap on the window at the middle of the cell. */
	static void touch(PlayInternet player, String tag) {
		View cell = player.findViewById(R.id.playInternetGame).findViewWithTag(tag);
		int[] at = new int[2];
		cell.getLocationInWindow(at);
		float x = at[0] + cell.getWidth() / 2f, y = at[1] + cell.getHeight() / 2f;
		View window = player.getWindow().getDecorView();
		// Down and up 10 ms apart at the same point, sent through the decor view so the view on
		// top at that point gets them, unlike performClick on the cell.
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** On a phone's tall screen, so that a board below the lobby would show whole. */
	@Test
	@Config(qualifiers = "h800dp")
	public void theLobbyTakesTheBoardsTouchesUntilAMatchStarts() {
		Start start = start();
		click(latestDialog(), R.id.btnWindowOk);
		click(start, R.id.btnPlayInternet);
		PlayInternet lobby = next(start, PlayInternet.class);
		// The lobby lies over the board, so it takes the touch and the cell stays empty.
		touch(lobby, "10_10");
		assertEquals("", ((TextView) lobby.findViewById(R.id.playInternetGame).findViewWithTag("10_10")).getText().toString());
		// quickMatch() signs in again and opens fresh screens; once the match runs, the same touch
		// numbers the cell 1.
		PlayInternet player = quickMatch()[0];
		touch(player, "10_10");
		assertEquals("1", ((TextView) player.findViewById(R.id.playInternetGame).findViewWithTag("10_10")).getText().toString());
	}

	@Test
	public void anOpponentWhoLeavesEndsTheMatchAsAWin() throws Exception {
		PlayInternet stays = quickMatch()[0], leaves = screens.get(1).get();
		tap(leaves, "1_4", "4_4", "4_1");
		awaitLabel(stays, name(leaves) + ": 3");
		tap(stays, "1_4");
		// The leaving player presses the main game button, then its controller pauses and stops
		// the screen; idle lets the other screen react.
		click(leaves, R.id.btnMainGame);
		screens.get(1).pause().stop();
		idle();
		// The player who stays wins with one move against three, since the other left.
		assertTrue(stays.isFinishing());
		assertEquals(Arrays.asList("1. " + name(stays) + " Winner", "2. " + name(leaves) + " Loser"), outcome(stays));
		assertEquals(1, prefs().getInt("numWins", 0));
	}

	@Test
	public void theMatchEndsWhenTheTimeRunsOut() throws Exception {
		// Timer tasks now wait in this queue until runNext(), in place of the pool host() set, for
		// this test only.
		PausedExecutorService timers = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(timers);
		PlayInternet first = quickMatch()[0];
		assertEquals(6000, first.timeBar.getMax());
		// The bar runs 600 s; to keep the test short, the host cuts it to six ticks before the timer starts.
		first.timeBar.setMax(5);
		// Runs the first queued task, which here is the match timer.
		timers.runNext();
		idle();
		assertTrue(first.isFinishing());
		// A match ended by time opens Result with resultTotal 3, the two-player outcome.
		assertEquals(3, next(first, Result.class).getIntent().getIntExtra("resultTotal", 0));
		timers.shutdownNow();
	}

	@Test
	public void pauseAndResumeKeepTheSoundFlag() {
		signIn();
		ActivityController<PlayInternet> screen = controller(null);
		// soundEnabled is static; pause stores 0 there, and resume restores the value it had
		// before the pause.
		AppUtils.soundEnabled = 1;
		screen.pause();
		assertEquals(0, AppUtils.soundEnabled);
		screen.resume();
		assertEquals(1, AppUtils.soundEnabled);
		AppUtils.soundEnabled = 0;
		screen.pause().resume();
		assertEquals(0, AppUtils.soundEnabled);
	}

	@Test
	public void bothMainButtonsReturnToStart() {
		signIn();
		PlayInternet lobby = playInternet();
		click(lobby, R.id.playInternetBtnMain);
		assertTrue(lobby.isFinishing());
		next(lobby, Start.class);
		PlayInternet game = quickMatch()[0];
		click(game, R.id.btnMainGame);
		// Leaving a running match cancels its countdown before Start opens.
		assertTrue(game.countdownTask.isCancelled());
		next(game, Start.class);
	}

	@Test
	public void notSignedInTheScreenReturnsToStart() {
		PlayInternet screen = playInternet();
		assertTrue(screen.isFinishing());
		next(screen, Start.class);
	}

	@Test
	public void messagesCarryTheCountWhichTheLabelShowsLessOne() {
		PlayInternet[] players = quickMatch();
		// The sender is named by "p_" and the second player's id, the form the screen matches.
		String sender = "p_" + players[1].getApiClient().playerId;
		// 'C' and a count byte: 9 shows as 8.
		players[0].onRealTimeMessageReceived(new RealTimeMessage(sender, new byte[] {'C', 9}));
		assertEquals(name(players[1]) + ": 8", label(players[0]));
		// A message with no count byte leaves the label as it was.
		players[0].onRealTimeMessageReceived(new RealTimeMessage(sender, new byte[] {'C'}));
		assertEquals(name(players[1]) + ": 8", label(players[0]));
		// The byte is signed, so 130 reads as -126 and shows as -127, and the match goes on.
		players[0].onRealTimeMessageReceived(new RealTimeMessage(sender, new byte[] {'C', (byte) 130}));
		assertEquals(name(players[1]) + ": -127", label(players[0]));
		assertFalse(players[0].isFinishing());
	}

	@Test
	public void finishGameRecordsTheOutcomeOfMoreFewerAndEqualCounts() {
		// Each round sets the opponent to 4, 5 or 6 against an own count of 6. Fewer gives score 1
		// and sends the final move, which closes the opponent; 5 or 6 gives score 2 and the
		// opponent plays on.
		int[] opponentCounts = {4, 5, 6};
		int[] scores = {1, 2, 2};
		boolean[] finalMoveSent = {true, false, false};
		for (int i = 0; i < opponentCounts.length; i++) {
			PlayInternet[] players = quickMatch();
			String sender = "p_" + players[1].getApiClient().playerId;
			// The byte is one more than the count, since the label shows it less one.
			players[0].onRealTimeMessageReceived(new RealTimeMessage(sender, new byte[] {'C', (byte) (opponentCounts[i] + 1)}));
			// count is set directly, with no taps, and finishGame() is called by hand.
			players[0].count = 6;
			players[0].finishGame();
			assertEquals(scores[i], shadowOf(players[0]).getNextStartedActivity().getIntExtra("score", 0));
			idle();
			assertEquals(finalMoveSent[i], players[1].isFinishing());
		}
	}
}
