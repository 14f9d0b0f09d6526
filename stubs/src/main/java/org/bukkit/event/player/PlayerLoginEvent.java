// Stand-in for the Bukkit login event.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
	/**
	 * Bukkit also has KICK_FULL, KICK_BANNED and KICK_WHITELIST.
	 */
	public enum Result { ALLOWED, KICK_OTHER }
	public Result result = Result.ALLOWED;

	public PlayerLoginEvent(Player player) { super(player, ""); }
	public void disallow(Result result, String message) { this.result = result; this.message = message; }
}
