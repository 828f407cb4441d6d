package com.TalleTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickManMustDieActivityTest {

	@Test
	public void surfaceRunsTheDrawThreadAndTheMusicUntilDestroyed() throws Exception {
		GameScreen screen = new GameScreen();
		assertEquals(Math.min(GameUtil.w / 480, GameUtil.h / 320), GameUtil.beishu, 0.0001f);
		assertTrue(GameUtil.w > 0 && GameUtil.h > 0);

		DrawRunning game = screen.start();
		screen.waitFor("the score to rise", () -> game.runner_score_inGame > 0);
		assertTrue(screen.view.BigSound.isPlaying());

		screen.stop();
		assertFalse(screen.view.BigSound.isPlaying());
		int frames = screen.frames.get();
		Thread.sleep(200);
		assertTrue(screen.frames.get() <= frames + 1);
	}
}
