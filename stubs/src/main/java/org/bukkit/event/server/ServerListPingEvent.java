// Stand-in for the Bukkit server list ping event.
package org.bukkit.event.server;

public class ServerListPingEvent {
	public String motd = "A Minecraft Server";
	public int maxPlayers = 20;

	public void setMotd(String motd) { this.motd = motd; }
	public void setMaxPlayers(int maxPlayers) { this.maxPlayers = maxPlayers; }
}
