/*
 * Runs the frame loop of a side-scrolling shooter on a SurfaceView. run locks the canvas over and
 * over, and doDraw paints the background, six sprite layers and a score bar built from digit
 * bitmaps. Each layer is a pair of lists: the add methods append to a buffer under the lock on
 * this object, and the matching draw pass moves that buffer into its live list before iterating,
 * so items created mid-frame (even inside another layer's loop) join on the next frame. The layers
 * share fields: runner_x and runner_y for homing and pickups, runner_hurt from monsters to the
 * runner, and isRunnerDead to freeze scrolling. Tiles are recycled through addGround, which rolls
 * heights, gaps and ground monsters, while level and xp persist in SharedPreferences.
 */
package com.TalleTec;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DrawRunning implements Runnable {
	/**
	 * Digit glyphs: indices 0 to 9 are drawn for the matching decimal digits of the score bar, and
	 * index 10 is the extra glyph placed between the current xp and the xp needed.
	 */
	private Bitmap number_bitmap[];
	private Bitmap aimTarget_Bitmap;
	private Bitmap mainBg;
	private Bitmap sunBg;
	private Bitmap bouns_x_bitmap;
	private Bitmap player_level_bitmap;
	private Bitmap xp_bitmap;
	private Bitmap score_bitmap;
	/**
	 * Holds a single tile bitmap of 100 by 160 scaled pixels; half of those, 50 and 80, are the
	 * extents used for runner landing and for bullet hits on tiles.
	 */
	private Bitmap ground_Bitmap[];
	private Bitmap runner_shile_Bitmap;
	/**
	 * Fifteen running frames; frame 0 also serves as the body drawn in the type 11 death
	 * animation.
	 */
	private Bitmap runner_Body_Bitmap[];
	private Bitmap runner_jump1_Bitmap[];
	private Bitmap runner_jump2_Bitmap[];
	private Bitmap runner_fire_Bitmap[];
	private Bitmap runner_fire_left_Bitmap[];
	private Bitmap bullet_Bitmap[];
	private Bitmap guaiwu1_Bitmap[];
	private Bitmap guaiwu2_Bitmap[];
	private Bitmap guaiwuGou_Bitmap[];
	private Bitmap guaiwu3_Bitmap[];
	private Bitmap guaiwu4_Bitmap[];

	private Matrix mMatrix_12 = new Matrix();
	private Bitmap jump_Bitmap;
	/**
	 * Monster deaths use the nine 65-pixel blood frames, and bullet impacts on tiles use the six
	 * 35-pixel frames in small_blood_Bitmap.
	 */
	private Bitmap deadBlood_Bitmap[];
	private Bitmap small_blood_Bitmap[];
	/**
	 * Becomes true when the runner dies, and nothing in this class sets it back. From then on
	 * tiles, tools and drifting effects stop moving and monsters stop homing, while bullets keep
	 * flying.
	 */
	private boolean isRunnerDead = false;
	public int tool_count = 0;
	public int tool_type = 0;
	/**
	 * 0 while running on a tile, 1 for the first jump or a fall, 2 for the second jump.
	 * drawRunnerAnimation swaps the runner animation whenever this value disagrees with the type
	 * of the current animation, so writing 1 or 2 starts a jump.
	 */
	public int runner_state = 0;

	public boolean isStart = false;
	/**
	 * Frames are painted only while this is true; run still locks and posts the canvas while it is
	 * false, leaving the surface as the previous frame left it.
	 */
	public boolean isAllDraw = false;
	/**
	 * Number of the most recent ground tile; addGround increments it before handing it to a new
	 * tile and to any ground monster placed on that tile.
	 */
	public int groundNum = 0;
	/**
	 * Count of gap tiles (type 0) in the ground list. addGround adds one when it creates a gap and
	 * drawGroundAnimation removes one when a gap scrolls off; addGround makes no new gap while the
	 * count exceeds 2.
	 */
	public float no_groundNum = 0;
	/**
	 * Aim point. The gun angle is recomputed toward it each frame, and each new shot takes that
	 * heading; shots already fired keep theirs.
	 */
	public float target_x = 0;
	public float target_y = 0;
	/**
	 * Frame counter for doDraw's two timers: one flying-monster spawn every 500 frames and 5
	 * points every 20 frames.
	 */
	public int drawTime = 0;
	/**
	 * Counts the solid tiles placed right after a gap by the solid-roll branch of addGround.
	 */
	public int toolNum = 0;
	public int farBgNum = 0;
	/**
	 * Centre of the runner as of its latest pass. The runner layer draws before the tool and
	 * monster layers, so pickups and contact tests use this frame's position.
	 */
	public float runner_x = 0;
	public float runner_y = 0;
	public int runner_xp_inGame = 0;
	/**
	 * Total xp needed for the next level, which is the level squared (level 3 needs 9);
	 * SaveRunnerLevel sets it.
	 */
	public int runner_need_xp_inGame = 0;
	public int runner_score_inGame = 0;
	/**
	 * Multiplier on kill points; starts at 1, and each type 1 tool adds one with no upper bound.
	 */
	public int runner_bonus_inGame = 1;
	public int runner_level_inGame = 1;
	/**
	 * Remaining triple-shot volleys; a type 3 tool sets this to 300, and each volley fired uses
	 * one.
	 */
	public int shotGunNumber = 0;
	/**
	 * The monster pass sets this to 1 on contact, and the next runner pass clears it after taking
	 * a shield charge or killing the runner.
	 */
	public int runner_hurt = 0;
	/**
	 * Shield charges from 0 to 2. It starts at 1, so the first hit only costs the shield and the
	 * second hit kills; the shield bitmap is drawn while at least one charge remains.
	 */
	public int runner_shile_inGame = 1;

	/**
	 * Reused every frame to split the score-bar numbers into digit characters.
	 */
	String scoreStr = "";
	String bonusStr = "";
	String levelStr = "";
	String xpStr = "";
	String xp_needStr = "";

	private SurfaceHolder surfaceHolder;
	private Handler mHandler;
	private Context gameContext;
	/**
	 * Stores xp under "xp" and level under "level" in the private "runner_xp" preferences, so
	 * progress carries over between games.
	 */
	SharedPreferences sharedPreferences;
	Paint paint;
	/**
	 * Each layer has a live list, walked by one draw pass through an iterator, and a buffer filled
	 * by the matching add method. Only the buffers are touched under the lock on this object,
	 * which keeps items added during an iteration out of the list being iterated.
	 */
	private List<AnimationDraw> animationDraws;
	private List<AnimationDraw> buffers;
	private List<GroundAnimationDraw> groundAnimationDraws;
	private List<GroundAnimationDraw> groundBuffers;
	private List<RunnerAnimationDraw> runnerAnimationDraws;
	private List<RunnerAnimationDraw> runnerBuffers;
	private List<BulletAnimationDraw> bulletAnimationDraws;
	private List<BulletAnimationDraw> bulletBuffers;
	private List<ToolAnimationDraw> toolAnimationDraws;
	private List<ToolAnimationDraw> toolBuffers;
	private List<GuaiWuAnimationDraw> guaiWuAnimationDraws;
	private List<GuaiWuAnimationDraw> guaiWuBuffers;
	/**
	 * SoundPool with up to 100 simultaneous streams. play looks up a game sound key in
	 * soundPoolMap to get the id SoundPool assigned, so a key has to be in the map before it is
	 * played.
	 */
	public SoundPool soundPool;
	public HashMap<Integer, Integer> soundPoolMap;
	/**
	 * Music volume as a fraction of the maximum, read once at construction; a volume of 6 out of
	 * 15 plays both channels at 0.4.
	 */
	float streamVolume;
	/**
	 * Loop flag for run; stopDrawing clears it, and the loop stops after the frame in progress has
	 * been posted.
	 */
	private boolean running;

	/**
	 * Saved xp and level are loaded first, and SaveRunnerLevel then derives runner_need_xp_inGame
	 * before the first frame. The lists have to exist before prepareImage runs, because it seeds
	 * the runner and the tiles through the add methods that write into the buffers.
	 */
	public DrawRunning(SurfaceHolder surfaceHolder, Handler handler,
			Context context) {

		this.surfaceHolder = surfaceHolder;
		this.mHandler = handler;
		this.gameContext = context;
		sharedPreferences = context.getSharedPreferences("runner_xp",
				Context.MODE_PRIVATE);
		// Missing keys default to xp 0 and level 1 on a first run.
		runner_xp_inGame = sharedPreferences.getInt("xp", 0);
		runner_level_inGame = sharedPreferences.getInt("level", 1);
		SaveRunnerLevel();
		paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);
		paint.setTextSize((int) (16 * GameUtil.beishu));

		animationDraws = new ArrayList<AnimationDraw>();
		buffers = new ArrayList<AnimationDraw>();
		groundAnimationDraws = new ArrayList<GroundAnimationDraw>();
		groundBuffers = new ArrayList<GroundAnimationDraw>();
		runnerAnimationDraws = new ArrayList<RunnerAnimationDraw>();
		runnerBuffers = new ArrayList<RunnerAnimationDraw>();
		bulletAnimationDraws = new ArrayList<BulletAnimationDraw>();
		bulletBuffers = new ArrayList<BulletAnimationDraw>();
		toolAnimationDraws = new ArrayList<ToolAnimationDraw>();
		toolBuffers = new ArrayList<ToolAnimationDraw>();
		guaiWuAnimationDraws = new ArrayList<GuaiWuAnimationDraw>();
		guaiWuBuffers = new ArrayList<GuaiWuAnimationDraw>();
		soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		mMatrix_12.postScale(1.2f, 1.2f);
		AudioManager mgr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// The current volume is cast to float before the division; integer division would give 0
		// for any volume below the maximum.
		streamVolume = (float) mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		prepareImage(gameContext);
		running = true;
	}

	/**
	 * Plays the sound stored under the given key at streamVolume on both channels, with priority 1
	 * and normal rate; uLoop is SoundPool's loop count, where 0 plays once and -1 repeats until
	 * stopped.
	 */
	public void play(int sound, int uLoop) {
		soundPool.play(soundPoolMap.get(sound), streamVolume, streamVolume, 1,
				uLoop, 1.0f);
	}

	@Override
	public void run() {
		while (running) {

			synchronized (surfaceHolder) {
				Canvas canvas = null;
				try {
					// lockCanvas returns null while the surface is not ready. That frame is
					// skipped and the loop tries again at once. Once the game has ended,
					// isAllDraw is false and no frame is drawn.
					canvas = surfaceHolder.lockCanvas(null);
					if (canvas != null && isAllDraw) {
						canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
								Paint.ANTI_ALIAS_FLAG
										| Paint.FILTER_BITMAP_FLAG));
						doDraw(canvas);
					}
				} finally {
					// Posting in finally keeps the surface from staying locked if doDraw throws.
					if (canvas != null) {
						surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
			}
		}
	}

	/**
	 * The call order sets the stacking: background and sun, then effects, tiles, bullets, runner,
	 * tools and monsters, and finally the score bar, aim marker and jump button on top. It also
	 * sets the data flow: pickups and contacts use this frame's runner position, while a
	 * runner_hurt raised by monsters is only handled in the next frame's runner pass.
	 */
	private void doDraw(Canvas canvas) {
		drawTime++;
		// drawTime is incremented before the tests, so the first monster spawn comes on frame 500,
		// and points arrive on frames 20, 40 and so on: surviving alone earns 250 points per 1000
		// frames.
		if (drawTime % 500 == 0) {
			addFlyGuaiWu();
		}
		if (drawTime % 20 == 0) {
			runner_score_inGame+=5;
		}

		// prepareImage scales mainBg to GameUtil.w by GameUtil.h, so drawing it at the origin
		// fills the surface and clears the previous frame.
		canvas.drawBitmap(mainBg, 0 * GameUtil.beishu, 0 * GameUtil.beishu,
				null);
		canvas.drawBitmap(sunBg, 150 * GameUtil.beishu, 150 * GameUtil.beishu,
				null);

		drawBasicAnimation(canvas);
		drawGroundAnimation(canvas);
		drawBulletAnimation(canvas);
		drawRunnerAnimation(canvas);
		drawToolAnimation(canvas);
		drawGuaiWuAnimation(canvas);
		canvas.drawBitmap(score_bitmap, 20 * GameUtil.beishu, 10
				* GameUtil.beishu, null);
		// Each decimal digit is matched to its glyph and placed 10 scaled pixels right of the
		// previous one, starting at x 90. A score of 305 draws glyphs 3, 0 and 5 at x 90, 100 and
		// 110 times beishu, all at y 20. A character that is not a digit draws nothing.
		scoreStr = runner_score_inGame + "";
		for (int i = 0; i < scoreStr.length(); i++) {
			if (scoreStr.substring(i, i + 1).equals("0")) {
				canvas.drawBitmap(number_bitmap[0], (90 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (scoreStr.substring(i, i + 1).equals("1")) {
				canvas.drawBitmap(number_bitmap[1], (90 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (scoreStr.substring(i, i + 1).equals("2")) {
				canvas.drawBitmap(number_bitmap[2], (90 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (scoreStr.substring(i, i + 1).equals("3")) {
				canvas.drawBitmap(number_bitmap[3], (90 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (scoreStr.substring(i, i + 1).equals("4")) {
				canvas.drawBitmap(number_bitmap[4], (90 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (scoreStr.substring(i, i + 1).equals("5")) {
				canvas.drawBitmap(number_bitmap[5], (90 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (scoreStr.substring(i, i + 1).equals("6")) {
				canvas.drawBitmap(number_bitmap[6], (90 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (scoreStr.substring(i, i + 1).equals("7")) {
				canvas.drawBitmap(number_bitmap[7], (90 + i * 10)
						* GameUtil.beishu, 20 * GameUtil.beishu, null);
			} else if (scoreStr.substring(i, i + 1).equals("8")) {
				canvas.drawBitmap(number_bitmap[8], (90 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (scoreStr.substring(i, i + 1).equals("9")) {
				canvas.drawBitmap(number_bitmap[9], (90 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			}
		}

		canvas.drawBitmap(bouns_x_bitmap, 180 * GameUtil.beishu, 10
				* GameUtil.beishu, null);
		// Same digit layout for the bonus multiplier, starting at x 235 next to its label at 180.
		bonusStr = runner_bonus_inGame + "";
		for (int i = 0; i < bonusStr.length(); i++) {
			if (bonusStr.substring(i, i + 1).equals("0")) {
				canvas.drawBitmap(number_bitmap[0], (235 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (bonusStr.substring(i, i + 1).equals("1")) {
				canvas.drawBitmap(number_bitmap[1], (235 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (bonusStr.substring(i, i + 1).equals("2")) {
				canvas.drawBitmap(number_bitmap[2], (235 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (bonusStr.substring(i, i + 1).equals("3")) {
				canvas.drawBitmap(number_bitmap[3], (235 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (bonusStr.substring(i, i + 1).equals("4")) {
				canvas.drawBitmap(number_bitmap[4], (235 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (bonusStr.substring(i, i + 1).equals("5")) {
				canvas.drawBitmap(number_bitmap[5], (235 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (bonusStr.substring(i, i + 1).equals("6")) {
				canvas.drawBitmap(number_bitmap[6], (235 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (bonusStr.substring(i, i + 1).equals("7")) {
				canvas.drawBitmap(number_bitmap[7], (235 + i * 10)
						* GameUtil.beishu, 20 * GameUtil.beishu, null);
			} else if (bonusStr.substring(i, i + 1).equals("8")) {
				canvas.drawBitmap(number_bitmap[8], (235 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (bonusStr.substring(i, i + 1).equals("9")) {
				canvas.drawBitmap(number_bitmap[9], (235 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			}
		}

		canvas.drawBitmap(player_level_bitmap, 280 * GameUtil.beishu, 10
				* GameUtil.beishu, null);
		// Same layout for the level, starting at x 330 next to its label at 280.
		levelStr = runner_level_inGame + "";
		for (int i = 0; i < levelStr.length(); i++) {
			if (levelStr.substring(i, i + 1).equals("0")) {
				canvas.drawBitmap(number_bitmap[0], (330 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (levelStr.substring(i, i + 1).equals("1")) {
				canvas.drawBitmap(number_bitmap[1], (330 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (levelStr.substring(i, i + 1).equals("2")) {
				canvas.drawBitmap(number_bitmap[2], (330 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (levelStr.substring(i, i + 1).equals("3")) {
				canvas.drawBitmap(number_bitmap[3], (330 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (levelStr.substring(i, i + 1).equals("4")) {
				canvas.drawBitmap(number_bitmap[4], (330 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (levelStr.substring(i, i + 1).equals("5")) {
				canvas.drawBitmap(number_bitmap[5], (330 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (levelStr.substring(i, i + 1).equals("6")) {
				canvas.drawBitmap(number_bitmap[6], (330 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (levelStr.substring(i, i + 1).equals("7")) {
				canvas.drawBitmap(number_bitmap[7], (330 + i * 10)
						* GameUtil.beishu, 20 * GameUtil.beishu, null);
			} else if (levelStr.substring(i, i + 1).equals("8")) {
				canvas.drawBitmap(number_bitmap[8], (330 + i * 10)
						* GameUtil.beishu, 20 * GameUtil.beishu, null);
			} else if (levelStr.substring(i, i + 1).equals("9")) {
				canvas.drawBitmap(number_bitmap[9], (330 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			}
		}

		canvas.drawBitmap(xp_bitmap, 400 * GameUtil.beishu, 10
				* GameUtil.beishu, null);
		// Same layout for the current xp, starting at x 450 next to its label at 400.
		xpStr = runner_xp_inGame + "";
		for (int i = 0; i < xpStr.length(); i++) {
			if (xpStr.substring(i, i + 1).equals("0")) {
				canvas.drawBitmap(number_bitmap[0], (450 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (xpStr.substring(i, i + 1).equals("1")) {
				canvas.drawBitmap(number_bitmap[1], (450 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (xpStr.substring(i, i + 1).equals("2")) {
				canvas.drawBitmap(number_bitmap[2], (450 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (xpStr.substring(i, i + 1).equals("3")) {
				canvas.drawBitmap(number_bitmap[3], (450 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (xpStr.substring(i, i + 1).equals("4")) {
				canvas.drawBitmap(number_bitmap[4], (450 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (xpStr.substring(i, i + 1).equals("5")) {
				canvas.drawBitmap(number_bitmap[5], (450 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (xpStr.substring(i, i + 1).equals("6")) {
				canvas.drawBitmap(number_bitmap[6], (450 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (xpStr.substring(i, i + 1).equals("7")) {
				canvas.drawBitmap(number_bitmap[7], (450 + i * 10)
						* GameUtil.beishu, 20 * GameUtil.beishu, null);
			} else if (xpStr.substring(i, i + 1).equals("8")) {
				canvas.drawBitmap(number_bitmap[8], (450 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (xpStr.substring(i, i + 1).equals("9")) {
				canvas.drawBitmap(number_bitmap[9], (450 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			}
		}

		// The needed xp begins at x 480, after glyph 10 at 470, so the bar reads current xp, then
		// the separator glyph, then the total needed.
		xp_needStr = runner_need_xp_inGame + "";
		canvas.drawBitmap(number_bitmap[10], (470) * GameUtil.beishu,
				(20) * GameUtil.beishu, null);

		for (int i = 0; i < xp_needStr.length(); i++) {
			if (xp_needStr.substring(i, i + 1).equals("0")) {
				canvas.drawBitmap(number_bitmap[0], (480 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (xp_needStr.substring(i, i + 1).equals("1")) {
				canvas.drawBitmap(number_bitmap[1], (480 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (xp_needStr.substring(i, i + 1).equals("2")) {
				canvas.drawBitmap(number_bitmap[2], (480 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (xp_needStr.substring(i, i + 1).equals("3")) {
				canvas.drawBitmap(number_bitmap[3], (480 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (xp_needStr.substring(i, i + 1).equals("4")) {
				canvas.drawBitmap(number_bitmap[4], (480 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (xp_needStr.substring(i, i + 1).equals("5")) {
				canvas.drawBitmap(number_bitmap[5], (480 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (xp_needStr.substring(i, i + 1).equals("6")) {
				canvas.drawBitmap(number_bitmap[6], (480 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (xp_needStr.substring(i, i + 1).equals("7")) {
				canvas.drawBitmap(number_bitmap[7], (480 + i * 10)
						* GameUtil.beishu, 20 * GameUtil.beishu, null);
			} else if (xp_needStr.substring(i, i + 1).equals("8")) {
				canvas.drawBitmap(number_bitmap[8], (480 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			} else if (xp_needStr.substring(i, i + 1).equals("9")) {
				canvas.drawBitmap(number_bitmap[9], (480 + i * 10)
						* GameUtil.beishu, (20) * GameUtil.beishu, null);
			}
		}
		// The aim marker is 20 scaled pixels square, so subtracting 10 on each axis centres it on
		// the target point.
		canvas.drawBitmap(aimTarget_Bitmap, target_x - 10 * GameUtil.beishu,
				target_y - 10 * GameUtil.beishu, null);
		// The 60-pixel jump button is drawn at 420, 260 scaled, over everything else.
		canvas.drawBitmap(jump_Bitmap, 420 * GameUtil.beishu, 260
				* GameUtil.beishu, null);

	}

	/**
	 * After merging the buffer, each effect is advanced a frame and dropped when nextFrame returns
	 * null. Types 6, 1, 11 and 12 move left, while any other type stays where it was created.
	 * Effects are centred on x and y and are dropped once x passes -300 scaled; at 4 pixels a
	 * frame that takes 75 frames from the left edge.
	 */
	public void drawBasicAnimation(Canvas canvas) {
		synchronized (this) {
			if (!buffers.isEmpty()) {
				animationDraws.addAll(buffers);
				buffers.clear();
			}
		}
		if (!animationDraws.isEmpty()) {
			Iterator<AnimationDraw> aniIt = animationDraws.iterator();
			Bitmap nextFrame;
			while (aniIt.hasNext()) {
				AnimationDraw ani = aniIt.next();
				nextFrame = ani.nextFrame();
				if (nextFrame == null) {
					aniIt.remove();
				} else {
					// Type 6 drifts at 0.2 scaled pixels a frame, a twentieth of the tile scroll
					// speed, while type 1 moves with the tiles at 4.
					if (ani.type == 6) {
						if (!isRunnerDead) {
							ani.x -= 0.2f * GameUtil.beishu;
						}
						canvas.drawBitmap(nextFrame, ani.x
								- nextFrame.getWidth() / 2, ani.y
								- nextFrame.getHeight() / 2, null);
					} else if (ani.type == 1) {
						if (!isRunnerDead) {
							ani.x -= 4 * GameUtil.beishu;
						}
						canvas.drawBitmap(nextFrame, ani.x
								- nextFrame.getWidth() / 2, ani.y
								- nextFrame.getHeight() / 2, null);
					} else if (ani.type == 11) {
						if (!isRunnerDead) {
							ani.x -= 4 * GameUtil.beishu;
						}
						canvas.save(); // 保存画布
						canvas.rotate(ani.degree, ani.x - 4 * GameUtil.beishu,
								ani.y - runner_fire_Bitmap[0].getHeight() / 2
										- 4 * GameUtil.beishu);
						canvas.drawBitmap(runner_fire_left_Bitmap[0], ani.x
								- 4 * GameUtil.beishu, ani.y
								- runner_fire_Bitmap[0].getHeight() / 2
								- 4 * GameUtil.beishu, null);
						canvas.drawBitmap(runner_Body_Bitmap[0], ani.x
								- nextFrame.getWidth() / 2, ani.y
								- nextFrame.getHeight() / 2, null);
						ani.degree -= 1;
						canvas.restore();
						if (ani.degree < -270) {
							setState(1, "");
							aniIt.remove();
							continue;
						}
					} else if (ani.type == 12) {
						if (!isRunnerDead) {
							ani.x -= 4 * GameUtil.beishu;
						}
						canvas.save(); // 保存画布
						canvas.rotate(ani.degree, ani.x, ani.y);
						canvas.drawBitmap(nextFrame, ani.x - nextFrame.getWidth()
								/ 2, ani.y - nextFrame.getHeight() / 2, null);
						canvas.restore();
					} else {
						canvas.drawBitmap(nextFrame, ani.x - nextFrame.getWidth()
								/ 2, ani.y - nextFrame.getHeight() / 2, null);
					}
					if (ani.x < -300 * GameUtil.beishu) {
						aniIt.remove();
					}

				}

			}

		}
	}

	/**
	 * After merging the buffer, monsters are moved, tested for contact with the runner, and
	 * removed with score and a blood effect once their life drops below zero. Types 1 and 7 home
	 * on the runner, type 2 rides its tile, and other types are only drawn at the spot where they
	 * were created.
	 */
	public void drawGuaiWuAnimation(Canvas canvas) {
		synchronized (this) {
			if (!guaiWuBuffers.isEmpty()) {
				guaiWuAnimationDraws.addAll(guaiWuBuffers);
				guaiWuBuffers.clear();
			}
		}
		if (!guaiWuAnimationDraws.isEmpty()) {
			Iterator<GuaiWuAnimationDraw> guaiWuIt = guaiWuAnimationDraws.iterator();
			Bitmap nextFrame;
			while (guaiWuIt.hasNext()) {
				GuaiWuAnimationDraw guaiWu = guaiWuIt.next();
				nextFrame = guaiWu.nextFrame();
				if (nextFrame == null) {
					guaiWuIt.remove();
				} else {
					boolean isRemove = false;
					if(guaiWu.type==1){
						// Homing steps 0.2 scaled pixels on each axis independently, so a monster
						// that is off on both axes closes in diagonally at about 0.28 pixels a
						// frame; an axis that already matches the runner's does not move.
						if (!isRunnerDead) {
							if (runner_x < guaiWu.x) {
								guaiWu.x -= 0.2f * GameUtil.beishu;
							}
							if (runner_y < guaiWu.y) {
								guaiWu.y -= 0.2f * GameUtil.beishu;
							}
							if (runner_x > guaiWu.x) {
								guaiWu.x += 0.2f * GameUtil.beishu;
							}
							if (runner_y > guaiWu.y) {
								guaiWu.y += 0.2f * GameUtil.beishu;
							}

						}
						canvas.drawBitmap(nextFrame, guaiWu.x - nextFrame.getWidth()
								/ 2, guaiWu.y - nextFrame.getHeight() / 2, null);
					}else if(guaiWu.type==2){
						// ground monsters stay on their ground tile
						for (int i = 0; i < groundAnimationDraws.size(); i++) {
							if (groundAnimationDraws.get(i).ground_number == guaiWu.onwhatground) {
								guaiWu.x = groundAnimationDraws.get(i).x;
							}
						}
					}else if(guaiWu.type==7){
						if (!isRunnerDead) {
							if (runner_x < guaiWu.x) {
								guaiWu.x -= 0.2f * GameUtil.beishu;
							}
							if (runner_y < guaiWu.y) {
								guaiWu.y -= 0.2f * GameUtil.beishu;
							}
							if (runner_x > guaiWu.x) {
								guaiWu.x += 0.2f * GameUtil.beishu;
							}
							if (runner_y > guaiWu.y) {
								guaiWu.y += 0.2f * GameUtil.beishu;
							}

						}
						canvas.drawBitmap(nextFrame, guaiWu.x - nextFrame.getWidth()
								/ 2, guaiWu.y - nextFrame.getHeight() / 2, null);
					}

					// Type 7's contact radius is 50 scaled pixels less than half its frame width.
					// On contact it raises runner_hurt, is pushed back 60 scaled pixels to the
					// left and survives; isRemove then skips its life check for this frame.
					if(guaiWu.type==7){
						if (Math.sqrt((runner_x - guaiWu.x)
								* (runner_x - guaiWu.x) + (runner_y - guaiWu.y)
								* (runner_y - guaiWu.y)) < (nextFrame.getWidth() / 2 - 50*GameUtil.beishu)) {
							runner_hurt = 1;
							isRemove = true;
							guaiWu.x = guaiWu.x - 60 * GameUtil.beishu;
						}
					}else{
						// Other types make contact when the centre distance is under half the
						// current frame width, 62 pixels for the 125-pixel flyers at beishu 1.
						// Contact raises runner_hurt, leaves a blood effect and removes the
						// monster without awarding points.
						if (Math.sqrt((runner_x - guaiWu.x)
								* (runner_x - guaiWu.x) + (runner_y - guaiWu.y)
								* (runner_y - guaiWu.y)) < (nextFrame.getWidth() / 2)) {
							runner_hurt = 1;
							addAnimationDraw(new AnimationDraw(guaiWu.x, guaiWu.y,
									deadBlood_Bitmap, 100,
									false, 1));
							guaiWuIt.remove();
							continue;
						}
					}
					
					canvas.drawBitmap(nextFrame, guaiWu.x - nextFrame.getWidth()
							/ 2, guaiWu.y - nextFrame.getHeight() / 2, null);


					if(!isRemove){
						// Death needs life strictly below zero, so a monster at exactly 0
						// survives. Points are a per-type base times the bonus multiplier: a type
						// 2 kill with runner_bonus_inGame at 3 adds 450.
						if (guaiWu.life < 0) {
							if (guaiWu.type == 1) {
								runner_score_inGame += (runner_bonus_inGame * 100);
							} else if (guaiWu.type == 2) {
								runner_score_inGame += (runner_bonus_inGame * 150);
							} else if (guaiWu.type == 3) {
								runner_score_inGame += (runner_bonus_inGame * 200);
							} else if (guaiWu.type == 4) {
								runner_score_inGame += (runner_bonus_inGame * 250);
							} else if (guaiWu.type == 5) {
								runner_score_inGame += (runner_bonus_inGame * 300);
							} else if (guaiWu.type == 6) {
								runner_score_inGame += (runner_bonus_inGame * 350);
							} else if (guaiWu.type == 7) {
								runner_score_inGame += (runner_bonus_inGame * 600);
							}
							addAnimationDraw(new AnimationDraw(guaiWu.x, guaiWu.y,
									deadBlood_Bitmap, 100,
									false, 1));
							guaiWuIt.remove();
						}
					}

				}

			}

		}
	}

	/**
	 * Pickups scroll left with the tiles and take effect when their centre comes within 30 scaled
	 * pixels of the runner's centre; the pickup is then removed whatever its type. Apart from
	 * that, a tool leaves the list only when nextFrame returns null.
	 */
	public void drawToolAnimation(Canvas canvas) {
		synchronized (this) {
			if (!toolBuffers.isEmpty()) {
				toolAnimationDraws.addAll(toolBuffers);
				toolBuffers.clear();
			}
		}
		if (!toolAnimationDraws.isEmpty()) {
			Iterator<ToolAnimationDraw> toolIt = toolAnimationDraws.iterator();
			Bitmap nextFrame;
			while (toolIt.hasNext()) {
				ToolAnimationDraw tool = toolIt.next();
				nextFrame = tool.nextFrame();
				if (nextFrame == null) {
					toolIt.remove();
				} else {
					if (!isRunnerDead) {
						tool.x -= 4 * GameUtil.beishu;
					}
					canvas.drawBitmap(nextFrame,
							tool.x - nextFrame.getWidth() / 2, tool.y
									- nextFrame.getHeight() / 2, null);
					if (Math.sqrt((runner_x - tool.x) * (runner_x - tool.x)
							+ (runner_y - tool.y) * (runner_y - tool.y)) < 30 * GameUtil.beishu) {
						if (tool.type == 5) {
							// Xp is a running total and the level thresholds are squares. With
							// level 2 needing 4, the fourth xp point raises the level, and
							// SaveRunnerLevel sets the next target to 9. Both values are written
							// at once, and xp stops growing once level 12 is reached.
							if (runner_level_inGame < 12) {
								runner_xp_inGame++;
								SaveRunnerXp();
								// Testing for equality is enough here, because xp rises by exactly
								// one per pickup.
								if (runner_xp_inGame == runner_need_xp_inGame) {

									runner_level_inGame++;
									SaveRunnerLevel();
								}
							}
						} else if (tool.type == 2) {
							// Fires a full ring of 36 bullets from the tool's position, one every
							// 10 degrees from 0 to 350.
							for (int i = 0; i < 36; i++) {
								addBulletAnimationDraw(new BulletAnimationDraw(
										tool.x, tool.y, bullet_Bitmap, 100,
										true, 0,
										i * 10));
							}
						} else if (tool.type == 3) {
							// The count is set rather than added to, so a second type 3 pickup
							// restarts it at 300 triple volleys.
							shotGunNumber = 300;
						} else if (tool.type == 4) {
							// Shield charges are capped at 2; a pickup at 2 changes nothing.
							runner_shile_inGame++;
							if (runner_shile_inGame > 2) {
								runner_shile_inGame = 2;
							}
						} else if (tool.type == 1) {
							runner_bonus_inGame++;
						}
						toolIt.remove();
					}
				}

			}

		}

	}

	/**
	 * Only type 1 tiles are drawn; type 0 tiles are invisible gaps that still scroll and keep
	 * their place in the spacing. Tiles are 80 scaled pixels apart and move 4 a frame, so one tile
	 * passes -100 about every 20 frames. addGround then appends a successor, which reaches the
	 * live list through the buffer on the next frame.
	 */
	public void drawGroundAnimation(Canvas canvas) {
		synchronized (this) {
			if (!groundBuffers.isEmpty()) {
				groundAnimationDraws.addAll(groundBuffers);
				groundBuffers.clear();
			}
		}
		if (!groundAnimationDraws.isEmpty()) {
			Iterator<GroundAnimationDraw> groundIt = groundAnimationDraws
					.iterator();
			Bitmap nextFrame;
			while (groundIt.hasNext()) {
				GroundAnimationDraw ground = groundIt.next();
				nextFrame = ground.nextFrame();
				if (nextFrame == null) {
					groundIt.remove();
				} else {
					if (ground.type == 1) {
						canvas.drawBitmap(nextFrame, ground.x
								- nextFrame.getWidth() / 2, ground.y
								- nextFrame.getHeight() / 2, null);
					}
					if (!isRunnerDead) {
						ground.x -= 4 * GameUtil.beishu;
					}
					if (ground.x < -100 * GameUtil.beishu) {
						// Keeps no_groundNum equal to the number of gaps left in the list, which
						// addGround reads to cap how many gaps can exist.
						if (ground.type == 0) {
							no_groundNum--;
						}
						// The successor is placed 80 scaled pixels after the last tile in the live
						// list, so neighbouring 100-pixel tiles overlap by 20.
						addGround(ground.x);
						groundIt.remove();
					}
				}

			}
		}

	}

	/**
	 * Bullets move 8 scaled pixels a frame, twice the scroll speed, and are removed once they
	 * leave the box from -100 to 550 scaled on either axis. A bullet still inside can hit at most
	 * one monster, taking GameUtil.demage from its life, or else a solid tile, which leaves a
	 * small splash; either hit removes the bullet.
	 */
	public void drawBulletAnimation(Canvas canvas) {
		synchronized (this) {
			if (!bulletBuffers.isEmpty()) {
				bulletAnimationDraws.addAll(bulletBuffers);
				bulletBuffers.clear();
			}
		}
		if (!bulletAnimationDraws.isEmpty()) {
			Iterator<BulletAnimationDraw> bulletIt = bulletAnimationDraws
					.iterator();
			Bitmap nextFrame;
			while (bulletIt.hasNext()) {
				BulletAnimationDraw bullet = bulletIt.next();
				nextFrame = bullet.nextFrame();
				if (nextFrame == null) {
					bulletIt.remove();
				} else {
					// A single wrap step brings headings such as -10 (the left shot of a spread
					// aimed at 0) or 360 back into 0 to 360; anything further out is moved by only
					// one turn.
					if (bullet.degree < 0) {
						bullet.degree = bullet.degree + 360;
					} else if (bullet.degree >= 360) {
						bullet.degree = bullet.degree - 360;
					}
					// Screen y grows downward, so heading 0 moves right, 90 moves down and 270
					// moves up: at 270 and beishu 1 the bullet rises 8 pixels each frame.
					double radian = 2 * Math.PI * (bullet.degree / 360.0f);
					bullet.x += 8 * GameUtil.beishu * (float) Math.cos(radian);
					bullet.y += 8 * GameUtil.beishu * (float) Math.sin(radian);
					canvas.save(); // 保存画布
					canvas.rotate(bullet.degree, bullet.x, bullet.y);
					canvas.drawBitmap(nextFrame, bullet.x - nextFrame.getWidth()
							/ 2, bullet.y - nextFrame.getHeight() / 2, null);
					canvas.restore();
					boolean isRemove = false;
					if (bullet.x > 550 * GameUtil.beishu) {
						bulletIt.remove();
						continue;
					} else if (bullet.x < -100 * GameUtil.beishu) {
						bulletIt.remove();
						continue;
					} else if (bullet.y > 550 * GameUtil.beishu) {
						bulletIt.remove();
						continue;
					} else if (bullet.y < -100 * GameUtil.beishu) {
						bulletIt.remove();
						continue;
					}

					if (!isRemove) {
						// Setting i to the list size ends the scan at the first hit, so the
						// iterator's remove runs only once per bullet. The hit radius uses the
						// monster's first bitmap: half its width less 15 scaled pixels, which is
						// 47 for a 125-pixel flyer at beishu 1, or less 50 for type 7.
						for (int i = 0; i < guaiWuAnimationDraws.size(); i++) {
							if(guaiWuAnimationDraws.get(i).type==7){
								if (Math.sqrt((guaiWuAnimationDraws.get(i).x - bullet.x)
										* (guaiWuAnimationDraws.get(i).x - bullet.x)
										+ (guaiWuAnimationDraws.get(i).y - bullet.y)
										* (guaiWuAnimationDraws.get(i).y - bullet.y)) < (guaiWuAnimationDraws
										.get(i).bitmaps[0].getWidth() / 2 - 50*GameUtil.beishu)) {
									guaiWuAnimationDraws.get(i).life -= GameUtil.demage;
									i = guaiWuAnimationDraws.size();
									isRemove = true;
									bulletIt.remove();
								}
							}else{
								if (Math.sqrt((guaiWuAnimationDraws.get(i).x - bullet.x)
										* (guaiWuAnimationDraws.get(i).x - bullet.x)
										+ (guaiWuAnimationDraws.get(i).y - bullet.y)
										* (guaiWuAnimationDraws.get(i).y - bullet.y)) < (guaiWuAnimationDraws
										.get(i).bitmaps[0].getWidth() / 2 - 15*GameUtil.beishu)) {
									guaiWuAnimationDraws.get(i).life -= GameUtil.demage;
									i = guaiWuAnimationDraws.size();
									isRemove = true;
									bulletIt.remove();
								}
							}
							
						}
					}

					if (!isRemove) {
						// The tile hit test, within 50 horizontally and 80 vertically of the tile
						// centre, matches the scaled 100 by 160 tile bitmap exactly; gap tiles do
						// not stop bullets.
						for (int i = 0; i < groundAnimationDraws.size(); i++) {
							if (groundAnimationDraws.get(i).type == 1) {
								if (Math.abs(groundAnimationDraws.get(i).x - bullet.x) < 50*GameUtil.beishu
										&& Math.abs(groundAnimationDraws.get(i).y
												- bullet.y) < 80*GameUtil.beishu) {
									addAnimationDraw(new AnimationDraw(bullet.x,
											bullet.y, small_blood_Bitmap, 50,
											false, 12, bullet.degree));
									i = groundAnimationDraws.size();
									bulletIt.remove();
								}
							}
						}
					}
				}

			}

		}
	}

	/**
	 * Each runner animation publishes its position, aims and draws the gun, fires on a frame
	 * cadence, settles runner_hurt and then resolves tile contact. A state change adds a new
	 * RunnerAnimationDraw through the buffer and removes the current one, so the new state takes
	 * effect on the next frame.
	 */
	public void drawRunnerAnimation(Canvas canvas) {
		synchronized (this) {
			if (!runnerBuffers.isEmpty()) {
				runnerAnimationDraws.addAll(runnerBuffers);
				runnerBuffers.clear();
			}
		}
		if (!runnerAnimationDraws.isEmpty()) {
			Iterator<RunnerAnimationDraw> runnerIt = runnerAnimationDraws
					.iterator();
			Bitmap nextFrame;
			while (runnerIt.hasNext()) {
				RunnerAnimationDraw runner = runnerIt.next();
				nextFrame = runner.nextFrame();
				if (nextFrame == null) {
					runnerIt.remove();
				} else {
					// Other layers read these fields for homing, pickups and contact, which is why
					// the runner pass runs before them.
					runner_x = runner.x;
					runner_y = runner.y;

					// aim angle in degrees from the runner towards the target
					float tanX = target_x - runner.x;
					// Target 100 across and 100 above at beishu 1: atan gives 45, and 360 - 45 =
					// 315 points up-right. Target up and to the left: the ratio is -1, atan gives
					// -45, and 180 + 45 = 225. When target_x equals runner.x, float division gives
					// an infinity, so the heading comes out straight up (270), or, after the wrap
					// below, straight down (90).
					float degree = (float) Math.atan((runner.y - target_y) / tanX)
							/ (2 * (float) Math.PI) * 360;

					if (target_x >= runner.x) {
						degree = 360 - degree;
					} else {
						degree = 180 - degree;
					}
					runner.degree = degree;

					if (runner.degree < 0) {
						runner.degree = runner.degree + 360;
					} else if (runner.degree >= 360) {
						runner.degree = runner.degree - 360;
					}

					canvas.drawBitmap(nextFrame,
							runner.x - nextFrame.getWidth() / 2, runner.y
									- nextFrame.getHeight() / 2, null);

					// The 60-pixel shield is centred on the runner and drawn over the body while
					// any charge remains.
					if (runner_shile_inGame >= 1) {
						canvas.drawBitmap(runner_shile_Bitmap, runner.x
								- runner_shile_Bitmap.getWidth() / 2, runner.y
								- runner_shile_Bitmap.getHeight() / 2, null);
					}
					// Bob cycle: offset_y climbs 0.6 scaled pixels a frame until it passes 4 and
					// then falls back below 0, so each swing takes about seven frames at beishu 1.
					// offset_x follows the same direction at half the rate, so the gun sways with
					// the body.
					if (runner.y_dic == 0) {
						runner.offset_y += 0.6f * GameUtil.beishu;
					} else if (runner.y_dic == 1) {
						runner.offset_y -= 0.6f * GameUtil.beishu;
					}
					if (runner.offset_y > (4 * GameUtil.beishu)) {
						runner.y_dic = 1;
					} else if (runner.offset_y < 0) {
						runner.y_dic = 0;
					}

					if (runner.y_dic == 0) {
						runner.offset_x += 0.3f * GameUtil.beishu;
					} else if (runner.y_dic == 1) {
						runner.offset_x -= 0.3f * GameUtil.beishu;
					}

					// Headings strictly between 90 and 270 point left and use the left-facing gun
					// frames. Both sides rotate the gun about a point 3 scaled pixels right of and
					// above the bobbing body centre, and step % 5 keeps the frame index inside the
					// five gun bitmaps.
					if ((runner.degree > 90) && (runner.degree < 270)) {
						
						canvas.save(); // 保存画布
						canvas.rotate(runner.degree,
								runner.x + 3 * GameUtil.beishu,
								runner.y - runner.offset_y
										- 3 * GameUtil.beishu);
						canvas.drawBitmap(runner_fire_left_Bitmap[runner.step
						                                          % 5], runner.x
						                                          + runner.offset_x - 4
						                                          * GameUtil.beishu,
						                                          runner.y - runner.offset_y
						                                          - runner_fire_Bitmap[runner.step % 5]
						                                                               .getHeight()
						                                                               / 2 - 4
						                                                               * GameUtil.beishu, null);
						canvas.restore();
						// A shot comes only when runner.drawTime is a multiple of 6; incrementing
						// it here moves it off that multiple, so the same count does not fire
						// twice. Bullets start near the gun pivot with the current heading. While
						// shotGunNumber is positive, a volley adds two more bullets 10 degrees to
						// either side and uses up one charge.
						if (runner.drawTime % 6 == 0) {
							runner.drawTime++;
							if (shotGunNumber > 0) {
								shotGunNumber--;
								addBulletAnimationDraw(new BulletAnimationDraw(
										runner.x, runner.y - runner.offset_y
												- 3 * GameUtil.beishu,
										bullet_Bitmap, 100, true,
										0,
										runner.degree - 10));
								addBulletAnimationDraw(new BulletAnimationDraw(
										runner.x, runner.y - runner.offset_y
												- 3 * GameUtil.beishu,
										bullet_Bitmap, 100, true,
										0,
										runner.degree));
								addBulletAnimationDraw(new BulletAnimationDraw(
										runner.x, runner.y - runner.offset_y
												- 3 * GameUtil.beishu,
										bullet_Bitmap, 100, true,
										0,
										runner.degree + 10));
							} else {
								addBulletAnimationDraw(new BulletAnimationDraw(
										runner.x, runner.y - runner.offset_y
												- 3 * GameUtil.beishu,
										bullet_Bitmap, 100, true,
										0, runner.degree));
							}
						}

					} else {
						canvas.save(); // 保存画布
						canvas.rotate(runner.degree,
								runner.x + 3 * GameUtil.beishu,
								runner.y - runner.offset_y
										- 3 * GameUtil.beishu);
						canvas.drawBitmap(runner_fire_Bitmap[runner.step % 5],
								runner.x + runner.offset_x - 6
										* GameUtil.beishu, runner.y
										- runner.offset_y
										- runner_fire_Bitmap[runner.step % 5]
												.getHeight() / 2, null);
						canvas.restore();
						// Same firing rule as the left-facing branch.
						if (runner.drawTime % 6 == 0) {
							runner.drawTime++;
							if (shotGunNumber > 0) {
								shotGunNumber--;
								addBulletAnimationDraw(new BulletAnimationDraw(
										runner.x, runner.y - runner.offset_y
												- 3 * GameUtil.beishu,
										bullet_Bitmap, 100, true,
										0,
										runner.degree - 10));
								addBulletAnimationDraw(new BulletAnimationDraw(
										runner.x, runner.y - runner.offset_y
												- 3 * GameUtil.beishu,
										bullet_Bitmap, 100, true,
										0,
										runner.degree));
								addBulletAnimationDraw(new BulletAnimationDraw(
										runner.x, runner.y - runner.offset_y
												- 3 * GameUtil.beishu,
										bullet_Bitmap, 100, true,
										0,
										runner.degree + 10));
							} else {
								addBulletAnimationDraw(new BulletAnimationDraw(
										runner.x, runner.y - runner.offset_y
												- 3 * GameUtil.beishu,
										bullet_Bitmap, 100, true,
										0, runner.degree));
							}
						}
					}
					boolean isRemove = false;

					// A hit with no shield ends the run: the runner is replaced by the type 11
					// death animation and isRunnerDead freezes scrolling. With a shield, the hit
					// only removes one charge. In both cases runner_hurt is cleared, so several
					// contacts in one monster pass count as a single hit.
					if (runner_hurt == 1) {
						if (runner_shile_inGame < 1) {
							runner_hurt = 0;
							runnerIt.remove();
							isRunnerDead = true;
							addAnimationDraw(new AnimationDraw(runner.x, runner.y,
									runner_Body_Bitmap, 100, true, 11));
							continue;
						} else {
							runner_shile_inGame--;
						}
						runner_hurt = 0;
					}

					boolean isOntheGround = false;
					// Looks for a solid tile whose span, its centre plus or minus half the tile
					// width, contains runner.x, and whose top (centre y minus 80 scaled) is above
					// the runner's bottom edge. A bottom up to 38 scaled pixels into the tile
					// counts as standing, and the runner is snapped to 22 above the top; any
					// deeper means it ran into the tile's side, and it dies.
					for (int i = 0; i < groundAnimationDraws.size(); i++) {
						if (groundAnimationDraws.get(i).type == 1) {
							if ((runner.x > groundAnimationDraws.get(i).x
									- ground_Bitmap[0].getWidth() / 2)
									&& (runner.x < groundAnimationDraws.get(i).x
											+ ground_Bitmap[0].getWidth() / 2)) {
								if (runner.y + nextFrame.getHeight() / 2 > groundAnimationDraws
										.get(i).y - ground_Bitmap[0].getHeight() / 2) {
									isOntheGround = true;
									// At beishu 1 with a tile at y 240, the top is 160, and the
									// snap puts the centre at 138 and the 60-pixel frame's bottom
									// at 168, 8 pixels in. Running from a tile at y 290 (bottom at
									// 218) onto one at 240 puts the bottom 58 pixels in, past 38,
									// so a 50-pixel rise kills.
									if (runner.y + nextFrame.getHeight() / 2 > groundAnimationDraws
											.get(i).y
											- ground_Bitmap[0].getHeight() / 2
											+ 38 * GameUtil.beishu) {
										isOntheGround = false;
										runnerIt.remove();
										isRemove = true;
										isRunnerDead = true;
										addAnimationDraw(new AnimationDraw(runner.x,
												runner.y, runner_Body_Bitmap, 100,
												true, 11));
									} else {
										if (!isRunnerDead) {
											runner.y = groundAnimationDraws.get(i).y
													- ground_Bitmap[0].getHeight() / 2
													- 22 * GameUtil.beishu;
										}
										// Stops the scan at the first tile that supports the
										// runner.
										i = groundAnimationDraws.size();
									}
								}
							}
						}
					}

					// Touching a tile during a jump (type 1 or 2) is a landing: runner_state goes
					// back to 0 and a running animation replaces the jump at the same spot.
					if (isOntheGround) {
						if (!isRemove) {
							if (runner.type == 1) {
								runner_state = 0;
								addRunnerAnimationDraw(new RunnerAnimationDraw(
										runner.x, runner.y, runner_Body_Bitmap,
										40, true, 0));
								runnerIt.remove();
								continue;
							} else if (runner.type == 2) {
								runner_state = 0;
								addRunnerAnimationDraw(new RunnerAnimationDraw(
										runner.x, runner.y, runner_Body_Bitmap,
										40, true, 0));
								runnerIt.remove();
								continue;
							}
						}

					} else {
						if (runner.type == 1) {
							// Ballistic arc over elapsed wall-clock time, counted in units of 100 ms.
							// Worked example: with v_y = -40 and beishu 1, the height is
							// lowest at elapsed = 4 (400 ms), -160 + 80 = 80 px above begin_y.
							float elapsed = (float) ((System.currentTimeMillis() - runner.jumpTime) * 0.01);
							runner.y = (float) (runner.begin_y + runner.v_y * elapsed + 5.0
									* GameUtil.beishu * elapsed * elapsed);
						} else if (runner.type == 2) {
							// The second jump follows the same arc formula from its own begin_y
							// and jumpTime.
							float elapsed = (float) ((System.currentTimeMillis() - runner.jumpTime) * 0.01);
							runner.y = (float) (runner.begin_y + runner.v_y * elapsed + 5.0
									* GameUtil.beishu * elapsed * elapsed);
						} else if (!isRemove) {
							runner_state = 1;
							addRunnerAnimationDraw(new RunnerAnimationDraw(
									runner.x, runner.y - 15 * GameUtil.beishu,
									runner_jump1_Bitmap, 40, true, 1, 0,
									10 * GameUtil.beishu));
							runnerIt.remove();
							continue;
						}
					}

					if (!isRemove) {
						// runner_state 1 while the animation is not already type 1 starts the
						// first jump. A value of 2 while the animation is not type 2 starts the
						// second jump from wherever the runner is, so a jump can be doubled in
						// mid-air; this class itself only assigns 0 and 1.
						if (runner_state == 1 && runner.type != 1) {
							// The 15-pixel lift matters: from a snapped bottom 8 pixels into the
							// tile, it leaves the bottom 7 pixels above the top, so the landing
							// check does not end the jump on its first frame.
							addRunnerAnimationDraw(new RunnerAnimationDraw(
									runner.x, runner.y - 15 * GameUtil.beishu,
									runner_jump1_Bitmap, 40, true, 1, 0,
									-40 * GameUtil.beishu));
							runnerIt.remove();
							continue;
						}
						if (runner_state == 2 && runner.type != 2) {
							addRunnerAnimationDraw(new RunnerAnimationDraw(
									runner.x, runner.y - 15 * GameUtil.beishu,
									runner_jump2_Bitmap, 40, true, 2, 0,
									-40 * GameUtil.beishu));
							runnerIt.remove();
							continue;
						}
					}

				}
			}
		}
	}

	/**
	 * Rolls 1 to 6 with equal odds, so every call spawns exactly one homing type 1 flyer at the
	 * top edge: odd rolls enter at x 600 scaled on the right, even rolls at -60 on the left. The
	 * pairs differ in bitmap set (125, 95 and 125 pixels) and in the number passed after the type:
	 * 10, 25 or 35.
	 */
	public void addFlyGuaiWu() {
		int isGen = (int) (Math.random() * 6) + 1;
		if (isGen == 1) {
			addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(600*GameUtil.beishu, 0*GameUtil.beishu,
					guaiwu1_Bitmap, 50, true,
					1, 10,
					groundNum));
		} else if (isGen == 2) {
			addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(-60*GameUtil.beishu, 0*GameUtil.beishu,
					guaiwu1_Bitmap, 50, true,
					1, 10,
					groundNum));
		} else if (isGen == 3) {
			addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(600*GameUtil.beishu, 0*GameUtil.beishu,
					guaiwu3_Bitmap, 50, true,
					1, 25,
					groundNum));
		} else if (isGen == 4) {
			addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(-60*GameUtil.beishu, 0*GameUtil.beishu,
					guaiwu3_Bitmap, 50, true,
					1, 25,
					groundNum));
		} else if (isGen == 5) {
			addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(600*GameUtil.beishu, 0*GameUtil.beishu,
					guaiwu4_Bitmap, 50, true,
					1, 35,
					groundNum));
		} else if (isGen == 6) {
			addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(-60*GameUtil.beishu, 0*GameUtil.beishu,
					guaiwu4_Bitmap, 50, true,
					1, 35,
					groundNum));
		}
	}

	/**
	 * Each of the six add methods only appends to a buffer under the lock on this object, so it
	 * can be called from any thread or from inside a draw pass; the item joins its live list at
	 * that layer's next merge, at the latest on the following frame.
	 */
	public void addAnimationDraw(AnimationDraw animationDraw) {
		synchronized (this) {
			buffers.add(animationDraw);
		}
	}

	public void addGuaiWuAnimationDraw(GuaiWuAnimationDraw animationDraw) {
		synchronized (this) {
			guaiWuBuffers.add(animationDraw);
		}
	}

	public void addGroundAnimationDraw(GroundAnimationDraw animationDraw) {
		synchronized (this) {
			groundBuffers.add(animationDraw);
		}
	}

	public void addRunnerAnimationDraw(RunnerAnimationDraw animationDraw) {
		synchronized (this) {
			runnerBuffers.add(animationDraw);
		}
	}

	public void addBulletAnimationDraw(BulletAnimationDraw animationDraw) {
		synchronized (this) {
			bulletBuffers.add(animationDraw);
		}
	}

	public void addToolAnimationDraw(ToolAnimationDraw animationDraw) {
		synchronized (this) {
			toolBuffers.add(animationDraw);
		}
	}

	/**
	 * Only clears the loop flag; the frame in progress still finishes and is posted.
	 */
	public void stopDrawing() {
		this.running = false;
	}

	/**
	 * Sends a message to the handler given at construction: mode 1 carries end_game 0, mode 2 also
	 * carries level_up 4, and any other mode sends nothing. It locks surfaceHolder like run does,
	 * so a call from another thread waits until the current frame is posted.
	 */
	public void setState(int mode, CharSequence message) {
		synchronized (surfaceHolder) {
			if (message != null) {
				message = message + "\n";
			} else {
				message = "";
			}
			if (mode == 1) {
				Message msg = mHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("end_game", 0);
				msg.setData(b);
				mHandler.sendMessage(msg);
			} else if (mode == 2) {
				Message msg = mHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("end_game", 0);
				b.putInt("level_up", 4);
				msg.setData(b);
				mHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Every resource is decoded and scaled by GameUtil.beishu, so sizes and positions in this
	 * class are written at base scale and multiplied out. It ends by seeding the runner and the
	 * first tiles through the buffers, which is why the constructor calls it last.
	 */
	public void prepareImage(Context context) {
		jump_Bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.jump_btn), (int) (60 * GameUtil.beishu),
				(int) (60 * GameUtil.beishu), true);

		aimTarget_Bitmap = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.aim_target), (int) (20 * GameUtil.beishu),
				(int) (20 * GameUtil.beishu), true);

		// Eleven entries: ten digits plus the separator glyph at index 10 that the score bar
		// places before the needed xp.
		number_bitmap = new Bitmap[11];
		number_bitmap[0] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.number_0), (int) (20 * GameUtil.beishu),
				(int) (20 * GameUtil.beishu), true);
		number_bitmap[1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.number_1), (int) (20 * GameUtil.beishu),
				(int) (20 * GameUtil.beishu), true);
		number_bitmap[2] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.number_2), (int) (20 * GameUtil.beishu),
				(int) (20 * GameUtil.beishu), true);
		number_bitmap[3] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.number_3), (int) (20 * GameUtil.beishu),
				(int) (20 * GameUtil.beishu), true);
		number_bitmap[4] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.number_4), (int) (20 * GameUtil.beishu),
				(int) (20 * GameUtil.beishu), true);
		number_bitmap[5] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.number_5), (int) (20 * GameUtil.beishu),
				(int) (20 * GameUtil.beishu), true);
		number_bitmap[6] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.number_6), (int) (20 * GameUtil.beishu),
				(int) (20 * GameUtil.beishu), true);
		number_bitmap[7] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.number_7), (int) (20 * GameUtil.beishu),
				(int) (20 * GameUtil.beishu), true);
		number_bitmap[8] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.number_8), (int) (20 * GameUtil.beishu),
				(int) (20 * GameUtil.beishu), true);
		number_bitmap[9] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.number_9), (int) (20 * GameUtil.beishu),
				(int) (20 * GameUtil.beishu), true);
		number_bitmap[10] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.number_no3), (int) (20 * GameUtil.beishu),
				(int) (20 * GameUtil.beishu), true);
		runner_shile_Bitmap = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.shiel), (int) (60 * GameUtil.beishu),
				(int) (60 * GameUtil.beishu), true);

		mainBg = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.mainbg), (int) GameUtil.w, (int) GameUtil.h,
				true);
		
		sunBg = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.sun_bitmap), (int) (100*GameUtil.beishu), (int) (100*GameUtil.beishu),
				true);
		bouns_x_bitmap = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.bouns_x_bitmap), (int) (60 * GameUtil.beishu), (int) (40 * GameUtil.beishu),
				true);
		player_level_bitmap = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.player_level_bitmap), (int) (60 * GameUtil.beishu), (int) (40 * GameUtil.beishu),
				true);
		score_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.score_bitmap), (int) (60 * GameUtil.beishu),
				(int) (40 * GameUtil.beishu), true);
		xp_bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.xp_bitmap), (int) (60 * GameUtil.beishu),
				(int) (40 * GameUtil.beishu), true);

		ground_Bitmap = new Bitmap[1];
		ground_Bitmap[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.ground), (int) (100 * GameUtil.beishu), (int) (160 * GameUtil.beishu),
				true);

		runner_Body_Bitmap = new Bitmap[15];
		runner_Body_Bitmap[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.run_1), (int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		runner_Body_Bitmap[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.run_2), (int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		runner_Body_Bitmap[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.run_3), (int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		runner_Body_Bitmap[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.run_4), (int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		runner_Body_Bitmap[4] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.run_5), (int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		runner_Body_Bitmap[5] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.run_6), (int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		runner_Body_Bitmap[6] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.run_7), (int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		runner_Body_Bitmap[7] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.run_8), (int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		runner_Body_Bitmap[8] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.run_9), (int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		runner_Body_Bitmap[9] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.run_10), (int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		runner_Body_Bitmap[10] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.run_11), (int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		runner_Body_Bitmap[11] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.run_12), (int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		runner_Body_Bitmap[12] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.run_13), (int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		runner_Body_Bitmap[13] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.run_14), (int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		runner_Body_Bitmap[14] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.run_15), (int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		// The jump poses reuse single running frames, run_5 for the first jump and run_15 for the
		// second.
		runner_jump1_Bitmap = new Bitmap[1];
		runner_jump1_Bitmap[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.run_5), (int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		runner_jump2_Bitmap = new Bitmap[1];
		runner_jump2_Bitmap[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.run_15), (int) (60 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		runner_fire_Bitmap = new Bitmap[5];
		runner_fire_Bitmap[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.gun_1), (int) (60 * GameUtil.beishu), (int) (20 * GameUtil.beishu),
				true);
		runner_fire_Bitmap[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.gun_2), (int) (60 * GameUtil.beishu), (int) (20 * GameUtil.beishu),
				true);
		runner_fire_Bitmap[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.gun_3), (int) (60 * GameUtil.beishu), (int) (20 * GameUtil.beishu),
				true);
		runner_fire_Bitmap[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.gun_4), (int) (60 * GameUtil.beishu), (int) (20 * GameUtil.beishu),
				true);
		runner_fire_Bitmap[4] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.gun_5), (int) (60 * GameUtil.beishu), (int) (20 * GameUtil.beishu),
				true);

		runner_fire_left_Bitmap = new Bitmap[5];
		runner_fire_left_Bitmap[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.gun_1_left), (int) (60 * GameUtil.beishu), (int) (30 * GameUtil.beishu),
				true);
		runner_fire_left_Bitmap[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.gun_2_left), (int) (60 * GameUtil.beishu), (int) (30 * GameUtil.beishu),
				true);
		runner_fire_left_Bitmap[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.gun_3_left), (int) (60 * GameUtil.beishu), (int) (30 * GameUtil.beishu),
				true);
		runner_fire_left_Bitmap[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.gun_4_left), (int) (60 * GameUtil.beishu), (int) (30 * GameUtil.beishu),
				true);
		runner_fire_left_Bitmap[4] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.gun_5_left), (int) (60 * GameUtil.beishu), (int) (30 * GameUtil.beishu),
				true);

		bullet_Bitmap = new Bitmap[1];
		bullet_Bitmap[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.zidan), (int) (10 * GameUtil.beishu), (int) (4 * GameUtil.beishu),
				true);

		// The three flying sets share the same five frames at 125, 95 and 125 scaled pixels; the
		// contact and bullet-hit radii follow these widths.
		guaiwu1_Bitmap = new Bitmap[5];
		guaiwu1_Bitmap[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.feiguai_1), (int) (125 * GameUtil.beishu), (int) (125 * GameUtil.beishu),
				true);
		guaiwu1_Bitmap[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.feiguai_2), (int) (125 * GameUtil.beishu), (int) (125 * GameUtil.beishu),
				true);
		guaiwu1_Bitmap[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.feiguai_3), (int) (125 * GameUtil.beishu), (int) (125 * GameUtil.beishu),
				true);
		guaiwu1_Bitmap[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.feiguai_4), (int) (125 * GameUtil.beishu), (int) (125 * GameUtil.beishu),
				true);
		guaiwu1_Bitmap[4] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.feiguai_5), (int) (125 * GameUtil.beishu), (int) (125 * GameUtil.beishu),
				true);

		guaiwu3_Bitmap = new Bitmap[5];
		guaiwu3_Bitmap[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.feiguai_1), (int) (95 * GameUtil.beishu), (int) (95 * GameUtil.beishu),
				true);
		guaiwu3_Bitmap[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.feiguai_2), (int) (95 * GameUtil.beishu), (int) (95 * GameUtil.beishu),
				true);
		guaiwu3_Bitmap[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.feiguai_3), (int) (95 * GameUtil.beishu), (int) (95 * GameUtil.beishu),
				true);
		guaiwu3_Bitmap[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.feiguai_4), (int) (95 * GameUtil.beishu), (int) (95 * GameUtil.beishu),
				true);
		guaiwu3_Bitmap[4] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.feiguai_5), (int) (95 * GameUtil.beishu), (int) (95 * GameUtil.beishu),
				true);

		guaiwu4_Bitmap = new Bitmap[5];
		guaiwu4_Bitmap[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.feiguai_1), (int) (125 * GameUtil.beishu), (int) (125 * GameUtil.beishu),
				true);
		guaiwu4_Bitmap[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.feiguai_2), (int) (125 * GameUtil.beishu), (int) (125 * GameUtil.beishu),
				true);
		guaiwu4_Bitmap[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.feiguai_3), (int) (125 * GameUtil.beishu), (int) (125 * GameUtil.beishu),
				true);
		guaiwu4_Bitmap[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.feiguai_4), (int) (125 * GameUtil.beishu), (int) (125 * GameUtil.beishu),
				true);
		guaiwu4_Bitmap[4] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.feiguai_5), (int) (125 * GameUtil.beishu), (int) (125 * GameUtil.beishu),
				true);
		// Ground monsters come in two sets, seven frames of 120 by 60 here and nine frames of 80
		// by 80 in guaiwu2_Bitmap; addGround chooses between them at random.
		guaiwuGou_Bitmap = new Bitmap[7];
		guaiwuGou_Bitmap[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.guaishou1_1), (int) (120 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		guaiwuGou_Bitmap[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.guaishou1_2), (int) (120 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		guaiwuGou_Bitmap[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.guaishou1_3), (int) (120 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		guaiwuGou_Bitmap[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.guaishou1_4), (int) (120 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		guaiwuGou_Bitmap[4] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.guaishou1_5), (int) (120 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		guaiwuGou_Bitmap[5] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.guaishou1_6), (int) (120 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);
		guaiwuGou_Bitmap[6] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.guaishou1_7), (int) (120 * GameUtil.beishu), (int) (60 * GameUtil.beishu),
				true);

		guaiwu2_Bitmap = new Bitmap[9];
		guaiwu2_Bitmap[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.diguai_1), (int) (80 * GameUtil.beishu), (int) (80 * GameUtil.beishu),
				true);
		guaiwu2_Bitmap[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.diguai_2), (int) (80 * GameUtil.beishu), (int) (80 * GameUtil.beishu),
				true);
		guaiwu2_Bitmap[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.diguai_3), (int) (80 * GameUtil.beishu), (int) (80 * GameUtil.beishu),
				true);
		guaiwu2_Bitmap[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.diguai_4), (int) (80 * GameUtil.beishu), (int) (80 * GameUtil.beishu),
				true);
		guaiwu2_Bitmap[4] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.diguai_5), (int) (80 * GameUtil.beishu), (int) (80 * GameUtil.beishu),
				true);
		guaiwu2_Bitmap[5] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.diguai_6), (int) (80 * GameUtil.beishu), (int) (80 * GameUtil.beishu),
				true);
		guaiwu2_Bitmap[6] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.diguai_7), (int) (80 * GameUtil.beishu), (int) (80 * GameUtil.beishu),
				true);
		guaiwu2_Bitmap[7] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.diguai_8), (int) (80 * GameUtil.beishu), (int) (80 * GameUtil.beishu),
				true);
		guaiwu2_Bitmap[8] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.diguai_9), (int) (80 * GameUtil.beishu), (int) (80 * GameUtil.beishu),
				true);

		deadBlood_Bitmap = new Bitmap[9];
		deadBlood_Bitmap[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_1), (int) (65 * GameUtil.beishu), (int) (65 * GameUtil.beishu),
				true);
		deadBlood_Bitmap[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_2), (int) (65 * GameUtil.beishu), (int) (65 * GameUtil.beishu),
				true);
		deadBlood_Bitmap[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_3), (int) (65 * GameUtil.beishu), (int) (65 * GameUtil.beishu),
				true);
		deadBlood_Bitmap[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_4), (int) (65 * GameUtil.beishu), (int) (65 * GameUtil.beishu),
				true);
		deadBlood_Bitmap[4] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_5), (int) (65 * GameUtil.beishu), (int) (65 * GameUtil.beishu),
				true);
		deadBlood_Bitmap[5] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_6), (int) (65 * GameUtil.beishu), (int) (65 * GameUtil.beishu),
				true);
		deadBlood_Bitmap[6] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_7), (int) (65 * GameUtil.beishu), (int) (65 * GameUtil.beishu),
				true);
		deadBlood_Bitmap[7] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_8), (int) (65 * GameUtil.beishu), (int) (65 * GameUtil.beishu),
				true);
		deadBlood_Bitmap[8] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_9), (int) (65 * GameUtil.beishu), (int) (65 * GameUtil.beishu),
				true);

		small_blood_Bitmap = new Bitmap[6];
		small_blood_Bitmap[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_1), (int) (35 * GameUtil.beishu), (int) (35 * GameUtil.beishu),
				true);
		small_blood_Bitmap[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_2), (int) (35 * GameUtil.beishu), (int) (35 * GameUtil.beishu),
				true);
		small_blood_Bitmap[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_3), (int) (35 * GameUtil.beishu), (int) (35 * GameUtil.beishu),
				true);
		small_blood_Bitmap[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_4), (int) (35 * GameUtil.beishu), (int) (35 * GameUtil.beishu),
				true);
		small_blood_Bitmap[4] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_5), (int) (35 * GameUtil.beishu), (int) (35 * GameUtil.beishu),
				true);
		small_blood_Bitmap[5] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(context.getResources(),
						R.drawable.blood_6), (int) (35 * GameUtil.beishu), (int) (35 * GameUtil.beishu),
				true);

		// The runner starts at (160, 20) scaled, far above the tiles. Its first pass finds no tile
		// under it and turns it into a falling type 1 animation that lands on the row below.
		addRunnerAnimationDraw(new RunnerAnimationDraw(160 * GameUtil.beishu, 20
				* GameUtil.beishu, runner_Body_Bitmap, 40, true, 0));

		// Fourteen solid tiles at y 240, from x -30 to 1010 scaled, 80 apart and numbered 1 to 14;
		// the leftmost one passes -100 and is first to be recycled after about 18 frames.
		addGroundAnimationDraw(new GroundAnimationDraw(-30 * GameUtil.beishu,
				240 * GameUtil.beishu, ground_Bitmap, 1000, true, 1, 1));
		addGroundAnimationDraw(new GroundAnimationDraw(50 * GameUtil.beishu,
				(240) * GameUtil.beishu, ground_Bitmap, 1000, true, 1, 2));
		addGroundAnimationDraw(new GroundAnimationDraw(130 * GameUtil.beishu,
				(240) * GameUtil.beishu, ground_Bitmap, 1000, true, 1, 3));
		addGroundAnimationDraw(new GroundAnimationDraw(210 * GameUtil.beishu,
				(240) * GameUtil.beishu, ground_Bitmap, 1000, true, 1, 4));
		addGroundAnimationDraw(new GroundAnimationDraw(290 * GameUtil.beishu,
				(240) * GameUtil.beishu, ground_Bitmap, 1000, true, 1, 5));
		addGroundAnimationDraw(new GroundAnimationDraw(370 * GameUtil.beishu,
				(240) * GameUtil.beishu, ground_Bitmap, 1000, true, 1, 6));
		addGroundAnimationDraw(new GroundAnimationDraw(450 * GameUtil.beishu,
				(240) * GameUtil.beishu, ground_Bitmap, 1000, true, 1, 7));
		addGroundAnimationDraw(new GroundAnimationDraw(530 * GameUtil.beishu,
				(240) * GameUtil.beishu, ground_Bitmap, 1000, true, 1, 8));
		addGroundAnimationDraw(new GroundAnimationDraw(610 * GameUtil.beishu,
				(240) * GameUtil.beishu, ground_Bitmap, 1000, true, 1, 9));
		addGroundAnimationDraw(new GroundAnimationDraw(690 * GameUtil.beishu,
				(240) * GameUtil.beishu, ground_Bitmap, 1000, true, 1, 10));
		addGroundAnimationDraw(new GroundAnimationDraw(770 * GameUtil.beishu,
				(240) * GameUtil.beishu, ground_Bitmap, 1000, true, 1, 11));
		addGroundAnimationDraw(new GroundAnimationDraw(850 * GameUtil.beishu,
				(240) * GameUtil.beishu, ground_Bitmap, 1000, true, 1, 12));
		addGroundAnimationDraw(new GroundAnimationDraw(930 * GameUtil.beishu,
				(240) * GameUtil.beishu, ground_Bitmap, 1000, true, 1, 13));
		addGroundAnimationDraw(new GroundAnimationDraw(1010 * GameUtil.beishu,
				(240) * GameUtil.beishu, ground_Bitmap, 1000, true, 1, 14));

		// addGround increments before use, so the first recycled tile gets number 16.
		groundNum = 15;
	}

	/**
	 * commit writes synchronously on the calling thread, which here is the draw thread, once per
	 * xp pickup.
	 */
	public void SaveRunnerXp() {
		sharedPreferences.edit().putInt("xp", runner_xp_inGame).commit();
	}

	/**
	 * The needed xp is the square of the level for levels 1 to 12 (level 7 needs 49), and the
	 * level is stored capped at 12. It runs at construction and after each level-up.
	 */
	public void SaveRunnerLevel() {
		if (runner_level_inGame == 1) {
			runner_need_xp_inGame = 1;
		} else if (runner_level_inGame == 2) {
			runner_need_xp_inGame = 4;
		} else if (runner_level_inGame == 3) {
			runner_need_xp_inGame = 9;
		} else if (runner_level_inGame == 4) {
			runner_need_xp_inGame = 16;
		} else if (runner_level_inGame == 5) {
			runner_need_xp_inGame = 25;
		} else if (runner_level_inGame == 6) {
			runner_need_xp_inGame = 36;
		} else if (runner_level_inGame == 7) {
			runner_need_xp_inGame = 49;
		} else if (runner_level_inGame == 8) {
			runner_need_xp_inGame = 64;
		} else if (runner_level_inGame == 9) {
			runner_need_xp_inGame = 81;
		} else if (runner_level_inGame == 10) {
			runner_need_xp_inGame = 100;
		} else if (runner_level_inGame == 11) {
			runner_need_xp_inGame = 121;
		} else if (runner_level_inGame == 12) {
			runner_need_xp_inGame = 144;
		}
		if (runner_level_inGame > 12) {
			runner_level_inGame = 12;
		}
		sharedPreferences.edit().putInt("level", runner_level_inGame).commit();
	}

	/**
	 * Rolls four independent values: a 50 percent gap roll, a 50 percent choice between two
	 * heights, a 1 in 12 chance (value 8) of a ground monster on the new tile, and a 50 percent
	 * pick between the two ground monster sets. Every branch places the tile 80 scaled pixels
	 * after the last tile of the live list and gives it the new groundNum, which the monster also
	 * receives so drawGuaiWuAnimation can keep it on that tile.
	 */
	public void addGround(float x) {
		int isHasGround = (int) (Math.random() * 2);
		int gaodu = (int) (Math.random() * 2);
		int isDiGuai = (int) (Math.random() * 12);
		int isDiGuai_type = (int) (Math.random() * 2);
		// Locks the list object rather than this. The list is only read here; the new tile goes
		// through addGroundAnimationDraw, which writes the buffer under the lock on this.
		synchronized (groundAnimationDraws) {
			GroundAnimationDraw lastGd;
			groundNum++;
			// Gap roll: after two gaps in a row a solid tile is forced at 290 or 340. With more
			// than two gaps already listed, a solid tile follows, keeping the last tile's height
			// unless that tile was a gap. Otherwise a gap tile is made and counted. So there are
			// at most two gaps in a row and three in the list.
			if (isHasGround == 0) {
				if (groundAnimationDraws.size() > 5) {
					if (groundAnimationDraws.get(groundAnimationDraws.size() - 1).type == 0
							&& groundAnimationDraws.get(
									groundAnimationDraws.size() - 2).type == 0) {
						lastGd = groundAnimationDraws.get(groundAnimationDraws
								.size() - 1);
						addGroundAnimationDraw(new GroundAnimationDraw(lastGd.x
								+ 80 * GameUtil.beishu, (290 + 50 * gaodu)
								* GameUtil.beishu, ground_Bitmap, 1000, true,
								1, groundNum));
						if (isDiGuai == 8) {
							if (isDiGuai_type == 0) {
								addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(lastGd.x
										+ 80 * GameUtil.beishu, (290 + (50 + 10)
										* gaodu)
										* GameUtil.beishu - 112 * GameUtil.beishu,
										guaiwu2_Bitmap, 100, true,
										2, 10,
										groundNum));
							} else {
								addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(lastGd.x
										+ 80 * GameUtil.beishu, (290 + (50 + 10)
										* gaodu)
										* GameUtil.beishu - 100 * GameUtil.beishu,
										guaiwuGou_Bitmap, 100, true,
										2, 10,
										groundNum));
							}
						}
					} else if (no_groundNum > (2)) {
						if (groundAnimationDraws
								.get(groundAnimationDraws.size() - 1).type == 1) {
							lastGd = groundAnimationDraws.get(groundAnimationDraws
									.size() - 1);
							addGroundAnimationDraw(new GroundAnimationDraw(lastGd.x
									+ 80 * GameUtil.beishu, lastGd.y, ground_Bitmap,
									1000, true, 1,
									groundNum));
							// A monster centred 112 above the tile centre, in the 80-pixel set,
							// hangs 40 down: with lastGd.y at 240 its centre is at 128 and its
							// bottom at 168, 8 pixels below the tile top at 160. The 60-pixel set
							// at 100 above ends 10 pixels in.
							if (isDiGuai == 8) {
								if (isDiGuai_type == 0) {
									addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(lastGd.x
											+ 80
											* GameUtil.beishu,
											lastGd.y- 112 * GameUtil.beishu,
											guaiwu2_Bitmap, 100, true,
											2, 10,
											groundNum));
								} else {
									addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(lastGd.x
											+ 80
											* GameUtil.beishu,
											lastGd.y- 100 * GameUtil.beishu,
											guaiwuGou_Bitmap, 100, true,
											2, 10,
											groundNum));
								}
							}
						} else {
							lastGd = groundAnimationDraws.get(groundAnimationDraws
									.size() - 1);
							addGroundAnimationDraw(new GroundAnimationDraw(lastGd.x
									+ 80 * GameUtil.beishu, (290 + 50 * gaodu)
									* GameUtil.beishu, ground_Bitmap, 1000, true,
									1, groundNum));
							if (isDiGuai == 8) {
								if (isDiGuai_type == 0) {
									addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(lastGd.x
											+ 80
											* GameUtil.beishu,
											(290 + 50 * gaodu)
													* GameUtil.beishu - 112
													* GameUtil.beishu,
											guaiwu2_Bitmap, 100, true,
											2, 10,
											groundNum));
								} else {
									addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(lastGd.x
											+ 80
											* GameUtil.beishu,
											(290 + 50 * gaodu)
													* GameUtil.beishu - 100
													* GameUtil.beishu,
											guaiwuGou_Bitmap, 100, true,
											2, 10,
											groundNum));
								}

							}
						}
					} else {
						// The gap is counted as soon as it is made, and the count drops when it
						// scrolls off in drawGroundAnimation; its y is never used for drawing or
						// contact.
						no_groundNum++;
						lastGd = groundAnimationDraws.get(groundAnimationDraws
								.size() - 1);
						addGroundAnimationDraw(new GroundAnimationDraw(lastGd.x
								+ 80 * GameUtil.beishu, (290 + 50 * gaodu)
								* GameUtil.beishu, ground_Bitmap, 1000, true,
								0, groundNum));
					}
				} else {
					// While five or fewer tiles are listed, the gap roll places a solid tile at
					// 290 instead, so a short list never gains a gap.
					lastGd = groundAnimationDraws.get(groundAnimationDraws.size() - 1);
					addGroundAnimationDraw(new GroundAnimationDraw(lastGd.x + 80
							* GameUtil.beishu, 290 * GameUtil.beishu, ground_Bitmap,
							1000, true, 1, groundNum));
					if (isDiGuai == 8) {
						if (isDiGuai_type == 0) {
							addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(lastGd.x
									+ 80 * GameUtil.beishu, 290 * GameUtil.beishu
									- 112 * GameUtil.beishu, guaiwu2_Bitmap, 100,
									true, 2, 10,
									groundNum));
						} else {
							addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(lastGd.x
									+ 80 * GameUtil.beishu, 290 * GameUtil.beishu
									- 100 * GameUtil.beishu, guaiwuGou_Bitmap,
									100, true, 2, 10,
									groundNum));
						}
					}
				}
			} else if (isHasGround == 1) {
				// Solid roll: with more than five tiles listed, a solid tile after a solid tile
				// keeps its height, so the level changes only after a gap, where it rolls 240 or
				// 290. Together with the gap branch this gives ground heights of 240, 290 and 340
				// scaled.
				if (groundAnimationDraws.size() > 5) {
					if (groundAnimationDraws.get(groundAnimationDraws.size() - 1).type == 1) {
						lastGd = groundAnimationDraws.get(groundAnimationDraws
								.size() - 1);
						addGroundAnimationDraw(new GroundAnimationDraw(lastGd.x
								+ 80 * GameUtil.beishu, lastGd.y, ground_Bitmap,
								1000, true, 1,
								groundNum));
						if (isDiGuai == 8) {
							if (isDiGuai_type == 0) {
								addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(lastGd.x
										+ 80 * GameUtil.beishu, lastGd.y
										- 112 * GameUtil.beishu, guaiwu2_Bitmap,
										100, true, 2,
										10, groundNum));
							} else {
								addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(lastGd.x
										+ 80 * GameUtil.beishu, lastGd.y
										- 100 * GameUtil.beishu, guaiwuGou_Bitmap,
										100, true, 2,
										10, groundNum));
							}
						}
					} else {
						lastGd = groundAnimationDraws.get(groundAnimationDraws
								.size() - 1);
						addGroundAnimationDraw(new GroundAnimationDraw(lastGd.x
								+ 80 * GameUtil.beishu, (240 + 50 * gaodu)
								* GameUtil.beishu, ground_Bitmap, 1000, true,
								1, groundNum));
						if (isDiGuai == 8) {
							if (isDiGuai_type == 0) {
								addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(lastGd.x
										+ 80 * GameUtil.beishu, (240 + 50
										* gaodu)
										* GameUtil.beishu - 112 * GameUtil.beishu,
										guaiwu2_Bitmap, 100, true,
										2, 10,
										groundNum));
							} else {
								addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(lastGd.x
										+ 80 * GameUtil.beishu, (240 + 50
										* gaodu)
										* GameUtil.beishu - 100 * GameUtil.beishu,
										guaiwuGou_Bitmap, 100, true,
										2, 10,
										groundNum));
							}
						}
						toolNum++;
					}
				} else {
					// A short list rolls a fresh height of 240 or 290 whatever the last tile was.
					lastGd = groundAnimationDraws.get(groundAnimationDraws.size() - 1);
					addGroundAnimationDraw(new GroundAnimationDraw(lastGd.x + 80
							* GameUtil.beishu, (240 + 50 * gaodu)
							* GameUtil.beishu, ground_Bitmap, 1000, true,
							1, groundNum));
					if (isDiGuai == 8) {
						if (isDiGuai_type == 0) {
							addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(lastGd.x
									+ 80 * GameUtil.beishu, (240 + 50 * gaodu)
									* GameUtil.beishu - 112 * GameUtil.beishu,
									guaiwu2_Bitmap, 100, true,
									2, 10, groundNum));
						} else {
							addGuaiWuAnimationDraw(new GuaiWuAnimationDraw(lastGd.x
									+ 80 * GameUtil.beishu, (240 + 50 * gaodu)
									* GameUtil.beishu - 100 * GameUtil.beishu,
									guaiwuGou_Bitmap, 100, true,
									2, 10, groundNum));
						}
					}
				}

			}

		}
	}
}
