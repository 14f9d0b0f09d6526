// Stand-in for the Bukkit kick event.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerKickEvent extends PlayerEvent {
	public PlayerKickEvent(Player player, String leaveMessage) { super(player, leaveMessage); }
	public void setLeaveMessage(String leaveMessage) { message = leaveMessage; }
}
