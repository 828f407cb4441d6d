/*
 * Builds the real game activity under Robolectric and runs its draw thread against a holder that
 * hands out a fresh Canvas every 16 ms and counts frames. start and stop fire the view's surface
 * callbacks, which start and end the game thread. waitFor polls a condition while idling the main
 * looper, so messages the game posts there still run. runFrames waits on the frame count.
 */
package com.TalleTec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the game screen as a phone runs it. Its surface gives a fresh Canvas for each frame,
 * about 60 a second (Robolectric's legacy canvas over a Bitmap fails on bitmaps drawn past its left
 * edge, which the ground tiles are).
 */
class GameScreen {
	final StickManMustDieActivity activity;
	final SurfaceAnimationView view;
	final AtomicInteger frames = new AtomicInteger();
	/** The canvas of the frame being drawn; while the holder's lock is held, of the last frame. */
	volatile Canvas canvas;
	final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas(Rect dirty) {
			try {
				// Sleeping 16 ms before each canvas paces the draw loop near 60 frames a second.
				// An interrupt cuts the sleep short but keeps the flag set for the caller.
				Thread.sleep(16);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			frames.incrementAndGet();
			canvas = new Canvas();
			return canvas;
		}
	};

	GameScreen() {
		// Every media source reports a 1000 ms duration and no preparation delay, so the game's
		// music can prepare and play; it is set before setup creates any player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(StickManMustDieActivity.class).setup().get();
		view = activity.findViewById(R.id.game_view);
	}

	DrawRunning start() {
		// This holder is passed to every callback the view registered, so the game draws on the
		// counting canvas rather than the fake holder's own.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return view.getThread();
	}

	void stop() {
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
	}

	/** The runner's y once it stands on the starting row of tiles (240 in the 480 by 320 layout). */
	static float groundY() {
		float b = GameUtil.beishu;
		// With beishu 1 this is 240 - 80 - 22 = 138. The cast truncates 160 * beishu before it is
		// halved.
		return 240 * b - (int) (160 * b) / 2 - 22 * b;
	}

	void waitForLanding(DrawRunning game) throws InterruptedException {
		waitFor("the runner to land", () -> game.runner_y == groundY());
	}

	void touch(int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Lets the game run, delivering its messages to the main thread, until the condition holds. */
	void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// After 15 seconds the assertion fails the test instead of letting it hang.
		long end = new Date().getTime() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, new Date().getTime() < end);
			Thread.sleep(5);
			// Idling runs whatever the draw thread posted to the main thread, such as showing the
			// end overlay.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Lets the game run for the given number of frames. */
	void runFrames(int count) throws InterruptedException {
		// Counted from the frames drawn so far, not from zero.
		int target = frames.get() + count;
		waitFor(count + " frames", () -> frames.get() >= target);
	}
}
