/*
 * Start's sound button: animates the button, swaps its image, flips AppUtils.soundEnabled between
 * 1 and 0, plays the click only when turning sound on, and saves the flag under "checkMusic".
 */
package it.rendavia.schoolgame100;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class SoundToggleListener implements View.OnClickListener {
	final Start activity;

	SoundToggleListener(final Start activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		try {
			final Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale);
			activity.soundButton.startAnimation(animation);
			// Any value other than 1, including the initial 0, counts as off and becomes 1.
			if (AppUtils.soundEnabled == 1) {
				activity.soundButton.setImageResource(R.drawable.sound_disabled);
				AppUtils.soundEnabled = 0;
			} else {
				activity.soundButton.setImageResource(R.drawable.sound);
				AppUtils.soundEnabled = 1;
				activity.clickPlayer.start();
			}
			// An exception earlier in the block skips this save.
			activity.prefsEditor.putInt("checkMusic",AppUtils.soundEnabled);
			activity.prefsEditor.commit();
		} catch(Exception e) {
		}
	}
}
