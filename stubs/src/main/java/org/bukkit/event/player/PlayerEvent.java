// Stand-in for the Bukkit player event; message: login, leave or quit line.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public abstract class PlayerEvent {
	private final Player player;
	public String message;

	protected PlayerEvent(Player player, String message) { this.player = player; this.message = message; }
	public Player getPlayer() { return player; }
}
