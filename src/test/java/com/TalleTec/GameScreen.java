package com.TalleTec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the game screen as a phone runs it. Its surface gives a fresh Canvas for each frame
 * (Robolectric's legacy canvas over a Bitmap fails on bitmaps drawn past its left edge), 16 ms of
 * Robolectric's clock apart and never ahead of the wall clock, because the frame players compare
 * Date's wall clock with System.currentTimeMillis, which Robolectric serves from its own clock.
 */
class GameScreen {
	final StickManMustDieActivity activity;
	final SurfaceAnimationView view;
	final AtomicInteger frames = new AtomicInteger();
	final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas(Rect dirty) {
			SystemClock.sleep(16);
			long ahead = SystemClock.uptimeMillis() - new Date().getTime();
			if (ahead > 0) {
				try {
					Thread.sleep(ahead);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			frames.incrementAndGet();
			return new Canvas();
		}
	};

	GameScreen() {
		syncClock();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(StickManMustDieActivity.class).setup().get();
		view = activity.findViewById(R.id.game_view);
	}

	/** Sets Robolectric's clock to the wall clock. */
	static void syncClock() {
		long behind = new Date().getTime() - SystemClock.uptimeMillis();
		if (behind > 0) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(behind));
		}
	}

	DrawRunning start() {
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

	/** Lets the game run, delivering its messages to the main thread, until the condition holds. */
	void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = new Date().getTime() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, new Date().getTime() < end);
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Lets the game run for the given number of frames. */
	void runFrames(int count) throws InterruptedException {
		int target = frames.get() + count;
		waitFor(count + " frames", () -> frames.get() >= target);
	}
}
