/*
 * Runs the launcher screen once, with no assertion, so it can be looked at: the screen is drawn
 * into a bitmap saved as a PNG, and the texts of its visible views are printed in layout order.
 */
package it.rendavia.schoolgame100;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * Starts the game under Robolectric, its host here: the host creates the launcher activity Start
 * and lets it start, as a device would. What the screen shows is saved to target/start.png and its
 * texts are printed. Run it with: mvn test -Dtest=LaunchStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchStart {

	@Test
	public void launch() throws Exception {
		// Sounds the screen plays need media info from the host; this class does not extend
		// GameTestBase, so it sets that itself.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View screen = start.getWindow().getDecorView();
		printTexts(screen);
		// The decor view has its laid-out size after setup(); the NATIVE graphics mode makes
		// drawing produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/start.png");
	}

	private static void printTexts(View view) {
		// A hidden or gone view skips its whole subtree, so texts of its children never print.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
