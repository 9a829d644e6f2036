package com.example.fingerfight.classes;

import belrador.fingerwars.R;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * The looping music of the screens, track 0 for the menus and track 1 for the game, and the
 * knock-out sound.
 */
public class Music {

	private static MediaPlayer player;
	/**
	 * -1 matches no track, so the first start always loads one.
	 */
	private static int loadedTrack = -1;
	/**
	 * When true, GameArena's onPause leaves the music playing.
	 */
	private static boolean continuingMusic;

	/**
	 * Resumes the track if it is the one loaded, else loads it and plays it. The game music is the
	 * custom theme's when it has one.
	 */
	public static void start(Context context, int track){
		if(track != loadedTrack){
			// The old player is released before it is replaced.
			if(player != null)
				player.release();
			if(track == 0)
				player = MediaPlayer.create(context, R.raw.menu_music);
			else
				player = create(context, CustomResources.getMusic(), R.raw.game_music);
			// Set even when no player was created, so starting the same track again does not
			// retry.
			loadedTrack = track;
			if(player != null)
				player.setLooping(true);
		}
		// A file that MediaPlayer cannot play leaves no player, and nothing plays.
		if(player != null)
			player.start();
	}

	public static void pause(){
		if(player != null && player.isPlaying())
			player.pause();
	}

	/**
	 * Plays the knock-out sound once, the custom theme's when it has one.
	 */
	public static void playKnockOutSound(Context context){
		// A new player for each sound, released when it ends, so overlapping knock-outs each play
		// in full.
		MediaPlayer sound = create(context, CustomResources.getSound(), R.raw.knock_out);
		if(sound != null){
			sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			sound.start();
		}
	}

	private static MediaPlayer create(Context context, Uri custom, int builtIn){
		// Custom files are used only with theme 1.
		if(ConfigurationArray.getConfiguration(0) == 1 && custom != null)
			return MediaPlayer.create(context, custom);
		return MediaPlayer.create(context, builtIn);
	}

	public static void setValueForContinuingMusic(boolean value){
		continuingMusic = value;
	}

	public static boolean getValueForContinuingMusic(){
		return continuingMusic;
	}
}
