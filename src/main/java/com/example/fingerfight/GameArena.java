package com.example.fingerfight;

import belrador.fingerwars.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.fingerfight.classes.AdmobInterstitalAdLoader;
import com.example.fingerfight.classes.ConfigurationArray;
import com.example.fingerfight.classes.CustomResources;
import com.example.fingerfight.classes.ItemIdsArray;
import com.example.fingerfight.classes.Music;
import com.example.fingerfight.classes.Winner;

import java.util.Arrays;
import java.util.Random;

/**
 * The game. Each player holds a finger on the screen, with their icon under it; once every player
 * has a finger down, the items fly, and an item that touches an icon, or a finger lifted, knocks
 * that player out. The last player left wins.
 */
@SuppressLint("ClickableViewAccessibility")
public class GameArena extends Activity {
	/**
	 * Kept in a field so the click listeners below can dismiss the dialog they belong to.
	 */
	private WinnerShowerDialog winnerShowerDialog;
	RelativeLayout arena;
	/**
	 * Icon index, 0 to 9, of each player; it is also the winner's tag.
	 */
	int[] iconsPicked;
	ImageView[] players;
	// The pointer id of the finger on each player, -1 while the player has none.
	int[] fingers;
	/**
	 * A knocked-out player keeps its slot, but playerOf skips it, so no finger can take it again.
	 */
	boolean[] knockedOut;
	/**
	 * Falls by one for each knock-out and never goes below 1, because knockOut returns once one
	 * player is left.
	 */
	int playersLeft;
	float[] playerX, playerY;
	ImageView[] items;
	// Item centres and the unit vectors they move along.
	float[] itemX, itemY, itemDX, itemDY;
	/**
	 * Set once; from then on a lifted finger knocks its player out instead of freeing it.
	 */
	boolean started;
	/**
	 * Base of the game time handed to Winner, counted from the moment every player has a finger
	 * down.
	 */
	long startTime;
	int iconSize, itemSize;
	float speed;
	Random random = new Random();
	Handler handler = new Handler();

