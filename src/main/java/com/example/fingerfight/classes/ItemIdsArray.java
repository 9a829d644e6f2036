/*
 * Maps a built-in theme and an icon index to a drawable resource id through a fixed table of four
 * rows and ten columns.
 */
package com.example.fingerfight.classes;

import belrador.fingerwars.R;

/**
 * The ten icons of each built-in theme; row 0 is theme 2.
 */
public class ItemIdsArray {

	private static final int[][] ITEM_IDS = {
		{R.drawable.item2_0, R.drawable.item2_1, R.drawable.item2_2, R.drawable.item2_3, R.drawable.item2_4,
			R.drawable.item2_5, R.drawable.item2_6, R.drawable.item2_7, R.drawable.item2_8, R.drawable.item2_9},
		{R.drawable.item3_0, R.drawable.item3_1, R.drawable.item3_2, R.drawable.item3_3, R.drawable.item3_4,
			R.drawable.item3_5, R.drawable.item3_6, R.drawable.item3_7, R.drawable.item3_8, R.drawable.item3_9},
		{R.drawable.item4_0, R.drawable.item4_1, R.drawable.item4_2, R.drawable.item4_3, R.drawable.item4_4,
			R.drawable.item4_5, R.drawable.item4_6, R.drawable.item4_7, R.drawable.item4_8, R.drawable.item4_9},
		{R.drawable.item5_0, R.drawable.item5_1, R.drawable.item5_2, R.drawable.item5_3, R.drawable.item5_4,
			R.drawable.item5_5, R.drawable.item5_6, R.drawable.item5_7, R.drawable.item5_8, R.drawable.item5_9}};

	/**
	 * The row is the theme setting minus 2 and the column is the icon index 0 to 9, so theme 2
	 * with icon 3 gives item2_3. A theme below 2 or above 5, or a column past 9, throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int getItemId(int row, int column){
		return ITEM_IDS[row][column];
	}
}
