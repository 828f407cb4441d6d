/*
 * Shows the level screen full screen with one play button that stops any background music and
 * opens StickManMustDieActivity. Music is also stopped in onPause and onDestroy. The lifecycle
 * methods otherwise only log.
 */
package com.TalleTec;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import java.util.HashMap;

public class LevelDetailActivity extends Activity {

	private ImageButton playButton;
	private float width = 480;
	private DisplayMetrics dm;
	public HashMap<Integer, Integer> soundPoolMap;
	public SoundPool soundPool;
	int streamVolume;
	MediaPlayer BigSound;

	private View.OnClickListener enter_game = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			StopBgSound();
			Intent intent = new Intent();
			intent.setClass(LevelDetailActivity.this, StickManMustDieActivity.class);
			// This activity does not call finish, so going back from the game returns to this
			// screen.
			startActivity(intent);
		}
	};

	/**
	 * Null-checked because BigSound may never be set; stop is called only while it is playing.
	 */
	public void StopBgSound() {
		if (BigSound != null) {
			if (BigSound.isPlaying()) {
				BigSound.stop();
			}
		}
	}

	public void play(int sound, int uLoop) {
		soundPool.play(soundPoolMap.get(sound), streamVolume, streamVolume, 1,
				uLoop, 1.0f);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉部件栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去掉状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.leveldetail);
		playButton = findViewById(R.id.level_play);
		playButton.setOnClickListener(enter_game);
	}

	// 销毁Activity
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 停止音乐的播放
		StopBgSound();

		Log.e(getClass().getName(), "onDestroy");
	}

	protected void onPause() {
		super.onPause();
		StopBgSound();

		Log.e(getClass().getName(), "onPause");
	}

	protected void onResume() {
		super.onResume();

		Log.e(getClass().getName(), "onResume");
	}
}
