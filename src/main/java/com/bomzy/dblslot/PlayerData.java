/*
 * Holds one player's numbers as plain fields, with no checks and no storage of their own.
 */
package com.bomzy.dblslot;

/**
 * The player's state during a game: credits, the bet (coins on lines), holds/nudges and the
 * progressive.
 */
public class PlayerData {

	private int credits;
	/**
	 * The bet starts at one coin on one line, since the constructor sets only the progressive,
	 * credits and holds/nudges.
	 */
	private int coins = 1;
	private int lines = 1;
	private int hn;
	private long progressive;

	public PlayerData(long progressive, int credits, int hn) {
		this.progressive = progressive;
		this.credits = credits;
		this.hn = hn;
	}

	public int getCredits() {
		return credits;
	}

	/**
	 * Values are stored as given, and no setter rejects zero or negative numbers.
	 */
	public void setCredits(int credits) {
		this.credits = credits;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public int getLines() {
		return lines;
	}

	public void setLines(int lines) {
		this.lines = lines;
	}

	public int getHN() {
		return hn;
	}

	public void setHN(int hn) {
		this.hn = hn;
	}

	public long getProgressive() {
		return progressive;
	}

	public void setProgressive(long progressive) {
		this.progressive = progressive;
	}
}
