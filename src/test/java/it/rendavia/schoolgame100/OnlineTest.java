package it.rendavia.schoolgame100;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

public class OnlineTest extends GameTestBase {

	/** A PlayInternet screen of its own player, signed in. */
	static PlayInternet playInternet() {
		PlayInternet screen = Robolectric.buildActivity(PlayInternet.class).setup().get();
		idle();
		return screen;
	}

	/** Invites the player of the other screen through the opponent picker, as the host answers it. */
	static void invite(PlayInternet from, BaseGameActivity to) {
		click(from, R.id.btnInvitePlayer);
		ShadowActivity.IntentForResult picker = shadowOf(from).getNextStartedActivityForResult();
		Intent chosen = new Intent().putStringArrayListExtra(Games.EXTRA_PLAYERS,
				new ArrayList<>(Collections.singletonList(to.getApiClient().playerId)));
		shadowOf(from).receiveResult(picker.intent, Activity.RESULT_OK, chosen);
		idle();
	}
}
