// Stand-in for the Bukkit API, and a stand-in server that takes console lines.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
	static final Map<String, Player> online = new LinkedHashMap<>();
	static PluginManager plugins;
	static JavaPlugin plugin;
	static Map<?, ?> commands;

	/**
	 * This returns a copy taken at call time, whereas Bukkit returns an unmodifiable live view.
	 */
	public static Collection<Player> getOnlinePlayers() { return List.copyOf(online.values()); }
	/**
	 * This only prints to standard output and returns nothing; Bukkit sends the message to players
	 * with the broadcast permission and returns how many it reached.
	 */
	public static void broadcastMessage(String message) { System.out.println(message); }
	public static PluginManager getPluginManager() { return plugins; }

	public static void start(File root) throws Exception {
		online.clear();
		plugins = new PluginManager();
		Map<?, ?> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.configFile = new File(root, "plugins/" + yml.get("name") + "/config.yml");
		commands = (Map<?, ?>) yml.get("commands");
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		start(new File("."));
		Scanner in = new Scanner(System.in, "UTF-8");
		while(in.hasNextLine() && line(in.nextLine())) {}
	}

	public static boolean line(String line) {
		String[] w = line.trim().split("\\s+");
		Player p = online.get(w.length > 1 ? w[1] : "");
		CommandSender sender = new CommandSender("CONSOLE", List.of("op"));
		int at = 0;
		switch(w[0]) {
		case "stop": return false;
		case "join":
			PlayerLoginEvent e = plugins.callEvent(new PlayerLoginEvent(new Player(w[1], Arrays.asList(w).subList(2, w.length))));
			if(e.result == PlayerLoginEvent.Result.ALLOWED) online.put(w[1], e.getPlayer());
			else System.out.println(w[1] + " could not join: " + e.message);
			break;
		case "kick": p.kickPlayer("Kicked by an operator."); break;
		case "quit": leave(p, plugins.callEvent(new PlayerQuitEvent(p, w[1] + " left the game")).message); break;
		case "ping":
			ServerListPingEvent ping = plugins.callEvent(new ServerListPingEvent());
			System.out.println("Players: " + online.size() + "/" + ping.maxPlayers + ", MOTD: " + ping.motd);
			break;
		case "as": sender = p; at = 2; // falls through
		default:
			String label = w[at].replace("/", "").toLowerCase();
			if(commands.containsKey(label)) plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(w, at + 1, w.length));
			else sender.sendMessage("Unknown command");
		}
		return true;
	}

	public static void kick(Player p, String message) {
		System.out.println(p.getDisplayName() + " was kicked: " + message);
		leave(p, plugins.callEvent(new PlayerKickEvent(p, p.getDisplayName() + " left the game")).message);
	}

	static void leave(Player p, String message) {
		online.remove(p.getDisplayName());
		if(!message.isEmpty()) broadcastMessage(message);
	}
}
