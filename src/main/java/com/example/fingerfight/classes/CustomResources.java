/*
 * Loads the custom theme's pictures and sound files from external storage into static fields,
 * which the game screens then read through the getters. A getter returns whatever the last
 * retrieve call left, or null before any call. Each retrieve call lists one folder sorted by file
 * name and takes the first files.
 */
package com.example.fingerfight.classes;

import belrador.fingerwars.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

/**
 * The custom theme, read from the folders of Sample Studio/app_name on external storage that the
 * main menu creates. A missing or unreadable file leaves null.
 */
public class CustomResources {

	private static Drawable[] icons = new Drawable[10];
	private static Drawable background;
	private static Uri music, sound;

	/**
	 * Up to ten pictures of the images folder, in file-name order.
	 */
	public static void retrieveIconsFromDevice(Context context){
		// A fresh array, so icons from an earlier read do not survive when the folder now holds
		// fewer files.
		icons = new Drawable[10];
		File[] files = files(context, R.string.images);
		for(int i = 0; i < files.length && i < 10; i++)
			icons[i] = picture(context, files[i]);
	}

	public static void retriveThemeFromDevice(Context context){
		File[] files = files(context, R.string.background);
		background = files.length > 0 ? picture(context, files[0]) : null;
	}

	public static void retriveMusicFromDevice(Context context){
		music = file(context, R.string.music);
	}

	public static void retriveSoundFromDevice(Context context){
		sound = file(context, R.string.sound);
	}

	public static Drawable getIcon(int index){
		return icons[index];
	}

	public static Drawable getBackground(){
		return background;
	}

	public static Uri getMusic(){
		return music;
	}

	public static Uri getSound(){
		return sound;
	}

	/**
	 * The path is the external storage root, then the app name, then the folder's string resource.
	 * listFiles gives null when that path is absent or not a directory; it is turned into an empty
	 * array so callers only check the length.
	 */
	private static File[] files(Context context, int folder){
		File[] files = new File(Environment.getExternalStorageDirectory() + File.separator + "Sample Studio" + File.separator
				+ context.getString(R.string.app_name) + File.separator + context.getString(folder)).listFiles();
		if(files == null)
			return new File[0];
		Arrays.sort(files);
		return files;
	}

	private static Drawable picture(Context context, File file){
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		// decodeFile returns null for a file it cannot decode as a picture, so such a file leaves
		// a null icon or background.
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	private static Uri file(Context context, int folder){
		File[] files = files(context, folder);
		return files.length > 0 ? Uri.fromFile(files[0]) : null;
	}
}
