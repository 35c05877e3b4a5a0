/*
 * Main menu screen. onCreate loads preferences, adds an ad banner, gives each menu button its
 * click listener and a slide-in animation, reads the sound setting, and picks an image-based or a
 * plain button layout from the device language. Callbacks from the base game activity drive the
 * rest. A failed sign-in may open the authorization dialog that window builds, and a successful
 * one registers this activity for multiplayer invitations and unlocks an achievement. An incoming
 * invitation is passed to PlayInternet and the menu closes, while onDestroy releases the banner
 * and click player and detaches the view tree.
 */
package it.rendavia.schoolgame100;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.Locale;

public class Start extends BaseGameActivity implements OnInvitationReceivedListener
{

	/**
	 * Set the first time the sign-in dialog is shown, so onSignInFailed opens that dialog at most
	 * once per activity instance.
	 */
	boolean signInPrompted;
	/**
	 * Id of the last invitation received here; onInvitationRemoved clears it only when that same
	 * invitation goes away.
	 */
	private String invitationId = null;
	private AdView adView;

	private Button playInternetButton, playButton, tourneyButton, playInternetButtonB, playButtonB, tourneyButtonB; 
	Animation newQuestionAnimation;

	/**
	 * Listeners are built with this activity during field initialization, before onCreate runs,
	 * and are only attached to their buttons in onCreate.
	 */
	private View.OnClickListener playListener = new StartPlayAnimListener(this);		
	private View.OnClickListener playBListener = new StartPlayButtonListener(this);		
	private View.OnClickListener resultListener = new ResultListener(this);
	private View.OnClickListener helpListener = new HelpListener(this);
	private View.OnClickListener settingsListener = new SettingsListener(this);
	private View.OnClickListener soundListener = new SoundToggleListener(this);
	private View.OnClickListener tourneyListener = new StartTourneyAnimListener(this);
	private View.OnClickListener tourneyBListener = new TourneyButtonListener(this);
	private View.OnClickListener playInternetListener = new InternetButtonListener(this);
	private View.OnClickListener playInternetBListener = new StartInternetListener(this);
	private ImageButton helpButton, resultButton, settingsButton;
	/**
	 * soundButton, clickPlayer, prefs and prefsEditor have package access rather than private, so
	 * other classes in this package can reach them through the activity.
	 */
	ImageButton soundButton;
	MediaPlayer clickPlayer;
	/**
	 * Assigned at the start of onCreate; onSignInFailed reads the "noSign" flag from it, and
	 * window hands prefsEditor to NoSignListener.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Walks the view tree depth-first. It clears each background drawable's callback so the
	 * drawable no longer points back at its view, and it empties a group only after all its
	 * children have been visited. Any exception is swallowed, which ends the walk at that point
	 * without an error.
	 */
	private void unbindViews(View view) 
	{
		try
		{
			if (view.getBackground() != null)
				view.getBackground().setCallback(null);
			if (view instanceof ViewGroup) 
			{
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) 
				{
					unbindViews(((ViewGroup) view).getChildAt(i));
				}
				((ViewGroup) view).removeAllViews();
			}
		}
		catch(Exception e)
		{
		}
	} 

	@Override
	public void onBackPressed() 
	{
		// Back closes the menu directly through finish, without calling the superclass handler.
		finish();
	}



	@Override
	protected void onDestroy()
	{
		// adView has no null check, so this relies on onCreate having created it. clickPlayer is
		// checked because its creation in onCreate is wrapped in a try and may leave it null.
		adView.destroy();
		if (clickPlayer != null) clickPlayer.release();
		super.onDestroy();
		// Runs after super.onDestroy and walks the startScreen root, the same layout the banner
		// was added to in onCreate.
		unbindViews(findViewById(R.id.startScreen));
		// Only requests a collection once the views are detached; the runtime may ignore it.
		System.gc();
	}


	/**
	 * Called from onSignInSucceeded when an invitation id is pending; it closes this screen.
	 */
	void finishWithInvitation(String invitationId) 
	{
		finish();
	}



	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// prefs must exist before setContentView and the rest of onCreate, since the sound setting
		// and prefsEditor below both come from it.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		setContentView(R.layout.start);
		
		prefsEditor = prefs.edit();
		AppUtils.checkUpgrade(this);
		/**
		 * Check background orientation
		 */
		AppUtils.checkBackgroundOrientation(this);
		/**
		 * The start screen changes depending on language
		 */
		LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.startTableButton);
		LinearLayout imageLayout = (LinearLayout) findViewById(R.id.startTableGraphics);
		
		// The banner is built in code and appended as the last child of the startScreen layout, so
		// it sits after everything the XML layout declares.
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adView.setAdSize(AdSize.SMART_BANNER);
		LinearLayout l = (LinearLayout) findViewById(R.id.startScreen);
		l.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		
    	// Sets the automatic sign-in attempt limit to zero, so the helper does not try to sign in
    	// on its own when the screen starts.
    	getGameHelper().setMaxAutoSignInAttempts(0);
    	
		// Every time the menu is created, the shared game mode is reset to "normal", whatever mode
		// a previous game left behind.
		AppUtils.gameMode = "normal";

		/**
		 * Animations
		 */
		Animation aTop = AnimationUtils.loadAnimation(this,  R.anim.fromleft);
		Animation aBottom = AnimationUtils.loadAnimation(this,  R.anim.fromright);
		newQuestionAnimation = AnimationUtils.loadAnimation( this, R.anim.newquestionbutton);

		/**
		 * Add buttons and set animations, load preferences
		 */
		playButton = (Button) findViewById(R.id.btnPlay);
		playButton.setOnClickListener(playListener);
		playButton.startAnimation(aBottom);
		playInternetButton = (Button) findViewById(R.id.btnPlayInternet);
		playInternetButton.setOnClickListener(playInternetListener);
		playInternetButton.startAnimation(aTop);
		tourneyButton = (Button) findViewById(R.id.btnTourney);
		tourneyButton.setOnClickListener(tourneyListener);
		tourneyButton.startAnimation(aBottom);
		/**
		 * Buttons final
		 */
		playButtonB = (Button) findViewById(R.id.btnPlayB);
		playButtonB.setOnClickListener(playBListener);
		playButtonB.startAnimation(aBottom);
		playInternetButtonB = (Button) findViewById(R.id.btnPlayInternetB);
		playInternetButtonB.setOnClickListener(playInternetBListener);
		playInternetButtonB.startAnimation(aTop);
		tourneyButtonB = (Button) findViewById(R.id.btnTourneyB);
		tourneyButtonB.setOnClickListener(tourneyBListener);
		tourneyButtonB.startAnimation(aBottom);

		resultButton = (ImageButton) findViewById(R.id.imgResult);
		resultButton.setOnClickListener(resultListener);
		resultButton.startAnimation(aBottom);
		settingsButton = (ImageButton) findViewById(R.id.imgSettings);
		settingsButton.setOnClickListener(settingsListener);
		settingsButton.startAnimation(aTop);
		helpButton = (ImageButton) findViewById(R.id.btnHelpMain);
		helpButton.setOnClickListener(helpListener);
		helpButton.startAnimation(aBottom);
		soundButton = (ImageButton) findViewById(R.id.btnSoundManage);
		soundButton.setOnClickListener(soundListener);
		soundButton.startAnimation(aTop);
		// Stored as an int under "checkMusic". The default of 1 means sound is on for a fresh
		// install, and any stored value other than 1 shows the disabled icon.
		AppUtils.soundEnabled = prefs.getInt("checkMusic", 1);
		if (AppUtils.soundEnabled == 1)
			soundButton.setImageResource(R.drawable.sound);
		else
			soundButton.setImageResource(R.drawable.sound_disabled);

		/**
		 * Sound for all button
		 */
		try 
		{
			// MediaPlayer.create returns null when the sound cannot be prepared, and any exception
			// is swallowed, so clickPlayer may stay null. onDestroy allows for this.
			clickPlayer = MediaPlayer.create(this,R.raw.click);
		} 
		catch (Exception e) 
		{
		}


		/**
		 * Choose the start screen layout and button graphics by language
		 */
		String mylang = Locale.getDefault().getLanguage();

		// Matching uses contains on the language code, so the first check that matches wins. Only
		// en, it, es, pt and br show the image layout and set graphicsLanguage; every other
		// language, listed or not, shows the button layout and leaves graphicsLanguage as it was.
		if (mylang.contains("en"))
		{
			
			imageLayout.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.GONE);
			AppUtils.graphicsLanguage="en";
			// Drawable names are built from graphicsLanguage, for example "btnsingle_" + "en" gives
			// "btnsingle_en".
			playButton.setBackgroundResource(getResourceId("btnsingle_"+AppUtils.graphicsLanguage, "drawable", this.getPackageName()));
			playInternetButton.setBackgroundResource(getResourceId("btnmulti_"+AppUtils.graphicsLanguage, "drawable", this.getPackageName()));
			tourneyButton.setBackgroundResource(getResourceId("btntorneo_"+AppUtils.graphicsLanguage, "drawable", this.getPackageName()));
		}
		else
			if (mylang.contains("it"))
			{
				imageLayout.setVisibility(View.VISIBLE);
				buttonLayout.setVisibility(View.GONE);
				AppUtils.graphicsLanguage="it";
				// This branch uses fixed drawable names rather than names built from graphicsLanguage.
				playButton.setBackgroundResource(getResourceId("btnsingle_en", "drawable", this.getPackageName()));
				playInternetButton.setBackgroundResource(getResourceId("btnmulti_en", "drawable", this.getPackageName()));
				tourneyButton.setBackgroundResource(getResourceId("btntorneo_es", "drawable", this.getPackageName()));
			}
			else
				if (mylang.contains("es"))
				{
					imageLayout.setVisibility(View.VISIBLE);
					buttonLayout.setVisibility(View.GONE);
					AppUtils.graphicsLanguage="es";
					playButton.setBackgroundResource(getResourceId("btnsingle_"+AppUtils.graphicsLanguage, "drawable", this.getPackageName()));
					playInternetButton.setBackgroundResource(getResourceId("btnmulti_"+AppUtils.graphicsLanguage, "drawable", this.getPackageName()));
					tourneyButton.setBackgroundResource(getResourceId("btntorneo_"+AppUtils.graphicsLanguage, "drawable", this.getPackageName()));
				}
				else
					if (mylang.contains("pt"))
					{
						imageLayout.setVisibility(View.VISIBLE);
						buttonLayout.setVisibility(View.GONE);
						AppUtils.graphicsLanguage="pt";
						playButton.setBackgroundResource(getResourceId("btnsingle_"+AppUtils.graphicsLanguage, "drawable", this.getPackageName()));
						playInternetButton.setBackgroundResource(getResourceId("btnmulti_"+AppUtils.graphicsLanguage, "drawable", this.getPackageName()));
						tourneyButton.setBackgroundResource(getResourceId("btntorneo_"+AppUtils.graphicsLanguage, "drawable", this.getPackageName()));
					}
					else
						if (mylang.contains("br"))
						{
							imageLayout.setVisibility(View.VISIBLE);
							buttonLayout.setVisibility(View.GONE);
							// A code containing "br" reuses the "pt" graphics, so it loads
							// btnsingle_pt, btnmulti_pt and btntorneo_pt.
							AppUtils.graphicsLanguage="pt";
							playButton.setBackgroundResource(getResourceId("btnsingle_"+AppUtils.graphicsLanguage, "drawable", this.getPackageName()));
							playInternetButton.setBackgroundResource(getResourceId("btnmulti_"+AppUtils.graphicsLanguage, "drawable", this.getPackageName()));
							tourneyButton.setBackgroundResource(getResourceId("btntorneo_"+AppUtils.graphicsLanguage, "drawable", this.getPackageName()));
						}
						else
							if (mylang.contains("de"))
							{
								imageLayout.setVisibility(View.GONE);
								buttonLayout.setVisibility(View.VISIBLE);
							}
							else
								if (mylang.contains("ar"))
								{
									imageLayout.setVisibility(View.GONE);
									buttonLayout.setVisibility(View.VISIBLE);
								}
								else
									if (mylang.contains("cs"))
									{
										imageLayout.setVisibility(View.GONE);
										buttonLayout.setVisibility(View.VISIBLE);
									}
									else
										if (mylang.contains("cz"))
										{
											imageLayout.setVisibility(View.GONE);
											buttonLayout.setVisibility(View.VISIBLE);
										}
										else
											if (mylang.contains("el"))
											{
												imageLayout.setVisibility(View.GONE);
												buttonLayout.setVisibility(View.VISIBLE);
											}
											else
												if (mylang.contains("fr"))
												{
													imageLayout.setVisibility(View.GONE);
													buttonLayout.setVisibility(View.VISIBLE);
												}
												else
													if (mylang.contains("ja"))
													{
														imageLayout.setVisibility(View.GONE);
														buttonLayout.setVisibility(View.VISIBLE);
													}
													else
														if (mylang.contains("jp"))
														{
															imageLayout.setVisibility(View.GONE);
															buttonLayout.setVisibility(View.VISIBLE);
														}
														else
															if (mylang.contains("ko"))
															{
																imageLayout.setVisibility(View.GONE);
																buttonLayout.setVisibility(View.VISIBLE);
															}
															else
																if (mylang.contains("kr"))
																{
																	imageLayout.setVisibility(View.GONE);
																	buttonLayout.setVisibility(View.VISIBLE);
																}
																else
																	if (mylang.contains("nl"))
																	{
																		imageLayout.setVisibility(View.GONE);
																		buttonLayout.setVisibility(View.VISIBLE);
																	}
																	else
																		if (mylang.contains("ru"))
																		{
																			imageLayout.setVisibility(View.GONE);
																			buttonLayout.setVisibility(View.VISIBLE);
																		}
																		else
																			if (mylang.contains("sv"))
																			{
																				imageLayout.setVisibility(View.GONE);
																				buttonLayout.setVisibility(View.VISIBLE);
																			}
																			else
																				if (mylang.contains("tr"))
																				{
																					imageLayout.setVisibility(View.GONE);
																					buttonLayout.setVisibility(View.VISIBLE);
																				}
																				else
																					if (mylang.contains("gr"))
																					{
																						imageLayout.setVisibility(View.GONE);
																						buttonLayout.setVisibility(View.VISIBLE);
																					}
																					else
																						if (mylang.contains("zh"))
																						{
																							imageLayout.setVisibility(View.GONE);
																							buttonLayout.setVisibility(View.VISIBLE);
																						}
																						else
																						{
																							imageLayout.setVisibility(View.GONE);
																							buttonLayout.setVisibility(View.VISIBLE);
																						}

	}

	 @Override
	 public void onSignInFailed() 
	 {
    	
		 // The dialog opens only if all three hold: a connection is available, the user has not
		 // set "noSign" through the never button, and no prompt has been shown yet. Code 1 makes
		 // window show all three buttons.
		 if (AppUtils.checkConnection(this) && !prefs.getBoolean("noSign", false) && !signInPrompted)
		 {
			 signInPrompted = true;
			 window(this, prefsEditor, this.getString(R.string.start_auth), this.getString(R.string.start_auth_message), this.getString(R.string.start_auth_button), this.getString(R.string.start_auth_no), this.getString(R.string.start_auth_never), 1);
         }
    	
	 }

	
	 @Override
	 public void onSignInSucceeded() 
	 {
		 // Registering here means invitations are only delivered once the player is signed in; the
		 // achievement unlock is sent on every successful sign-in.
		 Games.Invitations.registerInvitationListener(this.getApiClient(), this);
		 Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_collegati_online));
		 // If an invitation id is pending after sign-in, the menu closes through
		 // finishWithInvitation.
		 if (getInvitationId() != null) 
			 finishWithInvitation(getInvitationId());
	 }

	 
	 @Override
	 public void onInvitationReceived(Invitation invitation) 
	 {
		 // The invitation is handed on to PlayInternet, which asks to accept it, and this screen closes.
		 invitationId = invitation.getInvitationId();
		 startActivity(new Intent(this, PlayInternet.class).putExtra("invite", invitationId).putExtra("inviteFrom", invitation.getInviter().getDisplayName()));
		 finish();
	 }

	 @Override
	 public void onInvitationRemoved(String invitationId) 
	 {
		 // A removal is ignored unless it matches the stored id, so removing some other invitation
		 // keeps the current one.
		 if (this.invitationId != null && this.invitationId.equals(invitationId)) 
			 this.invitationId = null;
	 }

	 /**
	  * Builds a cancelable, untitled dialog from R.layout.window, with a scrollable, left-aligned
	  * message. OK goes to AuthDialogListener, cancel to EmailListener (both get the code), and
	  * never goes to NoSignListener along with the editor. The code sets which buttons show: 1
	  * shows all three, 10 hides never, and any other code keeps the visibility the layout
	  * declares. The context argument is used only for the Dialog itself; the listeners always get
	  * this activity.
	  */
	 public void window(Context context, SharedPreferences.Editor prefsEditor, String title, String message, String buttonText, String textCancel, String textBan, int code) 
	 {
		 Dialog dialog = new Dialog(context);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setCancelable(true);
		 dialog.setContentView(R.layout.window);
		 TextView tdialog = (TextView) dialog.findViewById(R.id.windowTxtTitle);
		 tdialog.setText(title);
		 TextView mdialog = (TextView) dialog.findViewById(R.id.txtWindowMessage);
		 // A movement method is set so that a long message scrolls inside the text view instead of
		 // being cut off.
		 mdialog.setMovementMethod(ScrollingMovementMethod.getInstance());
		 mdialog.setGravity(Gravity.LEFT);
		 mdialog.setText(message);
		 Button okB = (Button) dialog.findViewById(R.id.btnWindowOk);
		 okB.setText(buttonText);
		 AuthDialogListener dialogListener = new AuthDialogListener(this, code, dialog);
		 okB.setOnClickListener(dialogListener);
		 Button cancelB = (Button) dialog.findViewById(R.id.btnWindowCancel);
		 cancelB.setText(textCancel);
		 EmailListener emailListener = new EmailListener(this, dialog, code);
		 cancelB.setOnClickListener(emailListener);
		 Button neverB = (Button) dialog.findViewById(R.id.btnWindowNever);
		 neverB.setText(textBan);
		 NoSignListener noSignListener = new NoSignListener(this, prefsEditor, dialog);
		 neverB.setOnClickListener(noSignListener);

		 if (code == 1) 
		 {
			 okB.setVisibility(View.VISIBLE);
			 cancelB.setVisibility(View.VISIBLE);
			 neverB.setVisibility(View.VISIBLE);
		 }
		 else
			 if (code == 10)
			 {
				 okB.setVisibility(View.VISIBLE);
				 cancelB.setVisibility(View.VISIBLE);
				 neverB.setVisibility(View.GONE);
			 }
		 dialog.show();
	 }

	 /**
	  * getIdentifier returns 0 when no resource has that name and type. The -1 default is returned
	  * only if the lookup throws, and callers in onCreate pass the result straight to
	  * setBackgroundResource.
	  */
	 public int getResourceId(String name, String resource, String nameArea)
	 {
		 int id = -1;
		 try
		 {
			 id = getResources().getIdentifier(name, resource, nameArea);
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }
		 return id;
	 }

	 /**
	  * Returns false when the package name starts with the sample prefix, or when the app id or
	  * the achievement id equals "ReplaceMe" ignoring case; otherwise it returns true.
	  */
	 boolean isAppConfigured()
	 {
		 if(this.getPackageName().startsWith("com.google.example.")) return false;
		 String goodAppId = getString(R.string.app_id);
		 String goodIdAchievement = getString(R.string.achievement_collegati_online);
		 String[] ids = new String[] {
				 goodAppId, goodIdAchievement};
		 // look for things that shouldn't be in there
		 for (String id : ids) 
		 {
			 if (id.equalsIgnoreCase("ReplaceMe")) 
			 {
				 return false;
			 }
		 }
		 return true;
	 }

}
