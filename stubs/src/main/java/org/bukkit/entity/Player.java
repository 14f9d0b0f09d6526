// Stand-in for a Bukkit player.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

/**
 * The display name is always the login name; Bukkit lets it change.
 */
public class Player extends CommandSender {
	public Player(String name, List<String> permissions) { super(name, permissions); }

	public String getDisplayName() { return name; }
	public void kickPlayer(String message) { Bukkit.kick(this, message); }
}
