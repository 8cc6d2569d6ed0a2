/*
 * Builds the game's on-screen buttons and routes touches to them. createButtons must run before
 * anything else: it places each button, loads three bitmaps for it through GraphicsManager's
 * bitmap manager, and wires the sound toggle to SoundManager. Sound, spin, betMax, coins and
 * leaderboard go into one list that drawing, hit-testing and enable or disable all walk in order.
 * Touches go to the first enabled button in that list whose area contains the point, and the
 * getters hand out buttons so other code can attach actions.
 */
package slot.game.graphics;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.bomzy.dblslot.R;

import java.util.ArrayList;

import slot.game.sound.SoundManager;

public class ButtonsManager
{
	/**
	 * List order sets draw order and which button wins a touch where areas overlap.
	 */
	private ArrayList<Button> buttons = new ArrayList<Button>();
	
	private Button spin;
	private ToggleButton sound;
	private Button paytable;
	private Button leaderboard;
	private Button lines;
	private Button betMax;
	private Button coins;
	
	public void createButtons()
	{
		// Each area is built from four numbers by getRectWidthHeight and then rescaled by
		// getRectScaled; the same two steps repeat for each button.
		RectF area = GraphicsManager.getInstance().getRectWidthHeight(388, 620, 68, 68);
		area = GraphicsManager.getInstance().getRectScaled(area);
		spin = new Button(area, GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.spinbutton_normal),
			GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.spinbutton_pressed), GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.spinbutton_normal));
		

		
		RectF areaBetMax = GraphicsManager.getInstance().getRectWidthHeight(270, 620, 68, 68);
		areaBetMax = GraphicsManager.getInstance().getRectScaled(areaBetMax);
		betMax = new Button(areaBetMax, GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.betmaxbutton_normal),
			GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.betmaxbutton_pressed), GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.betmaxbutton_normal));

		

		
		RectF areaCoins = GraphicsManager.getInstance().getRectWidthHeight(150, 620, 68, 68);
		areaCoins = GraphicsManager.getInstance().getRectScaled(areaCoins);
		coins = new Button(areaCoins, GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.coinsbutton_normal),
			GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.coinsbutton_pressed), GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.coinsbutton_normal));

		
		RectF areaLines = GraphicsManager.getInstance().getRectWidthHeight(17, 307, 85, 58);
		areaLines = GraphicsManager.getInstance().getRectScaled(areaLines);
		
		
		
		RectF areaLeaderboard = GraphicsManager.getInstance().getRectWidthHeight(31, 620, 68, 68);
		areaLeaderboard = GraphicsManager.getInstance().getRectScaled(areaLeaderboard);
		leaderboard = new Button(areaLeaderboard,
				GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.leaderboardbutton_normal),
				GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.leaderboardbutton_pressed),
				GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.leaderboardbutton_normal));
		
		RectF areaPayTable = GraphicsManager.getInstance().getRectWidthHeight(526, 346, 81, 58);
		areaPayTable = GraphicsManager.getInstance().getRectScaled(areaPayTable);
			
		RectF areaSound = GraphicsManager.getInstance().getRectWidthHeight(336, 576, 34, 34);
		areaSound = GraphicsManager.getInstance().getRectScaled(areaSound);
		// A ToggleButton whose first two bitmaps are the on and off images.
		sound = new ToggleButton(areaSound, GraphicsManager.getInstance().getBitmapManager().loadBitmap(
			R.drawable.soundbutton_on), GraphicsManager.getInstance().getBitmapManager().loadBitmap(
			R.drawable.soundbutton_off), GraphicsManager.getInstance().getBitmapManager().loadBitmap(R.drawable.soundbutton_off));

		// Copies the toggle's selected state into gameMusic and stops playback when it turns
		// false; turning it on here only sets the flag.
		sound.setAction(new ButtonAction() {
			@Override
			public void execute() {
				SoundManager.getInstance().gameMusic = sound.selected;
				if(!SoundManager.getInstance().gameMusic){
					SoundManager.getInstance().stop();
				}
			}
		});

		// Sound is added first, so it is hit-tested before the others.
		buttons.add(sound);
		buttons.add(spin);
		buttons.add(betMax);
		buttons.add(coins);
		buttons.add(leaderboard);
	}

	public void drawButtons()
	{
		for (Button button : buttons)
		{
			button.draw();
		}
	}

	/**
	 * Disabled buttons are passed over, so a touch on one can reach a later enabled button whose
	 * area also holds the point; true tells the caller the touch was taken.
	 */
	public boolean touchStart(MotionEvent event)
	{
		for (Button button : buttons)
		{
			if (button.getArea().contains(event.getX(), event.getY()) && button.isEnable())
			{
				button.press();
				button.touchStart();
				return true;
			}
		}

		return false;
	}

	/**
	 * The release point is tested afresh, so the button unpressed is the one under the lift point,
	 * which may differ from the one pressed in touchStart, and a release outside every button
	 * unpresses none.
	 */
	public boolean touchEnd(MotionEvent event)
	{
		for (Button button : buttons)
		{
			if (button.getArea().contains(event.getX(), event.getY()) && button.isEnable())
			{
				button.unpress();
				button.touchEnd();
				return true;
			}
		}

		return false;
	}

	public Button getSpin()
	{
		return spin;
	}
	
	
	/**
	 * Only listed buttons are affected.
	 */
	public void enableButtons() {
		for(Button button : buttons ) {
			button.enable(); 
		}
	}
	public void disableButtons() {
		for(Button button : buttons ) {
			button.disable(); 
		}
	}
	public Button getLines()
	{
		return lines;
	}


	public Button getCoins()
	{
		return coins;
	}

	public Button getBetMax()
	{
		return betMax;
	}

	public Button getPayTable() {
		return paytable;
	}
	
	public Button getLeaderboardButton()
	{
		return leaderboard;
	}
}
