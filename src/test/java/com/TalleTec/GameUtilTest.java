/*
 * Checks that a level and a level's stars saved through GameUtil are read back from the
 * zombie_level preferences. Before saving, the level reads 1 and stars read 0. setLevel leaves the
 * static GameUtil.level field at 1.
 */
package com.TalleTec;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameUtilTest {

	@Test
	public void levelAndStarsRoundTripThroughTheZombieLevelPreferences() {
		GameUtil.context = RuntimeEnvironment.getApplication();
		assertEquals(1, GameUtil.getLevel());
		assertEquals(0, GameUtil.getStar(2));

		GameUtil.setLevel(3);
		GameUtil.setStar(2, 3);

		assertEquals(3, GameUtil.getLevel());
		assertEquals(1, GameUtil.level);
		assertEquals(3, GameUtil.getStar(2));
		assertEquals(0, GameUtil.getStar(3));
		assertEquals(3, GameUtil.context.getSharedPreferences("zombie_level", Context.MODE_PRIVATE)
				.getInt("level_star2", 0));
	}
}