	// Moves the items every 20 ms until one player is left.
	private Runnable step = new Runnable(){
		public void run() {
			moveItems();
			if(playersLeft > 1)
				handler.postDelayed(this, 20);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_arena);
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

		arena = findViewById(R.id.arena);
		if(ConfigurationArray.getConfiguration(0) == 1 && CustomResources.getBackground() != null)
			arena.setBackground(CustomResources.getBackground());

		iconSize = dp(64);
		itemSize = dp(32);
		// The items' speed grows with 6 minus the difficulty.
		speed = dp(6 - ConfigurationArray.getConfiguration(3));
		iconsPicked = getIntent().getIntArrayExtra("IconsPicked");
		playersLeft = iconsPicked.length;
		players = new ImageView[playersLeft];
		fingers = new int[playersLeft];
		// -1 marks a free player; playerOf(-1) finds free players by this value.
		Arrays.fill(fingers, -1);
		knockedOut = new boolean[playersLeft];
		playerX = new float[playersLeft];
		playerY = new float[playersLeft];
		for(int i = 0; i < players.length; i++){
			players[i] = new ImageView(this);
			// Built-in themes (value 2 and up) map to row value minus 2 in ItemIdsArray.
			if(ConfigurationArray.getConfiguration(0) > 1)
				players[i].setImageResource(ItemIdsArray.getItemId(ConfigurationArray.getConfiguration(0) - 2, iconsPicked[i]));
			else
				players[i].setImageDrawable(CustomResources.getIcon(iconsPicked[i]));
			// Hidden until a finger takes the player.
			players[i].setVisibility(View.INVISIBLE);
			arena.addView(players[i], new RelativeLayout.LayoutParams(iconSize, iconSize));
		}

		arena.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int pointer = event.getActionIndex();
				// Only used on UP events; DOWN events replace it with a free player.
				int player = playerOf(event.getPointerId(pointer));
				switch(event.getActionMasked()){
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					// The finger takes the next player without a finger.
					player = playerOf(-1);
					// A finger gets no player when every player still in already holds one, so
					// extra fingers are ignored.
					if(player != -1){
						fingers[player] = event.getPointerId(pointer);
						place(player, event.getX(pointer), event.getY(pointer));
						players[player].setVisibility(View.VISIBLE);
						// The game starts when no player is left without a finger.
						if(!started && playerOf(-1) == -1)
							startGame();
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// A MOVE event carries every pointer, so each one is looked up by its id.
					for(int p = 0; p < event.getPointerCount(); p++){
						player = playerOf(event.getPointerId(p));
						if(player != -1)
							place(player, event.getX(p), event.getY(p));
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					// Lifting a finger that held no player does nothing.
					if(player != -1){
						fingers[player] = -1;
						// Before the game a lifted finger frees its player; during it the player is
						// out.
						if(started)
							knockOut(player);
						else
							players[player].setVisibility(View.INVISIBLE);
					}
					break;
				}
				// Returning true keeps the arena receiving the later MOVE and UP events of the
				// gesture.
				return true;
			}
		});
	}

	/**
	 * The player still in that the pointer holds; pointer -1 finds a player without a finger.
	 */
	private int playerOf(int pointerId){
		// Returns the first match in index order, so a freed player is taken again before any
		// later free one.
		for(int i = 0; i < fingers.length; i++)
			if(fingers[i] == pointerId && !knockedOut[i])
				return i;
		return -1;
	}

	/**
	 * Stores the finger point and centres the icon on it: a 128 px icon under x 200 gets its left
	 * edge at 136.
	 */
	private void place(int player, float x, float y){
		playerX[player] = x;
		playerY[player] = y;
		players[player].setX(x - iconSize / 2f);
		players[player].setY(y - iconSize / 2f);
	}

	/**
	 * Starts the clock and sends the items from random points of the arena's edge.
	 */
	private void startGame(){
		started = true;
		startTime = SystemClock.uptimeMillis();
		// With no items the game can only end through lifted fingers.
		int count = ConfigurationArray.getConfiguration(2);
		items = new ImageView[count];
		itemX = new float[count];
		itemY = new float[count];
		itemDX = new float[count];
		itemDY = new float[count];
		for(int k = 0; k < count; k++){
			// About half the items start on the top or bottom edge at a random x, the rest on the
			// left or right edge at a random y.
			if(random.nextBoolean()){
				itemX[k] = random.nextFloat() * arena.getWidth();
				itemY[k] = random.nextBoolean() ? 0 : arena.getHeight();
			}else{
				itemX[k] = random.nextBoolean() ? 0 : arena.getWidth();
				itemY[k] = random.nextFloat() * arena.getHeight();
			}
			// Defensive modes keep this random direction; offensive modes replace it on the first
			// step.
			double angle = random.nextDouble() * 2 * Math.PI;
			itemDX[k] = (float)Math.cos(angle);
			itemDY[k] = (float)Math.sin(angle);
			items[k] = new ImageView(this);
			items[k].setImageResource(R.drawable.flying_item);
			arena.addView(items[k], new RelativeLayout.LayoutParams(itemSize, itemSize));
		}
		handler.post(step);
	}

	/**
	 * Offensive items (mode 1 and 2) head for the nearest player still in; defensive ones (mode 3
	 * and 4) go straight and bounce off the sides. Crazy items (mode 2 and 4) make steps of a random
	 * length up to twice the speed.
	 */
	void moveItems(){
		// Read on every step, so a change to the mode takes effect on the next step.
		int mode = ConfigurationArray.getConfiguration(4);
		for(int k = 0; k < items.length; k++){
			// Even modes are crazy: a step of 0 up to 2 × speed. Odd modes always step exactly
			// speed.
			float length = mode % 2 == 0 ? 2 * speed * random.nextFloat() : speed;
			if(mode <= 2){
				// At least one player is always still in, so nearest ends on one of them.
				int nearest = 0;
				float distance = Float.MAX_VALUE;
				for(int i = 0; i < players.length; i++){
					float d = (float)Math.hypot(playerX[i] - itemX[k], playerY[i] - itemY[k]);
					if(!knockedOut[i] && d < distance){
						nearest = i;
						distance = d;
					}
				}
				// An item exactly on a finger point keeps its last direction, which also avoids
				// dividing by zero.
				if(distance > 0){
					itemDX[k] = (playerX[nearest] - itemX[k]) / distance;
					itemDY[k] = (playerY[nearest] - itemY[k]) / distance;
				}
			}
			itemX[k] += itemDX[k] * length;
			itemY[k] += itemDY[k] * length;
			if(mode > 2){
				// The sign only turns back toward the inside, so an item up to one step outside
				// the edge returns on the next step.
				if(itemX[k] < 0 || itemX[k] > arena.getWidth())
					itemDX[k] = itemX[k] < 0 ? Math.abs(itemDX[k]) : -Math.abs(itemDX[k]);
				if(itemY[k] < 0 || itemY[k] > arena.getHeight())
					itemDY[k] = itemY[k] < 0 ? Math.abs(itemDY[k]) : -Math.abs(itemDY[k]);
			}
			items[k].setX(itemX[k] - itemSize / 2f);
			items[k].setY(itemY[k] - itemSize / 2f);
			// The icon and item squares overlap when the centres are closer than half the sum of
			// the sizes on both axes: 128 px and 64 px give 96 px.
			for(int i = 0; i < players.length; i++)
				if(!knockedOut[i] && Math.abs(itemX[k] - playerX[i]) < (iconSize + itemSize) / 2f && Math.abs(itemY[k] - playerY[i]) < (iconSize + itemSize) / 2f)
					knockOut(i);
		}
	}

	/**
	 * The player's icon goes and the knock-out sound plays; when one player is left, the game
	 * ends.
	 */
	private void knockOut(int player){
		// Once one player is left, further knock-outs are ignored, so the winner stays fixed and
		// showWinner runs only once.
		if(playersLeft < 2)
			return;
		knockedOut[player] = true;
		players[player].setVisibility(View.GONE);
		Music.playKnockOutSound(this);
		if(--playersLeft == 1)
			showWinner();
	}

	private void showWinner(){
		int winner = 0;
		// Only called with one player left, so the loop stops on that player.
		while(knockedOut[winner])
			winner++;
		Winner.setWinner(iconsPicked[winner], SystemClock.uptimeMillis() - startTime);
		AdmobInterstitalAdLoader.showAd();

		winnerShowerDialog = new WinnerShowerDialog(GameArena.this);
		winnerShowerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		winnerShowerDialog.show();
		// Play again, with the same players.
		winnerShowerDialog.findViewById(R.id.finger1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				winnerShowerDialog.dismiss();
				// The same intent carries the same IconsPicked, so the same players and icons play
				// again.
				startActivity(getIntent());
				finish();
			}
		});
		// Back to the game configuration.
		winnerShowerDialog.findViewById(R.id.finger2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				winnerShowerDialog.dismiss();
				finish();
			}
		});
	}

	/**
	 * Truncates to whole pixels.
	 */
	private int dp(int value){
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	@Override
	protected void onPause(){
		super.onPause();
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		// The music keeps playing only when the flag asks it to carry on into the next screen.
		if(!Music.getValueForContinuingMusic())
			Music.pause();
	}

	@Override
	protected void onResume(){
		super.onResume();
		Music.setValueForContinuingMusic(false);
		Music.start(this, 1);
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Stops the step loop so it no longer moves views after the activity is gone.
		handler.removeCallbacks(step);
	}
}
