/*
 * Runs a switchable maintenance mode on a Bukkit server, with a single boolean field as the state
 * that every event handler checks. The /wartung command turns the mode on or off, or reloads the
 * configuration. Turning it on kicks online players who lack the join permission. While the mode
 * is on, logins without the join permission are refused, kick and quit lines are replaced, and the
 * server list shows configured slots and MOTD. The state is saved under Wartung.Status and read
 * back at enable, and all texts come from the config with & turned into § colour codes.
 */
package de.JaldaZa.Wartung;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Wartung extends JavaPlugin implements Listener {

	/**
	 * Kept in step with Wartung.Status: onCommand writes both, and onEnable loads the field from
	 * that key.
	 */
	boolean Wartung = false;


	/**
	 * Returns true only after "an" or "aus"; the reload branch, unknown arguments and permission
	 * failures all fall through to return false.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("wartung")) {
			if(sender.hasPermission("system.wartung.use")) {
				if(args.length == 1) {
					String arg = args[0];
					if(arg.equalsIgnoreCase("aus")) {
						// Every & becomes §, so the default prefix "&6&lWartung &7»" is sent as
						// "§6§lWartung §7»".
						String config = getConfig().getString("Wartung.prefix"); config = config.replaceAll("&", "§");
						Bukkit.broadcastMessage(config + "§3Der Wartungsmodus ist deaktiviert!");
						// The config is saved right after being set so the state survives a
						// restart, since onEnable reads Wartung.Status.
						getConfig().set("Wartung.Status", false);
						Wartung = false;
						saveConfig();
						return true;
					} else if(arg.equalsIgnoreCase("an")) {
						String config = getConfig().getString("Wartung.prefix"); config = config.replaceAll("&", "§");
						Bukkit.broadcastMessage(config + "§3Der Wartungsmodus ist aktiviert!");
						// Players holding the join permission stay online. Everyone else is kicked
						// after the flag is set, so without a leave line.
						Wartung = true;
						for(Player pp : Bukkit.getOnlinePlayers()) {
							if(pp.hasPermission("System.wartung.join")) {
							} else {
								String config1 = getConfig().getString("Kick.Line1"); config1 = config1.replaceAll("&", "§");
								String config2 = getConfig().getString("Kick.Line2"); config2 = config2.replaceAll("&", "§");
								String config3 = getConfig().getString("Kick.Line3"); config3 = config3.replaceAll("&", "§");
								String config4 = getConfig().getString("Kick.Line4"); config4 = config4.replaceAll("&", "§");
								// The reason joins the four Kick lines with newlines; Kick.Line2
								// defaults to empty, which leaves a blank second line.
								pp.kickPlayer(config1 + "\n" + config2 + "\n" + config3 + "\n" + config4);
							}
						}
						// The field is already true here, so this stores true.
						getConfig().set("Wartung.Status", Wartung);
						saveConfig();
					return true;
						} else if(arg.equalsIgnoreCase("reload")) {
							if(sender.hasPermission("System.Wartung.reload")) {
								String config = getConfig().getString("Wartung.prefix"); config = config.replaceAll("&", "§");
								sender.sendMessage(config + "§aDie Config wird reloaded");
								// reloadConfig rereads the file before saveConfig writes it back,
								// so edits made on disk are kept. The field keeps its value,
								// because Wartung.Status is read into it only in onEnable.
								reloadConfig();
								saveConfig();
								sender.sendMessage(config + "§aDie Config wurde erfolgreich reloaded");
							} else {
								String config = getConfig().getString("Wartung.prefix"); config = config.replaceAll("&", "§");
								sender.sendMessage(config + "§cFalscher Synax : §6§l/wartung [an/aus/reload]");								
							}
						} 
			} else {
				if(!sender.hasPermission("System.Wartung.reload") && !sender.isOp()) {
					String config = getConfig().getString("Wartung.prefix"); config = config.replaceAll("&", "§");
					sender.sendMessage(config + "§c/wartung [an/aus]");
				} else {
					String config = getConfig().getString("Wartung.prefix"); config = config.replaceAll("&", "§");
					sender.sendMessage(config + "§c/wartung [an/aus/reload]");
				}
			}
		} else {
			// Senders without system.wartung.use get the prefix followed by the NoPerm text.
			String config = getConfig().getString("Wartung.prefix"); config = config.replaceAll("&","§");
			String config1 = getConfig().getString("Wartung.NoPerm"); config1 = config1.replaceAll("&", "§");
			sender.sendMessage(config + config1);
		}
	}
	return false;
	}

	@Override
	public void onEnable() {
		loadConfig();
		System.out.println("[Wartung] Plugin erfolgreich geladen!");
		saveConfig();
		// get returns null when the key is absent, which is likely on first start because
		// loadConfig sets no default for it; the mode then starts off.
		Wartung = (getConfig().get("Wartung.Status") != null ? getConfig().getBoolean("Wartung.Status") : false);
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	@EventHandler
	public void onLogin(PlayerLoginEvent e) {
		// Refuses the login with the same four-line text that the command uses for kicks.
		if(Wartung) {
			if(!e.getPlayer().hasPermission("System.Wartung.join")) {
				String config = getConfig().getString("Kick.Line1"); config = config.replaceAll("&", "§");
				String config2 = getConfig().getString("Kick.Line2"); config2 = config2.replaceAll("&", "§");
				String config3 = getConfig().getString("Kick.Line3"); config3 = config3.replaceAll("&", "§");
				String config4 = getConfig().getString("Kick.Line4"); config4 = config4.replaceAll("&", "§");
				e.disallow(PlayerLoginEvent.Result.KICK_OTHER, config + "\n" + config2 + "\n" + config3 + "\n" + config4);

			}
		}
	}

	@EventHandler
	public void onKick(PlayerKickEvent e) {
		// While the mode is on, permitted players get a prefixed line naming them, and everyone
		// else gets an empty leave line.
		if(Wartung) {
			if(e.getPlayer().hasPermission("System.Wartung.join")) {
				String config = getConfig().getString("Wartung.prefix"); config = config.replaceAll("&", "§");
				e.setLeaveMessage(config + "§7" + e.getPlayer().getDisplayName() + " §cwurde vom Server gekickt");	
			} else {
				e.setLeaveMessage("");
			}
		}
	}

	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		// Handles quit messages the same way as kick messages.
		if(Wartung) {
			if(e.getPlayer().hasPermission("System.Wartung.join")) {
				String config = getConfig().getString("Wartung.prefix"); config = config.replaceAll("&", "§");
				e.setQuitMessage(config + e.getPlayer().getDisplayName() + " §chat den Server verlassen");
			} else {
				e.setQuitMessage("");
			}
		} 
	}

	@EventHandler
	public void onPing(ServerListPingEvent e) {
		if(Wartung) {
			// Wartung.Slots defaults to 0, so the server list shows a maximum of 0 while the mode
			// is on.
			int config1 = getConfig().getInt("Wartung.Slots");
			e.setMaxPlayers(config1);
			String config = getConfig().getString("MOTD.Line1"); config = config.replaceAll("&", "§");
			String config2 = getConfig().getString("MOTD.Line2"); config2 = config2.replaceAll("&", "§");
			e.setMotd(config + "\n" + config2);
		}
	}

	private void loadConfig() {
		// addDefault plus copyDefaults(true) adds only missing keys, so saveConfig writes them to
		// the file and existing values stay as they are.
		getConfig().options().header("Hier kannst du nun alle Nachrichten ändern!");
		getConfig().addDefault("Wartung.prefix", "&6&lWartung &7»");
		getConfig().addDefault("Wartung.Slots", 0);
		getConfig().addDefault("Wartung.NoPerm", "&cDu hast keine Berechtigung");
		getConfig().addDefault("MOTD.Line1", "&aDeine MOTD1");
		getConfig().addDefault("MOTD.Line2", "&cDeine MOTD2");
		getConfig().addDefault("Kick.Line1", "&6&lWartung &7»");
		getConfig().addDefault("Kick.Line2", "");
		getConfig().addDefault("Kick.Line3", "&cDer Wartungsmodus wurde aktiviert");
		getConfig().addDefault("Kick.Line4", "&aVersuche es Später nochmal!");
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
	}

}
