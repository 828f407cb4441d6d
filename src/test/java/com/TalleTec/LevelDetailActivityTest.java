/*
 * Checks that the level screen opens full screen and that its play button starts the game screen.
 */
package com.TalleTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelDetailActivityTest {

	@Test
	public void fullScreenPlayButtonOpensTheGameScreen() {
		LevelDetailActivity activity = Robolectric.buildActivity(LevelDetailActivity.class).setup().get();
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		activity.findViewById(R.id.level_play).performClick();

		// Only the class of the started activity is checked; whether the level screen finishes is
		// not.
		assertEquals(StickManMustDieActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
