/*
 * Static game state shared across the process, plus helpers that read and write unlocked level and
 * star counts in the "zombie_level" SharedPreferences file. The static context must be assigned
 * before any of the four helpers is called, or they throw NullPointerException.
 */
package com.TalleTec;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

public class GameUtil {
	public static Context context;

	public static int level = 1;// 选关模块
	public static boolean music = true;
	public static boolean sound = true;

	public static int demage = 5;
	public static float h;
	public static float w;
	public static float beishu;
	public static AudioManager am;// 音量管理器

	public static int getLevel() {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"zombie_level", Context.MODE_PRIVATE);
		// Defaults to 1 when nothing is stored. The static level field is left unchanged.
		return sharedPreferences.getInt("level", 1); // 当前解锁的关卡
	}

	public static void setLevel(int unlocked_level) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"zombie_level", Context.MODE_PRIVATE);
		// commit writes synchronously; its boolean success result is ignored, and the static level
		// field is not updated.
		sharedPreferences.edit().putInt("level", unlocked_level).commit();
	}

	public static int getStar(int level) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"zombie_level", Context.MODE_PRIVATE);
		// The key is built per level, so level 3 reads "level_star3". It returns 0 when nothing
		// was ever stored.
		return sharedPreferences.getInt("level_star" + level, 0);
	}

	public static void setStar(int level, int star) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"zombie_level", Context.MODE_PRIVATE);
		sharedPreferences.edit().putInt("level_star" + level, star).commit();
	}
	
	
}
