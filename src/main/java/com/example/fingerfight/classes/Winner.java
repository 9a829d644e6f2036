package com.example.fingerfight.classes;

/**
 * The winner of the last game: its icon index, 0 to 9, and the game's time in milliseconds.
 */
public class Winner {

	/**
	 * Static, so the values stay until the next setWinner.
	 */
	private static int winnerTag;
	private static long elapsedTime;

	public static void setWinner(int tag, long time){
		winnerTag = tag;
		elapsedTime = time;
	}

	public static int getWinnerTag(){
		return winnerTag;
	}

	public static long getElapsedTime(){
		return elapsedTime;
	}
}
