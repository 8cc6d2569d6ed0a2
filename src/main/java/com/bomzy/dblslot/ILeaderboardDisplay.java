/*
 * A panel that shows the player's credits on request and hides again.
 */
package com.bomzy.dblslot;

public interface ILeaderboardDisplay {

	void show(int credits);

	void hide();
}
