/*
 * Checks that the Settings screen stores each choice in the default preferences and shows it again
 * when a fresh screen opens. Choices in one group share a key, so pressing one sets its value and
 * shows its pressed background, while the group's previous choice is drawn released. Toggles flip
 * a 0/1 key and their icon, and the name field writes gioc1 as it changes.
 */
package it.rendavia.schoolgame100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.view.View;

import org.junit.Test;

public class SettingsTest extends GameTestBase {

	private static Settings settings() {
		return open(Settings.class, null);
	}

	@Test
	public void eachChoiceIsStoredAndShownPressedWhenTheScreenReopens() {
		Start start = start();
		click(start, R.id.imgSettings);
		Settings settings = next(start, Settings.class);
		int[] buttons = {R.id.btnCube9, R.id.btnCube8, R.id.btnCube7, R.id.btnCube6, R.id.btnCube10,
				R.id.btnInverse, R.id.btnNormal, R.id.btnHorseMove, R.id.btnNormalMove,
				R.id.btnTime60, R.id.btnTime400, R.id.btnTime200};
		String[] keys = {"typeGame", "typeGame", "typeGame", "typeGame", "typeGame",
				"typeInverso", "typeInverso", "typeMove", "typeMove", "typeTime", "typeTime", "typeTime"};
		// Values follow the buttons: the 9, 8, 7 and 6 grids are typeGame 2 to 5, and the 10 grid
		// is 1.
		int[] values = {2, 3, 4, 5, 1, 2, 1, 2, 1, 1, 3, 2};
		for (int i = 0; i < buttons.length; i++) {
			click(settings, buttons[i]);
			// The key is the assert message, so a failure names the group.
			assertEquals(keys[i], values[i], prefs().getInt(keys[i], 0));
			assertEquals(R.drawable.button_setting_pressed, backgroundId(settings.findViewById(buttons[i])));
			// A new screen reads the choice back from the preferences, not from the first screen.
			Settings reopened = settings();
			assertEquals(R.drawable.button_setting_pressed, backgroundId(reopened.findViewById(buttons[i])));
			// The choice pressed before this one (the 10x10 grid at first) is shown released.
			int previous = i == 0 ? 4 : i - 1;
			if (keys[previous].equals(keys[i]))
				assertEquals(R.drawable.button_setting, backgroundId(reopened.findViewById(buttons[previous])));
		}
	}

	@Test
	public void timedPlayWithNoTimeChosenLastsTheTimeShownPressed() {
		Start start = start();
		click(start, R.id.imgSettings);
		Settings settings = next(start, Settings.class);
		// Turning timed play on with no time picked shows the 200 choice pressed, and Play then
		// starts its label at 200.
		click(settings, R.id.btnTime);
		assertEquals(R.drawable.button_setting_pressed, backgroundId(settings.findViewById(R.id.btnTime200)));
		click(settings, R.id.settingBack);
		start = next(settings, Start.class);
		click(start, R.id.btnPlay);
		Play play = next(start, Play.class);
		assertEquals("Time: 200", ((TextView) play.findViewById(R.id.txtTime)).getText().toString());
	}

	@Test
	public void togglesNameAndBack() {
		Settings settings = settings();
		View timeSection = settings.findViewById(R.id.settingTimeSection);
		// The time choices stay hidden until timed play is on, and a reopened screen keeps them
		// shown.
		assertEquals(View.GONE, timeSection.getVisibility());
		click(settings, R.id.btnTime);
		assertEquals(1, prefs().getInt("checkTime", 0));
		assertEquals(View.VISIBLE, timeSection.getVisibility());
		assertEquals(View.VISIBLE, settings().findViewById(R.id.settingTimeSection).getVisibility());
		click(settings, R.id.btnTime);
		assertEquals(0, prefs().getInt("checkTime", 1));
		assertEquals(R.drawable.settings_off, drawableId(((ImageButton) settings.findViewById(R.id.btnTime)).getDrawable()));

		click(settings, R.id.btnSound);
		// Sound starts on, so the first click stores 0.
		assertEquals(0, prefs().getInt("checkMusic", 1));
		assertEquals(R.drawable.settings_off, drawableId(((ImageButton) settings().findViewById(R.id.btnSound)).getDrawable()));
		click(settings, R.id.btnSound);
		assertEquals(1, prefs().getInt("checkMusic", 0));

		EditText name = settings.findViewById(R.id.txtSettingPlayer);
		assertEquals(settings.getString(R.string.setting_name1), name.getText().toString());
		// Each text change writes gioc1 at once, but an empty name is not stored and the last one
		// stays.
		name.setText("Ann");
		assertEquals("Ann", prefs().getString("gioc1", ""));
		name.setText("");
		assertEquals("Ann", prefs().getString("gioc1", ""));
		assertEquals("Ann", ((EditText) settings().findViewById(R.id.txtSettingPlayer)).getText().toString());

		click(settings, R.id.settingBack);
		assertTrue(settings.isFinishing());
		next(settings, Start.class);
	}

	@Test
	public void signInAndSignOutSwapTheirButtons() {
		Settings settings = settings();
		View in = settings.findViewById(R.id.btnSettingIn);
		View out = settings.findViewById(R.id.btnSettingOut);
		assertEquals(View.GONE, out.getVisibility());
		// Only the sign-in button shows at first; each click hides the pressed button and shows
		// the other.
		click(settings, R.id.btnSettingIn);
		assertTrue(settings.isSignedIn());
		assertEquals(View.GONE, in.getVisibility());
		assertEquals(View.VISIBLE, settings().findViewById(R.id.btnSettingOut).getVisibility());
		click(settings, R.id.btnSettingOut);
		assertFalse(settings.isSignedIn());
		assertEquals(View.VISIBLE, in.getVisibility());
		assertEquals(View.GONE, out.getVisibility());
	}
}
