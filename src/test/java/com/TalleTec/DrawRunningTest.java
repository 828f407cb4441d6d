/*
 * Drives the running game through GameScreen's simulated surface and checks its rules: ground
 * scrolling and tile replacement, jumping, aiming and shotgun fire, kills and score, the shield
 * and death, pickups with XP kept in preferences, and the HUD. Sprites are blank bitmaps scaled by
 * beishu. Blocks that read several fields together synchronize on the holder, so the values come
 * from one finished frame.
 */
package com.TalleTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class DrawRunningTest {

	/** A plain sprite of the given size in the 480 by 320 layout. */
	private static Bitmap[] sprite(float size) {
		// For example, size 100 at beishu 2 gives a 200 pixel square; the cast truncates, so size
		// 20 at beishu 1.5 gives 30.
		int side = (int) (size * GameUtil.beishu);
		return new Bitmap[] { Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888) };
	}

	/** A monster that never moves: type 2 follows only the tile numbered onwhatground. */
	private static GuaiWuAnimationDraw still(float x, float y, float life) {
		return new GuaiWuAnimationDraw(x, y, sprite(100), 100, true, 2, life, -1);
	}

	@Test
	public void groundScrollsAndEachTilePastTheLeftEdgeIsReplaced() throws Exception {
		GameScreen screen = new GameScreen();
		DrawRunning game = screen.start();
		screen.runFrames(100);

		int frames, added;
		synchronized (screen.holder) {
			frames = game.drawTime;
			added = game.groundNum - 15;
		}
		// The 14 starting tiles stand at -30, 50, ... and move 4 a frame; past -100 each is replaced.
		int gone = 0;
		for (int i = 0; i < 14; i++) {
			// After 20 frames the first tile stands at -30 - 80 = -110, past -100, so it counts as
			// gone; the second, at 50 - 80 = -30, stays.
			if (-30 + 80 * i - 4 * frames < -100) {
				gone++;
			}
		}
		// Exactly 100 frames would move every tile 400 and clear five tiles (the fifth reaches 290
		// - 400 = -110); asking for only four leaves a few frames of slack.
		assertTrue(gone >= 4);
		assertEquals(gone, added);
		screen.stop();
	}

	@Test
	public void runnerLandsJumpsDoubleJumpsAndLandsAgain() throws Exception {
		GameScreen screen = new GameScreen();
		DrawRunning game = screen.start();
		screen.waitForLanding(game);
		assertEquals(0, game.runner_state);
		float b = GameUtil.beishu;

		// A touch near the bottom right jumps instead of aiming. runner_state goes from 0 on the
		// ground to 1, and to 2 for a second jump made in the air.
		screen.touch(MotionEvent.ACTION_DOWN, 450 * b, 300 * b);
		assertEquals(1, game.runner_state);
		// The second touch is made only once the runner is 90 above the ground, so it has to start
		// from high in the first jump.
		screen.waitFor("the top of the jump", () -> game.runner_y < GameScreen.groundY() - 90 * b);
		screen.touch(MotionEvent.ACTION_DOWN, 450 * b, 300 * b);
		assertEquals(2, game.runner_state);
		float[] top = { game.runner_y };
		screen.waitFor("the second landing", () -> {
			top[0] = Math.min(top[0], game.runner_y);
			return game.runner_state == 0;
		});
		// One jump rises 95 at most; the second starts from the first one's top.
		assertTrue(top[0] < GameScreen.groundY() - 150 * b);
		screen.waitForLanding(game);
		screen.stop();
	}

	@Test
	public void touchesAimAndAShotgunShotIsThreeBulletsTowardTheAim() throws Exception {
		GameScreen screen = new GameScreen();
		DrawRunning game = screen.start();
		screen.waitForLanding(game);
		float b = GameUtil.beishu;
		// A target 150 to the right at the runner's height, with a life of 1000 so no number of
		// hits in this test can kill it.
		GuaiWuAnimationDraw target = still(game.runner_x + 150 * b, game.runner_y, 1000);
		game.addGuaiWuAnimationDraw(target);

		// Aiming at x 10, far to the left, sends ordinary fire away from the target, so 40 frames
		// leave its life at 1000.
		screen.touch(MotionEvent.ACTION_DOWN, 10 * b, game.runner_y);
		assertEquals(10 * b, game.target_x, 0);
		screen.runFrames(40);
		assertEquals(1000, target.life, 0);
		// Under the holder's lock the aim moves and shotGunNumber becomes 1 between two frames, so
		// the single shotgun shot has to go toward the target.
		synchronized (screen.holder) {
			screen.touch(MotionEvent.ACTION_MOVE, target.x, target.y);
			game.shotGunNumber = 1;
		}
		assertEquals(target.x, game.target_x, 0);
		assertEquals(target.y, game.target_y, 0);
		screen.waitFor("the shotgun shot", () -> game.shotGunNumber == 0);
		// The aim goes back to the left before counting, so only the shotgun's bullets can have
		// hit.
		screen.touch(MotionEvent.ACTION_MOVE, 10 * b, game.runner_y);
		screen.runFrames(40);
		// Three bullets of 5 each: 1000 - 15 = 985.
		assertEquals(1000 - 3 * 5, target.life, 0);
		screen.stop();
	}

	@Test
	public void monsterShotBelowZeroLifeDiesAndScoresItsBaseTimesTheBonus() throws Exception {
		GameScreen screen = new GameScreen();
		DrawRunning game = screen.start();
		screen.waitForLanding(game);
		float b = GameUtil.beishu;
		// A bonus of 2 doubles the kill score checked below.
		game.runner_bonus_inGame = 2;
		GuaiWuAnimationDraw flyer = new GuaiWuAnimationDraw(game.runner_x + 150 * b,
				game.runner_y, sprite(100), 50, true, 1, 10, 0);
		game.addGuaiWuAnimationDraw(flyer);
		screen.touch(MotionEvent.ACTION_DOWN, flyer.x, flyer.y);

		screen.waitFor("the flyer to die", () -> flyer.life < 0);
		synchronized (screen.holder) {
			// The score is 5 for every 20 frames of drawTime plus the flyer's base 100 times the
			// bonus. For example, drawTime 65 gives 5 * 3 + 2 * 100 = 215.
			assertEquals(5 * (game.drawTime / 20) + 2 * 100, game.runner_score_inGame);
		}
		screen.stop();
	}

	@Test
	public void shieldTakesOneHitTheNextKillsAndEndsTheGame() throws Exception {
		GameScreen screen = new GameScreen();
		DrawRunning game = screen.start();
		screen.waitForLanding(game);
		// A new game starts with one shield.
		assertEquals(1, game.runner_shile_inGame);

		// The monster is placed on the runner, so it hits at once.
		game.addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(game.runner_x, game.runner_y,
				sprite(100), 50, true, 1, 10, 0));
		screen.waitFor("the shield to be spent", () -> game.runner_shile_inGame == 0);
		screen.runFrames(10);
		// The first hit only spends the shield: the runner still stands on the ground and the end
		// overlay stays hidden.
		assertEquals(GameScreen.groundY(), game.runner_y, 0);
		assertEquals(View.GONE, screen.view.end_game_UI.getVisibility());

		game.addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(game.runner_x, game.runner_y,
				sprite(100), 50, true, 1, 10, 0));
		screen.waitFor("the end overlay",
				() -> screen.view.end_game_UI.getVisibility() == View.VISIBLE);
		// The music has stopped once the overlay shows.
		assertFalse(screen.view.BigSound.isPlaying());
		int score = game.runner_score_inGame;
		screen.runFrames(30);
		// The score no longer rises after death.
		assertEquals(score, game.runner_score_inGame);

		// The back button starts EntryActivity and finishes this screen without killing the
		// process.
		screen.view.back_to_button.performClick();
		assertEquals(EntryActivity.class.getName(), shadowOf(screen.activity)
				.getNextStartedActivity().getComponent().getClassName());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertTrue(screen.activity.isFinishing());
		screen.stop();
	}

	@Test
	public void runningIntoTheSideOfARaisedTileKillsEvenWithAShield() throws Exception {
		GameScreen screen = new GameScreen();
		DrawRunning game = screen.start();
		float b = GameUtil.beishu;
		synchronized (screen.holder) {
			// A tile 50 higher right after the last starting tile, which stands at 1010, before
			// any tile is replaced.
			assertTrue(game.drawTime < 18);
			game.addGroundAnimationDraw(new GroundAnimationDraw((1010 + 80 - 4 * game.drawTime) * b,
					190 * b, sprite(100), 1000, true, 1, 0));
		}
		screen.waitForLanding(game);
		// The runner lands on the starting row with its shield intact, so the death awaited next
		// comes only from the side of the raised tile.
		assertEquals(1, game.runner_shile_inGame);

		screen.waitFor("the end overlay",
				() -> screen.view.end_game_UI.getVisibility() == View.VISIBLE);
		screen.stop();
	}

	@Test
	public void pickupsTakeEffectWhenReachedAndXpAndLevelLast() throws Exception {
		SharedPreferences runnerXp = RuntimeEnvironment.getApplication()
				.getSharedPreferences("runner_xp", Context.MODE_PRIVATE);
		// Saved progress: level 2 with 3 XP.
		runnerXp.edit().putInt("level", 2).putInt("xp", 3).commit();
		GameScreen screen = new GameScreen();
		DrawRunning game = screen.start();
		// The XP needed is 4 at level 2 and 9 at level 3, level squared in both cases checked
		// here.
		assertEquals(4, game.runner_need_xp_inGame);
		screen.waitForLanding(game);
		float b = GameUtil.beishu;
		// Aim far right, so ordinary fire cannot reach the monsters placed to the left and above.
		screen.touch(MotionEvent.ACTION_DOWN, 470 * b, game.runner_y);
		GuaiWuAnimationDraw left = still(game.runner_x - 120 * b, game.runner_y, 1000);
		GuaiWuAnimationDraw above = still(game.runner_x, game.runner_y - 120 * b, 1000);
		game.addGuaiWuAnimationDraw(left);
		game.addGuaiWuAnimationDraw(above);
		Bitmap look = sprite(20)[0];

		// Type 5 is the XP pickup. It raises XP from 3 to 4, which meets level 2's need of 4, so
		// the level becomes 3 while XP stays 4.
		game.addToolAnimationDraw(new ToolAnimationDraw(game.runner_x + 40 * b, game.runner_y, look, 100, 5));
		screen.waitFor("the XP pickup", () -> game.runner_level_inGame == 3);
		assertEquals(4, game.runner_xp_inGame);
		assertEquals(9, game.runner_need_xp_inGame);

		game.addToolAnimationDraw(new ToolAnimationDraw(game.runner_x + 40 * b, game.runner_y, look, 100, 4));
		game.addToolAnimationDraw(new ToolAnimationDraw(game.runner_x + 60 * b, game.runner_y, look, 100, 4));
		screen.runFrames(30);
		// Shields go from 1 to 2 after these two pickups.
		assertEquals(2, game.runner_shile_inGame);

		game.addToolAnimationDraw(new ToolAnimationDraw(game.runner_x + 40 * b, game.runner_y, look, 100, 3));
		screen.waitFor("the shotgun pickup", () -> game.shotGunNumber > 0);
		// Type 3 gives the shotgun, with more than 290 shots.
		assertTrue(game.shotGunNumber > 290);

		game.addToolAnimationDraw(new ToolAnimationDraw(game.runner_x + 40 * b, game.runner_y, look, 100, 2));
		// Type 2 fires a ring of bullets, the only way to hit the monsters to the left and above
		// while the aim points right.
		screen.waitFor("the ring of bullets", () -> left.life < 1000 && above.life < 1000);

		game.addToolAnimationDraw(new ToolAnimationDraw(game.runner_x + 40 * b, game.runner_y, look, 100, 1));
		screen.waitFor("the bonus pickup", () -> game.runner_bonus_inGame == 2);
		screen.stop();

		// Stopping the game saved the new level and XP to runner_xp, and the next game starts from
		// them.
		assertEquals(3, runnerXp.getInt("level", 0));
		assertEquals(4, runnerXp.getInt("xp", 0));
		DrawRunning next = new GameScreen().start();
		// Only the loaded values are needed, so drawing stops at once.
		next.stopDrawing();
		assertEquals(3, next.runner_level_inGame);
		assertEquals(4, next.runner_xp_inGame);
		assertEquals(9, next.runner_need_xp_inGame);
	}

	@Test
	public void hudShowsScoreBonusLevelXpAimAndJumpButton() throws Exception {
		GameScreen screen = new GameScreen();
		DrawRunning game = screen.start();
		game.runner_bonus_inGame = 3;
		screen.waitFor("a two-digit score", () -> game.runner_score_inGame >= 10);

		List<String> drawn = new ArrayList<String>();
		List<String> expected = new ArrayList<String>();
		synchronized (screen.holder) {
			// The canvas description lists what was drawn in order; this collects the drawable
			// names.
			Matcher m = Pattern.compile("drawable/(\\w+)").matcher(shadowOf(screen.canvas).getDescription());
			while (m.find()) {
				drawn.add(m.group(1));
			}
			expected.add("score_bitmap");
			digits(expected, game.runner_score_inGame);
			expected.add("bouns_x_bitmap");
			digits(expected, 3);
			expected.add("player_level_bitmap");
			digits(expected, game.runner_level_inGame);
			expected.add("xp_bitmap");
			digits(expected, game.runner_xp_inGame);
			expected.add("number_no3");
			digits(expected, game.runner_need_xp_inGame);
		}
		expected.add("aim_target");
		expected.add("jump_btn");
		// Only the tail is compared, because the frame draws the scene before the HUD.
		assertEquals(expected, drawn.subList(drawn.size() - expected.size(), drawn.size()));
		screen.stop();
	}

	/**
	 * For example, 215 adds number_2, number_1 and number_5.
	 */
	private static void digits(List<String> names, int value) {
		for (char c : String.valueOf(value).toCharArray()) {
			names.add("number_" + c);
		}
	}
}
