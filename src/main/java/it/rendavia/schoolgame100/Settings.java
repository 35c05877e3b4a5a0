/*
 * Settings screen that loads the stored preferences into its widgets and hands every click and
 * name edit to its own listener object. Each option group is a set of buttons in which the stored
 * choice gets the pressed background and the others get the plain one. The time buttons show only
 * while the "checkTime" flag is 1. Games sign-in callbacks swap the visible sign-in and sign-out
 * buttons, and Back always returns to the Start screen.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.common.SignInButton;
import com.google.example.games.basegameutils.BaseGameActivity;

public class Settings extends BaseGameActivity {

	private LinearLayout authSection;
	LinearLayout timeSection;
	EditText playerNameField;
	Button signOutButton;
	SignInButton signInButton;
	ImageButton soundToggle, timeToggle;
	Button cube10Button, cube9Button, cube8Button, cube7Button, cube6Button;
	Button normalModeButton, inverseModeButton;
	Button normalMoveButton, horseMoveButton;
	Button time60Button, time200Button, time400Button;
	String playerName;
	int musicFlag, timeFlag;
	MediaPlayer clickSound;
	SharedPreferences prefs;
	/**
	 * Created once in onCreate and kept as a field; onCreate itself puts nothing into it.
	 */
	SharedPreferences.Editor editor;

	/**
	 * The listeners receive this activity when the fields are initialized, which is before
	 * onCreate has assigned any widget field.
	 */
	private View.OnClickListener settingBackListener = new SettingsBackListener(this);
	private View.OnClickListener soundListener = new MusicToggleListener(this);
	
	private View.OnClickListener timeToggleListener = new TimeToggleListener(this);
	
	private TextWatcher nameWatcher = new NameTextWatcher(this);
	private View.OnClickListener time60Listener = new TimeTypeOneListener(this);
	private View.OnClickListener time200Listener = new TimeTypeTwoListener(this);
	private View.OnClickListener time400Listener = new TimeTypeThreeListener(this);
	
	private View.OnClickListener cube10Listener = new GameTypeOneListener(this);
	private View.OnClickListener cube9Listener = new GameTypeTwoListener(this);
	private View.OnClickListener cube8Listener = new GameType3Listener(this);
	private View.OnClickListener cube7Listener = new GameType4Listener(this);
	private View.OnClickListener cube6Listener = new GameType5Listener(this);
	private View.OnClickListener normalModeListener = new InverseTypeOneListener(this);
	private View.OnClickListener inverseModeListener = new InverseTypeTwoListener(this);
	private View.OnClickListener normalMoveListener = new MoveTypeOneListener(this);
	private View.OnClickListener horseMoveListener = new MoveTypeTwoListener(this);
	
	private View.OnClickListener signOutListener = new SignOutListener(this);
	private View.OnClickListener signInListener = new SignInListener(this);
	
	/**
	 * Same teardown as in the results screen: background drawable callbacks are detached
	 * depth-first, groups are emptied after their children, and errors are ignored.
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
	 * An empty stored "gioc1" is replaced by the localized default name. Because nameWatcher is
	 * attached before this runs, the setText call also reaches it.
	 */
	private void loadPlayerName() {
		playerName = prefs.getString("gioc1", "");
		if (playerName.equals("")) {
			playerName = getResources().getString(R.string.setting_name1);
		}
		playerNameField.setText(playerName);
	}


	@Override
	public void onBackPressed() {
		Intent start = new Intent(this, Start.class);
		startActivity(start);
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Carica le preferenze ed imposta il layout
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		setContentView(R.layout.settings);
		AppUtils.checkBackgroundOrientation(this);
		
		// Nessun accesso automatico ai giochi
		getGameHelper().setMaxAutoSignInAttempts(0);
		
		Button backButton = (Button) findViewById(R.id.settingBack);
		backButton.setOnClickListener(settingBackListener);
		
		editor = prefs.edit();
		try {
			// Unlike the results screen, the click sound is loaded whatever the sound flag is; if
			// creation fails, clickSound stays null.
			clickSound = MediaPlayer.create(this, R.raw.click);
		} catch (Exception e) {
		}

		// Sezioni del layout
		authSection = (LinearLayout) findViewById(R.id.settingAuthButton);
		timeSection = (LinearLayout) findViewById(R.id.settingTimeSection);

		// Seleziona i widget coinvolti e definisce i listener
		cube10Button = (Button) findViewById(R.id.btnCube10);
		cube10Button.setOnClickListener(cube10Listener);
		cube9Button = (Button) findViewById(R.id.btnCube9);
		cube9Button.setOnClickListener(cube9Listener);
		cube8Button = (Button) findViewById(R.id.btnCube8);
		cube8Button.setOnClickListener(cube8Listener);
		cube7Button = (Button) findViewById(R.id.btnCube7);
		cube7Button.setOnClickListener(cube7Listener);
		cube6Button = (Button) findViewById(R.id.btnCube6);
		cube6Button.setOnClickListener(cube6Listener);
		normalModeButton = (Button) findViewById(R.id.btnNormal);
		normalModeButton.setOnClickListener(normalModeListener);
		inverseModeButton = (Button) findViewById(R.id.btnInverse);
		inverseModeButton.setOnClickListener(inverseModeListener);
		normalMoveButton = (Button) findViewById(R.id.btnNormalMove);
		normalMoveButton.setOnClickListener(normalMoveListener);
		horseMoveButton = (Button) findViewById(R.id.btnHorseMove);
		horseMoveButton.setOnClickListener(horseMoveListener);
		time60Button = (Button) findViewById(R.id.btnTime60);
		time60Button.setOnClickListener(time60Listener);
		time200Button = (Button) findViewById(R.id.btnTime200);
		time200Button.setOnClickListener(time200Listener);
		time400Button = (Button) findViewById(R.id.btnTime400);
		time400Button.setOnClickListener(time400Listener);
		signOutButton = (Button) findViewById(R.id.btnSettingOut);
		signOutButton.setOnClickListener(signOutListener);
		signInButton = (SignInButton) findViewById(R.id.btnSettingIn);
		signInButton.setOnClickListener(signInListener);
		soundToggle = (ImageButton) findViewById(R.id.btnSound);
		soundToggle.setOnClickListener(soundListener);
		timeToggle = (ImageButton) findViewById(R.id.btnTime);
		timeToggle.setOnClickListener(timeToggleListener);
		playerNameField = (EditText) findViewById(R.id.txtSettingPlayer);
		// Attached before loadPlayerName, so loading the stored name goes through the watcher as
		// well.
		playerNameField.addTextChangedListener(nameWatcher);

		// Carica il nome del giocatore
		loadPlayerName();

		// Stato del suono, da prefs
		musicFlag = prefs.getInt("checkMusic", 1);
		if (musicFlag == 1) {
			soundToggle.setImageResource(R.drawable.settings_on);
		} else {
			soundToggle.setImageResource(R.drawable.settings_off);
		}

		// Opzioni tempo, visibili solo se attive
		timeFlag = prefs.getInt("checkTime", 0);
		if (timeFlag == 1) {
			timeToggle.setImageResource(R.drawable.settings_on);
			timeSection.setVisibility(View.VISIBLE);
		} else {
			timeToggle.setImageResource(R.drawable.settings_off);
			timeSection.setVisibility(View.GONE);
		}

		// Stato pulsanti settaggio tipo di gioco
		cube10Button.setBackgroundResource(R.drawable.button_setting);
		cube9Button.setBackgroundResource(R.drawable.button_setting);
		cube8Button.setBackgroundResource(R.drawable.button_setting);
		cube7Button.setBackgroundResource(R.drawable.button_setting);
		cube6Button.setBackgroundResource(R.drawable.button_setting);
		int pref = prefs.getInt("typeGame", 1);
		if (pref == 1) {
			cube10Button.setBackgroundResource(R.drawable.button_setting_pressed);
		} else if (pref == 2) {
			cube9Button.setBackgroundResource(R.drawable.button_setting_pressed);
		} else if (pref == 3) {
			cube8Button.setBackgroundResource(R.drawable.button_setting_pressed);
		} else if (pref == 4) {
			cube7Button.setBackgroundResource(R.drawable.button_setting_pressed);
		} else if (pref == 5) {
			cube6Button.setBackgroundResource(R.drawable.button_setting_pressed);
		}

		// Stato pulsanti tempo
		time60Button.setBackgroundResource(R.drawable.button_setting);
		time200Button.setBackgroundResource(R.drawable.button_setting);
		time400Button.setBackgroundResource(R.drawable.button_setting);
		// The time choice defaults to 2, which presses time200Button; values other than 1, 2 or 3
		// press none.
		pref = prefs.getInt("typeTime", 2);
		if (pref == 1) {
			time60Button.setBackgroundResource(R.drawable.button_setting_pressed);
		} else if (pref == 2) {
			time200Button.setBackgroundResource(R.drawable.button_setting_pressed);
		} else if (pref == 3) {
			time400Button.setBackgroundResource(R.drawable.button_setting_pressed);
		}

		// Stato pulsanti settaggio tipo gioco
		normalModeButton.setBackgroundResource(R.drawable.button_setting);
		inverseModeButton.setBackgroundResource(R.drawable.button_setting);
		// The normal or inverse choice defaults to 1 (normal); any value other than 1 or 2 leaves
		// both buttons plain.
		pref = prefs.getInt("typeInverso", 1);
		if (pref == 1) {
			normalModeButton.setBackgroundResource(R.drawable.button_setting_pressed);
		} else if (pref == 2) {
			inverseModeButton.setBackgroundResource(R.drawable.button_setting_pressed);
		}
		
		// Stato pulsanti settaggio modalita di movimento
		normalMoveButton.setBackgroundResource(R.drawable.button_setting);
		horseMoveButton.setBackgroundResource(R.drawable.button_setting);
		// The movement choice defaults to 1 (normal move); value 2 selects the horse move button.
		pref = prefs.getInt("typeMove", 1);
		if (pref == 1) {
			normalMoveButton.setBackgroundResource(R.drawable.button_setting_pressed);
		} else if (pref == 2) {
			horseMoveButton.setBackgroundResource(R.drawable.button_setting_pressed);
		}
		
		authSection.setFocusable(true);
	}	

	@Override
	protected void onDestroy() {
		// The sound player is released before super.onDestroy, and the views under settingTop are
		// taken apart afterwards.
		if (clickSound != null) clickSound.release();
		super.onDestroy();
		releaseViews(findViewById(R.id.settingTop));
		System.gc();
	}

	/**
	 * After a failed sign-in, only the sign-in button stays visible.
	 */
	@Override
	public void onSignInFailed() {
		signOutButton.setVisibility(View.GONE);
		signInButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSignInSucceeded() {
		// After a successful sign-in, only the sign-out button stays visible.
		signOutButton.setVisibility(View.VISIBLE);
		signInButton.setVisibility(View.GONE);
	}
	
}
