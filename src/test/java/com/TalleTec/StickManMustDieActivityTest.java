/*
 * Checks that the game activity fills in GameUtil's size and scale. Creating the surface must
 * start the draw thread and exactly one music player, which plays. Destroying the surface must
 * release that player and stop the frames.
 */
package com.TalleTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class StickManMustDieActivityTest {

	@Test
	public void surfaceRunsTheDrawThreadAndTheMusicUntilDestroyed() throws Exception {
		GameScreen screen = new GameScreen();
		AtomicInteger players = new AtomicInteger();
		// The provider is asked once for each player's data source, so its count gives the number
		// of players created.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			players.incrementAndGet();
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
		assertEquals(Math.min(GameUtil.w / 480, GameUtil.h / 320), GameUtil.beishu, 0.0001f);
		assertTrue(GameUtil.w > 0 && GameUtil.h > 0);

		DrawRunning game = screen.start();
		screen.waitFor("the score to rise", () -> game.runner_score_inGame > 0);
		MediaPlayer music = screen.view.BigSound;
		assertTrue(music.isPlaying());
		assertEquals(1, players.get());

		screen.stop();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		int frames = screen.frames.get();
		Thread.sleep(200);
		// One more frame is allowed for a draw already under way when stop returned.
		assertTrue(screen.frames.get() <= frames + 1);
	}
}
