/*
 * Activity that shows a grid of challenge tiles with a banner ad. onCreate reads the default
 * shared preferences, sets the layout, creates the click sound when music is on, appends the
 * banner, and wires each tile to its own listener. It then calls refreshCompletionImages, which
 * picks the completed or plain image for each tile from a boolean preference. Back returns to
 * Start, and onDestroy releases the banner, the sound and the view tree.
 */
package it.rendavia.schoolgame100;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Tourney extends Activity {

    /**
     * Completion flags cached from preferences. They are written only by refreshCompletionImages,
     * and none of the code here reads them afterwards.
     */
    private boolean sfide6Completed;
    private boolean sfide7Completed;
    private boolean sfide8Completed;
    private boolean sfide9Completed;
    private boolean sfide10Completed;
    private boolean sfidetime30Completed;
    private boolean sfidetime60Completed;
    private boolean sfidetime90Completed;
    private boolean sfidetime160Completed;
    private boolean sfidetime300Completed;

    /**
     * Flags for the board-size variants with the two time limits, 30 and 90, each with its own
     * preference key.
     */
    private boolean sfide9x9time30Completed;
    private boolean sfide9x9time90Completed;
    private boolean sfide8x8time30Completed;
    private boolean sfide8x8time90Completed;
    private boolean sfide7x7time30Completed;
    private boolean sfide7x7time90Completed;
    private boolean sfide6x6time30Completed;
    private boolean sfide6x6time90Completed;

    /**
     * Read from "checkMusic" in onCreate. This field and clickSound are package-private, unlike
     * the other fields, so classes in this package that are handed this activity can reach them.
     */
    int musicFlag;
    /**
     * Stays null when musicFlag is not 1 or when MediaPlayer.create throws, which is why onDestroy
     * checks it before release.
     */
    MediaPlayer clickSound;
    private SharedPreferences prefs;

    /**
     * Created and added to the layout in onCreate, and destroyed in onDestroy.
     */
    private AdView adView;

	/**
	 * Tile views are assigned only in onCreate; refreshCompletionImages dereferences every one, so
	 * it must not run before they are looked up.
	 */
	private ImageView sfide6View;
    private ImageView sfide7View;
    private ImageView sfide8View;
    private ImageView sfide9View;
    private ImageView sfide10View;
    private ImageView sfidetime30View;
    private ImageView sfidetime60View;
    private ImageView sfidetime90View;
    private ImageView sfidetime160View;
    private ImageView sfidetime300View;

    private ImageView sfide9x9time30View;
    private ImageView sfide9x9time90View;
    private ImageView sfide8x8time30View;
    private ImageView sfide8x8time90View;
    private ImageView sfide7x7time30View;
    private ImageView sfide7x7time90View;
    private ImageView sfide6x6time30View;
    private ImageView sfide6x6time90View;

    /**
     * These listeners are built by field initializers while the activity is constructed, before
     * onCreate runs, and each one receives this activity.
     */
    private View.OnClickListener sfide6Listener = new Challenge6Listener(this);
    private View.OnClickListener sfide7Listener = new Challenge7Listener(this);
    private View.OnClickListener sfide8Listener = new Challenge8Listener(this);
    private View.OnClickListener sfide9Listener = new Challenge9Listener(this);
    private View.OnClickListener sfide10Listener = new Challenge10Listener(this);

    private View.OnClickListener sfidetime30Listener = new ChallengeTime30Listener(this);
    private View.OnClickListener sfidetime60Listener = new ChallengeTime60Listener(this);
    private View.OnClickListener sfidetime90Listener = new ChallengeTime90Listener(this);
    private View.OnClickListener sfidetime160Listener = new TourneyStartListener(this);
    private View.OnClickListener sfidetime300Listener = new ChallengeTime300Listener(this);

    private View.OnClickListener sfide9x9time30Listener = new Challenge9x9Time30Listener(this);
    private View.OnClickListener sfide9x9time90Listener = new Challenge9x9Time90Listener(this);
    private View.OnClickListener sfide8x8time30Listener = new Challenge8x8Time30Listener(this);
    private View.OnClickListener sfide8x8time90Listener = new Challenge8x8Time90Listener(this);
    private View.OnClickListener sfide7x7time30Listener = new Challenge7x7Time30Listener(this);
    private View.OnClickListener sfide7x7time90Listener = new Challenge7x7Time90Listener(this);
    private View.OnClickListener sfide6x6time30Listener = new Challenge6x6Time30Listener(this);
    private View.OnClickListener sfide6x6time90Listener = new Challenge6x6Time90Listener(this);

    /**
     * Attached to the imgPause button in onCreate.
     */
    private View.OnClickListener pauseListener = new TourneyBackListener(this);

    /**
     * For each tile, reads its boolean key with a default of false, so a missing key shows the
     * plain image. For example, if "sfida6" is absent, sfide6View gets sfide6 rather than
     * sfide6_completed. The keys are not uniform: the five plain tiles use "sfida6" to "sfida10",
     * while the others use their field names. Shown code calls this only from onCreate, and
     * onResume does not repeat it, so the images reflect the preferences as they stood when the
     * activity was created.
     */
    private void refreshCompletionImages() {
        sfide6Completed = prefs.getBoolean("sfida6", false);
        if (sfide6Completed) {
            sfide6View.setImageResource(R.drawable.sfide6_completed);
        } else {
            sfide6View.setImageResource(R.drawable.sfide6);
        }
        sfide7Completed = prefs.getBoolean("sfida7", false);
        if (sfide7Completed) {
            sfide7View.setImageResource(R.drawable.sfide7_completed);
        } else {
            sfide7View.setImageResource(R.drawable.sfide7);
        }
        sfide8Completed = prefs.getBoolean("sfida8", false);
        if (sfide8Completed) {
            sfide8View.setImageResource(R.drawable.sfide8_completed);
        } else {
            sfide8View.setImageResource(R.drawable.sfide8);
        }
        sfide9Completed = prefs.getBoolean("sfida9", false);
        if (sfide9Completed) {
            sfide9View.setImageResource(R.drawable.sfide9_completed);
        } else {
            sfide9View.setImageResource(R.drawable.sfide9);
        }
        sfide10Completed = prefs.getBoolean("sfida10", false);
        if (sfide10Completed) {
            sfide10View.setImageResource(R.drawable.sfide10_completed);
        } else {
            sfide10View.setImageResource(R.drawable.sfide10);
        }
        sfidetime30Completed = prefs.getBoolean("sfidetime30", false);
        if (sfidetime30Completed) {
            sfidetime30View.setImageResource(R.drawable.sfidetime30_completed);
        } else {
            sfidetime30View.setImageResource(R.drawable.sfidetime30);
        }
        sfidetime60Completed = prefs.getBoolean("sfidetime60", false);
        if (sfidetime60Completed) {
            sfidetime60View.setImageResource(R.drawable.sfidetime60_completed);
        } else {
            sfidetime60View.setImageResource(R.drawable.sfidetime60);
        }
        sfidetime90Completed = prefs.getBoolean("sfidetime90", false);
        if (sfidetime90Completed) {
            sfidetime90View.setImageResource(R.drawable.sfidetime90_completed);
        } else {
            sfidetime90View.setImageResource(R.drawable.sfidetime90);
        }
        sfidetime160Completed = prefs.getBoolean("sfidetime160", false);
        if (sfidetime160Completed) {
            sfidetime160View.setImageResource(R.drawable.sfidetime160_completed);
        } else {
            sfidetime160View.setImageResource(R.drawable.sfidetime160);
        }
        sfidetime300Completed = prefs.getBoolean("sfidetime300", false);
        if (sfidetime300Completed) {
            sfidetime300View.setImageResource(R.drawable.sfidetime300_completed);
        } else {
            sfidetime300View.setImageResource(R.drawable.sfidetime300);
        }

        // The board-size tiles reuse the sfidetime30 and sfidetime90 drawables, so tiles with the
        // same time limit look alike and differ only by position and key.
        sfide9x9time30Completed = prefs.getBoolean("sfide9x9time30", false);
        if (sfide9x9time30Completed) {
            sfide9x9time30View.setImageResource(R.drawable.sfidetime30_completed);
        } else {
            sfide9x9time30View.setImageResource(R.drawable.sfidetime30);
        }
        sfide9x9time90Completed = prefs.getBoolean("sfide9x9time90", false);
        if (sfide9x9time90Completed) {
            sfide9x9time90View.setImageResource(R.drawable.sfidetime90_completed);
        } else {
            sfide9x9time90View.setImageResource(R.drawable.sfidetime90);
        }

        sfide8x8time30Completed = prefs.getBoolean("sfide8x8time30", false);
        if (sfide8x8time30Completed) {
            sfide8x8time30View.setImageResource(R.drawable.sfidetime30_completed);
        } else {
            sfide8x8time30View.setImageResource(R.drawable.sfidetime30);
        }
        sfide8x8time90Completed = prefs.getBoolean("sfide8x8time90", false);
        if (sfide8x8time90Completed) {
            sfide8x8time90View.setImageResource(R.drawable.sfidetime90_completed);
        } else {
            sfide8x8time90View.setImageResource(R.drawable.sfidetime90);
        }

        sfide7x7time30Completed = prefs.getBoolean("sfide7x7time30", false);
        if (sfide7x7time30Completed) {
            sfide7x7time30View.setImageResource(R.drawable.sfidetime30_completed);
        } else {
            sfide7x7time30View.setImageResource(R.drawable.sfidetime30);
        }
        sfide7x7time90Completed = prefs.getBoolean("sfide7x7time90", false);
        if (sfide7x7time90Completed) {
            sfide7x7time90View.setImageResource(R.drawable.sfidetime90_completed);
        } else {
            sfide7x7time90View.setImageResource(R.drawable.sfidetime90);
        }

        sfide6x6time30Completed = prefs.getBoolean("sfide6x6time30", false);
        if (sfide6x6time30Completed) {
            sfide6x6time30View.setImageResource(R.drawable.sfidetime30_completed);
        } else {
            sfide6x6time30View.setImageResource(R.drawable.sfidetime30);
        }
        sfide6x6time90Completed = prefs.getBoolean("sfide6x6time90", false);
        if (sfide6x6time90Completed) {
            sfide6x6time90View.setImageResource(R.drawable.sfidetime90_completed);
        } else {
            sfide6x6time90View.setImageResource(R.drawable.sfidetime90);
        }
    }

    /**
     * Walks the view tree depth-first, clears each background drawable's callback, and empties
     * every ViewGroup. Children are visited before removeAllViews, because removing them first
     * would drop getChildCount to 0 and skip the subtree. Any exception, including a null v from a
     * failed lookup, is swallowed and ends the walk at that point.
     */
    private void releaseViews(View v) {
        try {
            if (v.getBackground() != null) v.getBackground().setCallback(null);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    releaseViews(((ViewGroup) v).getChildAt(i));
                }
                ((ViewGroup) v).removeAllViews();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens Start and finishes this activity, so this screen is not left on the back stack under
     * it.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(Tourney.this, Start.class);
        startActivity(i);
        finish();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Must be loaded before musicFlag is read and before refreshCompletionImages.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The content view has to be set before any findViewById below, or the lookups return
        // null.
        setContentView(R.layout.tourney);
        AppUtils.checkBackgroundOrientation(this);

        // Defaults to 1, so music counts as on until the user turns it off.
        musicFlag = prefs.getInt("checkMusic", 1);
        // A failure while creating the player leaves clickSound null instead of ending onCreate.
        try {
            if (musicFlag == 1)
                this.clickSound = MediaPlayer.create(this, R.raw.click);

        } catch (Exception ignored) {
        }

        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.SMART_BANNER);

        // Add the AdView to the view hierarchy
        LinearLayout layout = (LinearLayout) findViewById(R.id.tourneyLayout);
        // LinearLayout.addView appends, so the banner comes after the children declared in the
        // tourney layout.
        layout.addView(adView);

        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The pause image button uses pauseListener.
        ImageButton pauseImg = (ImageButton) findViewById(R.id.imgPause);
        pauseImg.setOnClickListener(pauseListener);

        // Each tile view is looked up and given its listener in the same step, so every tile
        // stored in a field already has a click handler.
        sfide6View = (ImageView) findViewById(R.id.sfide6);
        sfide6View.setOnClickListener(sfide6Listener);
        sfide7View = (ImageView) findViewById(R.id.sfide7);
        sfide7View.setOnClickListener(sfide7Listener);
        sfide8View = (ImageView) findViewById(R.id.sfide8);
        sfide8View.setOnClickListener(sfide8Listener);
        sfide9View = (ImageView) findViewById(R.id.sfide9);
        sfide9View.setOnClickListener(sfide9Listener);
        sfide10View = (ImageView) findViewById(R.id.sfide10);
        sfide10View.setOnClickListener(sfide10Listener);

        sfidetime30View = (ImageView) findViewById(R.id.sfidetime30);
        sfidetime30View.setOnClickListener(sfidetime30Listener);
        sfidetime60View = (ImageView) findViewById(R.id.sfidetime60);
        sfidetime60View.setOnClickListener(sfidetime60Listener);
        sfidetime90View = (ImageView) findViewById(R.id.sfidetime90);
        sfidetime90View.setOnClickListener(sfidetime90Listener);
        sfidetime160View = (ImageView) findViewById(R.id.sfidetime160);
        sfidetime160View.setOnClickListener(sfidetime160Listener);
        sfidetime300View = (ImageView) findViewById(R.id.sfidetime300);
        sfidetime300View.setOnClickListener(sfidetime300Listener);

        sfide9x9time30View = (ImageView) findViewById(R.id.sfide9x9time30);
        sfide9x9time30View.setOnClickListener(sfide9x9time30Listener);
        sfide9x9time90View = (ImageView) findViewById(R.id.sfide9x9time90);
        sfide9x9time90View.setOnClickListener(sfide9x9time90Listener);

        sfide8x8time30View = (ImageView) findViewById(R.id.sfide8x8time30);
        sfide8x8time30View.setOnClickListener(sfide8x8time30Listener);
        sfide8x8time90View = (ImageView) findViewById(R.id.sfide8x8time90);
        sfide8x8time90View.setOnClickListener(sfide8x8time90Listener);

        sfide7x7time30View = (ImageView) findViewById(R.id.sfide7x7time30);
        sfide7x7time30View.setOnClickListener(sfide7x7time30Listener);
        sfide7x7time90View = (ImageView) findViewById(R.id.sfide7x7time90);
        sfide7x7time90View.setOnClickListener(sfide7x7time90Listener);

        sfide6x6time30View = (ImageView) findViewById(R.id.sfide6x6time30);
        sfide6x6time30View.setOnClickListener(sfide6x6time30Listener);
        sfide6x6time90View = (ImageView) findViewById(R.id.sfide6x6time90);
        sfide6x6time90View.setOnClickListener(sfide6x6time90Listener);

        // Runs last, once every tile view is assigned, because it sets an image on each of them.
        refreshCompletionImages();
	}

    @Override
    protected void onDestroy() {
        // The banner and the click sound are released before the superclass teardown, and the
        // view tree after it. System.gc only requests a collection.
        adView.destroy();
        // clickSound exists only when music was on and creation succeeded.
        if (clickSound != null) clickSound.release();
        super.onDestroy();
        // The activity's view tree can still be looked up here, so the walk starts from
        // tourneyLayout.
        releaseViews(findViewById(R.id.tourneyLayout));
        System.gc();
    }

    /**
     * Both lifecycle overrides only delegate to the superclass; the banner is not paused or
     * resumed here.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
