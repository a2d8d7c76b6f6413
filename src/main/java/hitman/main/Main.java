/*
 * Plugin entry point: on enable it prints a banner, registers the hitman command executor and the
 * death listener, then prepares players.yml. The players config is loaded lazily by
 * getPlayersConfig, which calls reloadPlayersConfig on first use. That method reads the file from
 * the data folder and layers the jar's bundled players.yml under it as defaults. savePlayerConfig
 * writes the loaded config back to the file, and registerPlayerConfig creates the file from those
 * defaults when it does not yet exist.
 */
package hitman.main;

import hitman.comandos.Hitman;
import hitman.eventos.Kill;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.libs.jline.internal.InputStreamReader;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	public void onEnable(){
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&e______________________________\n"));
		Bukkit.getConsoleSender().sendMessage("§e[HitmanMurderRewards] " + ChatColor.translateAlternateColorCodes('&', "&fENABLED"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&e______________________________"));

		// The listener receives this instance directly, while the command class looks the plugin
		// up itself.
		getCommand("hitman").setExecutor(new Hitman());
		getServer().getPluginManager().registerEvents(new Kill(this), this);
		registerPlayerConfig();
	}

	public void onDisable(){
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&e______________________________\n"));
		Bukkit.getConsoleSender().sendMessage("§e[HitmanMurderRewards] " + ChatColor.translateAlternateColorCodes('&', "&fDISABLED"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&e______________________________"));
	}

	// Players cfg
	private FileConfiguration playersConfig = null;
	private File playersConfigFile = null;
	private String playersYml = "players.yml";

	// Gets the players cfg
	public FileConfiguration getPlayersConfig() {
		// Lazy load, so callers may use the config before registerPlayerConfig has run.
		if (this.playersConfig == null) {
			this.reloadPlayersConfig();
		}
		return this.playersConfig;
	}

	//Reload players cfg
	public void reloadPlayersConfig() {
		if (this.playersConfigFile == null) {
			// Only set once, keeping the file chosen by registerPlayerConfig if that ran first.
			this.playersConfigFile = new File(this.getDataFolder(), playersYml);
		}
		this.playersConfig = YamlConfiguration.loadConfiguration(this.playersConfigFile);

		// Look for defaults in the jar
		InputStreamReader defConfigStream;
		try {
			defConfigStream = new InputStreamReader(this.getResource(this.playersYml), "UTF8");

			//Default config
			if (defConfigStream != null) {
				YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
				// Defaults only answer lookups of keys missing from the file; they are written out
				// only when copyDefaults is enabled.
				this.playersConfig.setDefaults(defConfig);
				defConfigStream.close();
			}			
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

	//Save players cfg
	public void savePlayerConfig() {
		// Nothing is written until a config has been loaded and a file chosen.
		if ((this.playersConfig == null) || (this.playersConfigFile == null)) {
			return;
		}
		try {
			this.getPlayersConfig().save(this.playersConfigFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//Register player cfg
	public void registerPlayerConfig() {
		this.playersConfigFile = new File(this.getDataFolder(), playersYml);
		if (!this.playersConfigFile.exists()) {
			// Enabling copyDefaults makes the following save write the bundled defaults into the
			// new file.
			this.getPlayersConfig().options().copyDefaults(true);
			savePlayerConfig();
		}


	}

}
