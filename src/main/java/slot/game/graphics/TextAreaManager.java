package slot.game.graphics;

public class TextAreaManager
{
	DigitalTextArea credits;
	DigitalTextArea bet;
	DigitalTextArea won;
	DigitalTextArea lines;



	public void createTextAreas()
	{
		// Positions and text height are design units converted by transformX and transformY.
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

	}
	
	public void updateMessagePosition(){
		
	}

	public void drawTextAreas()
	{
		// lines is not drawn here; only credits, bet and won are.
		credits.draw();
		bet.draw();
		won.draw();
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
	
}
