/*
 * Checks the entry screen. It is the launcher activity, opens full screen with the play button
 * shown and the interstitial ad loaded. Its play button starts the game screen and finishes
 * itself, and its level button starts the level screen.
 */
package com.TalleTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

	@Test
	public void launcherOpensFullScreenAndShowsTheLoadedAd() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.TalleTec");
		assertEquals(EntryActivity.class.getName(), launch.getComponent().getClassName());
		EntryActivity activity = Robolectric.buildActivity(EntryActivity.class, launch).setup().get();

		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(activity.findViewById(R.id.entry_game).isShown());
		// The ad library under stubs reports a load as soon as loadAd runs, so onAdLoaded logs
		// exactly once, and its show() only logs that it has nothing to show.
		assertEquals(1, ShadowLog.getLogsForTag("onAdLoaded").size());
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.contains("no ad to show"));
	}

	@Test
	public void playButtonOpensTheGameScreen() {
		EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();

		activity.findViewById(R.id.entry_game).performClick();

		assertEquals(StickManMustDieActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The game screen takes the entry screen's place: the entry screen finishes, but the
		// process lives on.
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void levelButtonOpensTheLevelScreen() {
		EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();

		activity.findViewById(R.id.entry_level).performClick();

		assertEquals(LevelDetailActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
