/*
 * Shows the end-of-game results screen with an ad banner, an optional interstitial and a list of
 * rows. The "resultTotal" extra picks the path: 3 builds a two-player win, loss or tie table in
 * memory; 8 shows the saved local scores unchanged; any other value merges the new "score" into
 * the local database, rewrites it and shows the result. Every path fills a list of maps with the
 * keys "id", "player" and "score", which ResultListAdapter renders. A positive score merged in
 * this way is kept in lastScore and sent to the singleplayer leaderboard when Games sign-in
 * succeeds.
 */
package it.rendavia.schoolgame100;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Result extends BaseGameActivity {
	
	/**
	 * Meaning depends on the mode: the points just earned, or in two-player mode a code for the
	 * outcome (-2, 1, 2 or anything else).
	 */
	private int score;
	/**
	 * Stays 0 unless buildListWithCurrent runs, so the leaderboard submission in onSignInSucceeded
	 * only ever happens after a score has been merged.
	 */
	private int lastScore;
	private String player1Name, player2Name;
	
	final int requestCode = 5001;
	
	// Risultati offline
	TextView emptyView;
	ListView resultsList;
	private Cursor scoreCursor;
	private boolean showAllResults;
	private SharedPreferences prefs;
	ScoreDatabase scoreDb;
	private Button resultsButton;
	private Button resetButton;
	private TextView achievementsButton;
	
	Animation newQuestionAnimation;
	MediaPlayer clickSound;
	Activity hostActivity;
	
	private AdView adBanner;
	
	InterstitialAd interstitialAd;
	
	/**
	 * Row numbers come from cursor position before rows are filtered out, so a skipped row still
	 * uses up a number: rows A, "0", B give "1. " for A and "3. " for B. The numbers are assigned
	 * before ScoreComparator sorts the list.
	 */
	private ArrayList buildRankedList(Cursor cursor){
		// Riscrive e ordina la lista
		cursor.moveToFirst();
		final int numItems = cursor.getCount();
		ArrayList list = new ArrayList(numItems);
		
		cursor.moveToFirst();
		
		for (int i = 0; i<numItems; i++){
			HashMap<String, String> map = new HashMap<String, String>();
			String numero = String.valueOf(i+1) + ". ";
			String player = String.valueOf(cursor.getString(1));
			String score = String.valueOf(cursor.getInt(2));
			// Rows whose player column is "0" are left out of the display.
			if (!player.equals("0")) {
				map.put("id", numero);
				map.put("player", player);
				map.put("score", score);
				list.add(map);
			}
			cursor.moveToNext();
		}
		
		Collections.sort(list, new ScoreComparator());
		return list;
	}
	
	
	/**
	 * Submits only when the mode check passes and the result is positive. Any exception from the
	 * submission is swallowed, so the screen carries on.
	 */
	private void submitSoloScore(int result) {
		try {
			if(AppUtils.gameMode=="normal") {
				if(result > 0) {
					Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_singleplayer), result);
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Walks the tree depth-first, detaching each background drawable's callback and emptying every
	 * group once its children are done. Any exception stops the walk without being reported.
	 */
	private void releaseViews(View v) {
		try {
		    if (v.getBackground() != null) {
		        v.getBackground().setCallback(null);
		    }
		    if (v instanceof ViewGroup) {
		        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
		            releaseViews(((ViewGroup) v).getChildAt(i));
		        }
		        ((ViewGroup) v).removeAllViews();
		    }
	    } catch (Exception e) {
	    	
	    }
	}
	
	
	
	/**
	 * Requires scoreDb to be open for writing, because the table is cleared and rewritten here.
	 * Saved rows are read with no filtering, the current score is appended under the "gioc1" name,
	 * the list is sorted and every row is written back under its new position. Only rows whose
	 * player is not "0" are returned. With three saved rows and a new score, four rows are
	 * written.
	 */
	private ArrayList buildListWithCurrent(Cursor cursor){
		// Costruisce la lista, compresa il punteggio correntemente ottenuto
		cursor.moveToFirst();
		final int numItems = cursor.getCount();
		ArrayList list = new ArrayList(numItems);
		
		cursor.moveToFirst();
		
		for (int i = 0; i<numItems; i++){
			HashMap<String, String> map = new HashMap<String, String>();
			
			String numero = String.valueOf(i+1) + ". ";
			String player = String.valueOf(cursor.getString(1));
			String score = String.valueOf(cursor.getInt(2));
			
			map.put("id", numero);
			map.put("player", player);
			map.put("score", score);
			list.add(map);
			
			cursor.moveToNext();
		}
		
		HashMap<String, String> map = new HashMap<String, String>();
		String currentPlayer = prefs.getString("gioc1", getString(R.string.play_name_player) + " 1");
		String currentScore = String.valueOf(score);
		
		// The placeholder "1. " is never changed; on return the rows keep whatever "id" they were
		// given on entry.
		map.put("id", "1. ");
		map.put("player", currentPlayer);
		map.put("score", currentScore);
		list.add(map);
		
		// Recorded so onSignInSucceeded can send this score to the leaderboard once sign-in
		// completes.
		lastScore = score;
		
		Collections.sort(list, new ScoreComparator());
		
		ArrayList filteredList;
		
		// Ricostruisce lo scoreboard ed elimina le entry vuote
		scoreDb.removeScore();
		filteredList = new ArrayList(numItems);
		for (int i = 0; i<list.size(); i++){
			HashMap<String, String> thisPlayer = (HashMap<String,String>)list.get(i);
			scoreDb.newScore(i+1, thisPlayer.get("player"), thisPlayer.get("score"));
			if (!thisPlayer.get("player").equals("0")) {
				filteredList.add(thisPlayer);
			}
		}
		
		showAllResults = true;
		return filteredList;
	}

	/**
	 * Failures to open are only printed, and the calls after this still run on scoreDb.
	 */
	final void openScoreWriter() {
        try {
			scoreDb.openToWrite();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private View.OnClickListener backListener = new ResultBackListener(this);
	private View.OnClickListener resetListener = new ResultClearListener(this);
	private View.OnClickListener achievementsListener = new AchievementsListener(this);
	private View.OnClickListener resultsListener = new LeaderboardsListener(this);
	
	/**
	 * Back always returns to the Start screen and finishes this activity, instead of popping to
	 * whatever activity came before.
	 */
	@Override
	public void onBackPressed() {
		Intent start = new Intent(this, Start.class);
		startActivity(start);
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		setContentView(R.layout.result);
		hostActivity = this;
		AppUtils.checkBackgroundOrientation(this);
		
		newQuestionAnimation = AnimationUtils.loadAnimation(this, R.anim.newquestionbutton);
		
		// Prepara l'interstitial, tranne quando resultTotal vale 8
		if (getIntent().getExtras().getInt("resultTotal") != 8) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
			AdRequest pInterstitialAdRequest= new AdRequest.Builder().build();
			interstitialAd.loadAd(pInterstitialAdRequest);
			interstitialAd.setAdListener(new ResultAdListener(this));
		}
		// The click sound is created only when the stored "checkMusic" flag is 1, which is also
		// its default; otherwise clickSound stays null.
		AppUtils.soundEnabled = prefs.getInt("checkMusic", 1);
		try {
			if(AppUtils.soundEnabled == 1){clickSound = MediaPlayer.create(this, R.raw.click);}
		} catch (Exception e) {
		}
		
		// Crea il banner, lo aggiunge al layout e carica la richiesta
		adBanner = new AdView(this);
		adBanner.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adBanner.setAdSize(AdSize.SMART_BANNER);
		LinearLayout layout = (LinearLayout)findViewById(R.id.resultLayout);
		layout.addView(adBanner);
		AdRequest adRequest = new AdRequest.Builder().build();
		adBanner.loadAd(adRequest);
		
		// No automatic Games sign-in is attempted, so onSignInSucceeded runs only after a sign-in
		// started elsewhere.
		getGameHelper().setMaxAutoSignInAttempts(0);
		
		resultsButton = (Button) findViewById(R.id.btnResults);
		resultsButton.setOnClickListener(resultsListener);
		resetButton = (Button) findViewById(R.id.btnResultReset);
		resetButton.setOnClickListener(resetListener);
		achievementsButton = (TextView) findViewById(R.id.btnAchievements);
		achievementsButton.setOnClickListener(achievementsListener);
		resultsList = (ListView) findViewById(R.id.listviewResult);
		emptyView = (TextView) findViewById(R.id.txtResultEmpty);
		
		ImageButton backButton = (ImageButton) findViewById(R.id.imgBack);
		backButton.setOnClickListener(backListener);
		
		ArrayList list = new ArrayList();
		player1Name = getIntent().getExtras().getString("gioc1");
		player2Name = getIntent().getExtras().getString("gioc2");
		score = getIntent().getExtras().getInt("score");
		// Reset here so that modes 3 and 8 never trigger a leaderboard submission.
		lastScore = 0;
		
		// Costruisce la lista dei risultati
		if (getIntent().getExtras().getInt("resultTotal") == 3) {

			HashMap<String, String> map;
			
			// Carica i dati dei due giocatori, recuperando i nomi dalle preferenze se i parametri sono nulli
			String storedName1 = prefs.getString("gioc1", "");
			// An empty stored name falls back to the localized default name for that player.
			if (storedName1.equals("")) {
				storedName1 = getApplicationContext().getResources().getString(R.string.setting_name1);
			}
			String storedName2 = prefs.getString("gioc2", "");
			if (storedName2.equals("")) {
				storedName2 = getApplicationContext().getResources().getString(R.string.setting_name2);
			}
			String n1 = storedName1;
			String n2 = storedName2;
			// Names passed in the intent win over stored ones, unless the first name is empty or
			// the literal text "null". In that case both names come from the intent.
			if (player1Name != null && !player1Name.equals("") && !player1Name.equals("null")) {
				n1 = player1Name;
				n2 = player2Name;
				// Con i nomi passati come parametri nascondiamo il reset
				resetButton.setVisibility(View.GONE);
			}

			// In two-player mode, score encodes the outcome: -2 means no game was played, 1 means
			// player 1 won, 2 means player 2 won, and any other value is shown as a tie.
			if (score == -2) {
				// Nessun risultato
				map = new HashMap<String, String>();
				map.put("id", "1. ");
				map.put("player", getString(R.string.result_game_no));
				map.put("score", "");
				list.add(map);
			} else if (score == 1) {
				// Vince il giocatore 1
				map = new HashMap<String, String>();
				map.put("id", "1. ");
				map.put("player", n1);
				map.put("score", getString(R.string.result_game_winner));
				list.add(map);
				map = new HashMap<String, String>();
				map.put("id", "2. ");
				map.put("player", n2);
				map.put("score", getString(R.string.result_game_loser));
				list.add(map);
			} else if (score == 2) {
				// Vince il giocatore 2
				map = new HashMap<String, String>();
				map.put("id", "1. ");
				map.put("player", n2);
				map.put("score", getString(R.string.result_game_winner));
				list.add(map);
				map = new HashMap<String, String>();
				map.put("id", "2. ");
				map.put("player", n1);
				map.put("score", getString(R.string.result_game_loser));
				list.add(map);
			} else {
				// Pari
				map = new HashMap<String, String>();
				map.put("id", "1. ");
				map.put("player", n1);
				map.put("score", getString(R.string.result_game_tie));
				list.add(map);
				map = new HashMap<String, String>();
				map.put("id", "2. ");
				map.put("player", n2);
				map.put("score", getString(R.string.result_game_tie));
				list.add(map);
			}
		} else {
			// In base al parametro, mostra solo i risultati salvati oppure li unisce
			// al punteggio appena ottenuto
			if (getIntent().getExtras().getInt("resultTotal") == 8) {
				showAllResults = true;
			} else {
				showAllResults = false;
			}
						
			// Apre il database scores dell'utente
			scoreDb = new ScoreDatabase(this);
			openScoreWriter();
			scoreCursor = scoreDb.readScore();
			
			// Mode 8 ranks the saved rows without changes; every other mode merges the current
			// score and rewrites the database.
			list = (showAllResults)?buildRankedList(scoreCursor):buildListWithCurrent(scoreCursor);
			
			// The cursor and database are closed before the adapter is built, because both
			// builders have already copied every row into maps.
			scoreCursor.close();
			scoreDb.close();
		}
		
		// Apre l'adapter per la lista
		ResultListAdapter adapter = new ResultListAdapter(this, list);		
		// The empty view appears whenever the list holds no rows, for example when every saved row
		// has the player "0".
		resultsList.setEmptyView(emptyView); // Vuota, se necessario
		resultsList.setAdapter(adapter);
		
	}
	
	@Override
	protected void onDestroy() {
		// The banner and sound player are released before super.onDestroy, then the view tree is
		// taken apart.
		adBanner.destroy();
		if (clickSound != null) clickSound.release();
		super.onDestroy();
		// Clear image memory
		releaseViews(findViewById(R.id.resultLayout));
		System.gc();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
		// Invia il punteggio
		if(lastScore>0) {
			submitSoloScore(lastScore);
		}
	}
}
