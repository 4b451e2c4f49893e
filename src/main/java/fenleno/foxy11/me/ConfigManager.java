/*
 * Shares one plugin, set by setup, and forwards config reads and saves to it; getConfig or
 * saveConfig before setup throws NullPointerException.
 */
package fenleno.foxy11.me;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {
	
	private static final ConfigManager instance = new ConfigManager();
	private JavaPlugin plugin;
	
	public static ConfigManager getInstance() {
		return instance;
	}
	
	public void setup(JavaPlugin plugin) {
		this.plugin = plugin;
	}
	
	public FileConfiguration getConfig() {
		return plugin.getConfig();
	}
	
	public void saveConfig() {
		plugin.saveConfig();
	}
}
