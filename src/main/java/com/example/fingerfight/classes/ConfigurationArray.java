/*
 * Keeps the five integer game settings in one static array that every screen reads, and copies
 * them to and from a private shared preferences file, with one key per index.
 */
package com.example.fingerfight.classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The five game settings: 0 theme, 1 players (the player count minus one), 2 items, 3 difficulty
 * and 4 mode.
 */
public class ConfigurationArray {

	private static final String PREFERENCES = "Configuration";
	/**
	 * Defaults by index. The live array is a clone, so setConfiguration never writes into these,
	 * and retrieveConfiguration falls back to them for each key not yet saved.
	 */
	private static final int[] DEFAULTS = {2, 1, 1, 3, 1};
	private static int[] configuration = DEFAULTS.clone();

	public static void retrieveConfiguration(Context context){
		SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		for(int i = 0; i < configuration.length; i++)
			configuration[i] = preferences.getInt("configuration" + i, DEFAULTS[i]);
	}

	public static void saveConfiguration(Context context){
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
		for(int i = 0; i < configuration.length; i++)
			editor.putInt("configuration" + i, configuration[i]);
		editor.apply();
	}

	public static int getConfiguration(int index){
		return configuration[index];
	}

	public static void setConfiguration(int index, int value){
		configuration[index] = value;
	}
}
