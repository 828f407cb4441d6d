/*
 * Sets up the start screen full screen, then wires two buttons. The play button opens
 * StickManMustDieActivity and closes this screen; the level button opens LevelDetailActivity and
 * keeps it. An interstitial ad is requested in onCreate and shown from its load callback.
 * Background music is stopped before each navigation and again in onPause and onDestroy.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;

/**
 * Start screen: a full-screen layout with a play button and a level button. An interstitial ad is
 * requested on every onCreate.
 */
public class EntryActivity extends Activity {

	private ImageButton playButton;
	private float width = 480;
	private DisplayMetrics dm;
	public HashMap<Integer, Integer> soundPoolMap;
	public SoundPool soundPool;
	int streamVolume;
	MediaPlayer BigSound;
	private InterstitialAd mInterstitial;
	
	/**
	 * BigSound may be unset, so it is null-checked, and stop is called only while it is playing.
	 */
	public void StopBgSound() {
		if (BigSound != null) {
			if (BigSound.isPlaying()) {
				BigSound.stop();
			}
		}
	}
	
	/**
	 * Looks up the loaded sound ID by key; a missing key gives null, and unboxing it throws
	 * NullPointerException. streamVolume is used for both channels, with priority 1, uLoop as the
	 * loop count and playback rate 1.0.
	 */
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

		setContentView(R.layout.entry);
		 playButton = findViewById(R.id.entry_game);

		dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		playButton.setOnClickListener(enter_game);
		findViewById(R.id.entry_level).setOnClickListener(skill);

		if (BigSound != null) {
			BigSound.setVolume(1f, 1f);
		}
		
	    mInterstitial = new InterstitialAd(this);
    	mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Shows the ad as soon as it loads, with no user action. A failed load is only logged.
		mInterstitial.setAdListener( new AdListener() {public void onAdLoaded() {
				super.onAdLoaded();
				Log.e("onAdLoaded", "onAdLoaded");
				mInterstitial.show();
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				Log.e("onAdFailedToLoad", "onAdFailedToLoad");
			}
		});
		mInterstitial.loadAd(new AdRequest.Builder().build());
	}

	private View.OnClickListener enter_game = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			StopBgSound();
			Intent intent = new Intent();
			intent.setClass(EntryActivity.this, StickManMustDieActivity.class);
			startActivity(intent);
			// Finishing here takes the start screen off the back stack, unlike the level button
			// below.
			finish();
		}
	};

	private View.OnClickListener skill = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			StopBgSound();
			Intent intent = new Intent();
			intent.setClass(EntryActivity.this,
					LevelDetailActivity.class);
			startActivity(intent);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
