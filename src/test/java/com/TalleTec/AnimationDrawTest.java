/*
 * Checks that all seven animation classes step through their frames alike. Each returns its first
 * frame until the duration has passed, then one frame per call however long the wait was, and null
 * once the last frame is gone.
 */
package com.TalleTec;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class AnimationDrawTest {

	@Test
	public void framesAdvanceOncePerCallAfterTheDurationAndEndWithNull()
			throws Exception {
		Bitmap[] frames = new Bitmap[3];
		for (int i = 0; i < 3; i++) {
			frames[i] = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		}
		// The method references let one loop call nextFrame on every class in lockstep, so each
		// check covers the whole family with the same three frames and 100 duration.
		List<Supplier<Bitmap>> family = Arrays.asList(
				new AnimationDraw(0, 0, frames, 100, false, 0)::nextFrame,
				new BulletAnimationDraw(0, 0, frames, 100, false, 0)::nextFrame,
				new GroundAnimationDraw(0, 0, frames, 100, false, 1, 1)::nextFrame,
				new GuaiWuAnimationDraw(0, 0, frames, 100, false, 1, 10, 0)::nextFrame,
				new MonsterAnimationDraw(0, 0, frames, 100, false, 0)::nextFrame,
				new RunnerAnimationDraw(0, 0, frames, 100, false, 0)::nextFrame,
				new ToolAnimationDraw(0, 0, frames, 100, false, 5)::nextFrame);

		expect(family, frames[0]);
		expect(family, frames[0]); // within the duration: no advance
		Thread.sleep(150);
		expect(family, frames[0]); // advances, showing the old frame
		Thread.sleep(400);
		expect(family, frames[1]); // one frame per call, however long it was
		Thread.sleep(150);
		expect(family, frames[2]);
		// No sleep here: the previous call already moved past the last frame, so null comes
		// without waiting for the duration.
		expect(family, null);
	}

	private static void expect(List<Supplier<Bitmap>> family, Bitmap frame) {
		for (Supplier<Bitmap> nextFrame : family) {
			assertSame(frame, nextFrame.get());
		}
	}
}
