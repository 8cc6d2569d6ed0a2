/*
 * Creates the five DigitalTextArea fields, each with starting text, a position passed through
 * GraphicsManager.transformX and transformY, and a third value transformed on the y axis, and
 * hands them out through getters for other code to update. createTextAreas must run before
 * drawing, scrolling or any getter, since the fields stay null until then. The message is moved by
 * updateMessagePosition each time it is called and drawn with the others.
 */
package slot.game.graphics;

public class TextAreaManager
{
	/**
	 * Package-private, so classes in slot.game.graphics can also read these fields directly.
	 */
	DigitalTextArea credits;
	DigitalTextArea bet;
	DigitalTextArea won;
	DigitalTextArea lines;
	DigitalTextArea message;


	public void createTextAreas()
	{
		credits = new DigitalTextArea("123", GraphicsManager.getInstance()
			.transformX(303), GraphicsManager.getInstance().transformY(606),
				GraphicsManager.getInstance().transformY(34));
		bet = new DigitalTextArea("1", GraphicsManager.getInstance()
			.transformX(432), GraphicsManager.getInstance().transformY(606),
				GraphicsManager.getInstance().transformY(34));
		won = new DigitalTextArea("0", GraphicsManager.getInstance()
			.transformX(128), GraphicsManager.getInstance().transformY(606),
				GraphicsManager.getInstance().transformY(34));
		
		lines = new DigitalTextArea("1", GraphicsManager.getInstance()
				.transformX(180), GraphicsManager.getInstance().transformY(333),
					GraphicsManager.getInstance().transformY(34));

		// The message starts at the same x that updateMessagePosition wraps it back to.
		message = new DigitalTextArea("", GraphicsManager.getInstance()
				.transformX(720), GraphicsManager.getInstance().transformY(215),
					GraphicsManager.getInstance().transformY(34));
	}
	
	/**
	 * Moves the message left a step a tick; once it has left the screen it comes in again from
	 * the right.
	 */
	public void updateMessagePosition(){
		// The test runs after each step, so the reset comes on the first call that leaves x below
		// the limit, not exactly at it.
		message.x -= GraphicsManager.getInstance().transformX(4);
		if (message.x < GraphicsManager.getInstance().transformX(-240)) {
			message.x = GraphicsManager.getInstance().transformX(720);
		}
	}

	public void drawTextAreas()
	{
		// lines is not drawn here; only credits, bet, won and the message are.
		credits.draw();
		bet.draw();
		won.draw();
		message.draw();
	}

	public DigitalTextArea getLines()
	{
		return lines;
	}

	public DigitalTextArea getBet()
	{
		return bet;
	}

	public DigitalTextArea getCredits()
	{
		return credits;
	}

	public DigitalTextArea getWon()
	{
		return won;
	}

	public DigitalTextArea getMessage()
	{
		return message;
	}
	
}
