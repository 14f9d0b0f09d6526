// Stand-in for the Bukkit plugin base.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	public File configFile;
	private FileConfiguration config;

	public FileConfiguration getConfig() { if(config == null) reloadConfig(); return config; }
	/**
	 * Unlike Bukkit, no defaults are read from the jar's config.yml.
	 */
	public void reloadConfig() { config = FileConfiguration.load(configFile); }
	public void saveConfig() { getConfig().save(configFile); }
	public void onEnable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
