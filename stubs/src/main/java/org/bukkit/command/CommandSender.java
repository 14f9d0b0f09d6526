// Stand-in for a Bukkit command sender; "op" holds every permission.
package org.bukkit.command;

import java.util.List;

public class CommandSender {
	protected final String name;
	private final List<String> permissions;

	public CommandSender(String name, List<String> permissions) { this.name = name; this.permissions = permissions; }

	public boolean isOp() { return permissions.contains("op"); }
	/**
	 * Unlike Bukkit, op here passes every check, even default-false permissions.
	 */
	public boolean hasPermission(String permission) { return isOp() || permissions.stream().anyMatch(permission::equalsIgnoreCase); }
	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
}
