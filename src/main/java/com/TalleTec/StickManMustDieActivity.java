/*
 * Runs the game full screen. It records the display size and the layout scale in GameUtil, then
 * inflates the game layout. It then gives the game view the end-of-game overlay, its back button
 * and the screen width for the background.
 */
package com.TalleTec;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * Game screen: the full-screen SurfaceAnimationView, with the end-of-game overlay over it.
 */
public class StickManMustDieActivity extends Activity {

	private SurfaceAnimationView gameView;
	private DisplayMetrics dm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉部件栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去掉状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// GameUtil is read once the surface is created, so it is filled before the layout. beishu
		// scales the 480 by 320 layout so that all of it fits on this screen.
		dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		GameUtil.context = this;
		GameUtil.w = dm.widthPixels;
		GameUtil.h = dm.heightPixels;
		// The smaller ratio wins, so on a 1600 by 720 screen the height's 720/320 sets the scale
		// rather than 1600/480, and the layout never runs off the short side.
		GameUtil.beishu = Math.min(GameUtil.w / 480, GameUtil.h / 320);

		setContentView(R.layout.game);
		gameView = findViewById(R.id.game_view);
		gameView.setBackToMain(findViewById(R.id.end_game_UI),
				findViewById(R.id.back_to_main));
		gameView.creatBackGround(dm.widthPixels);
	}
}
