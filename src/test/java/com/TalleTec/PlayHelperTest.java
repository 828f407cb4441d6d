/*
 * Checks the play helpers on DrawRunning, EntryActivity and LevelDetailActivity. Each must play
 * the sound id stored under the given key of that object's soundPoolMap, on that object's
 * soundPool, exactly once, with the loop count passed in.
 */
package com.TalleTec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayHelperTest {

	@Test
	public void eachPlayHelperPlaysTheSoundItsCallerLoaded() {
		GameScreen screen = new GameScreen();
		DrawRunning game = screen.start();
		// Drawing stops first, so the draw thread cannot use the pool while the playbacks are
		// counted.
		game.stopDrawing();
		game.soundPoolMap.put(7, game.soundPool.load(screen.activity, R.raw.background, 1));
		// A loop of -1 makes SoundPool repeat the sound until stopped.
		game.play(7, -1);
		assertPlayed(game.soundPool, -1);

		EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
		// A fresh map and pool replace whatever the activity set up, so the only playback counted
		// is this one.
		entry.soundPoolMap = new HashMap<Integer, Integer>();
		entry.soundPool = loaded(entry, entry.soundPoolMap);
		entry.play(7, 0);
		assertPlayed(entry.soundPool, 0);

		LevelDetailActivity level = Robolectric.buildActivity(LevelDetailActivity.class).setup().get();
		level.soundPoolMap = new HashMap<Integer, Integer>();
		level.soundPool = loaded(level, level.soundPoolMap);
		level.play(7, 0);
		assertPlayed(level.soundPool, 0);
	}

	/** A sound pool with the background sound loaded under key 7 of soundPoolMap. */
	private static SoundPool loaded(Context context, HashMap<Integer, Integer> soundPoolMap) {
		SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap.put(7, soundPool.load(context, R.raw.background, 1));
		return soundPool;
	}

	private static void assertPlayed(SoundPool soundPool, int loop) {
		// Playbacks are looked up by resource id, so the count covers only R.raw.background.
		List<ShadowSoundPool.Playback> played = shadowOf(soundPool).getResourcePlaybacks(R.raw.background);
		assertEquals(1, played.size());
		assertEquals(loop, played.get(0).loop);
	}
}
