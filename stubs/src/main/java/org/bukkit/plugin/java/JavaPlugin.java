/* Stand-in for the Bukkit API, which no registry here serves: only what the plugin calls. See README.md. */
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

	private Server server;
	private String name;
	private String version;
	private FileConfiguration config;

	/** The server's part: hands the plugin its server and the name and version of its plugin.yml. */
	public final void init(Server server, String name, String version) {
		this.server = server;
		this.name = name;
		this.version = version;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	/** plugins/<name>/config.yml, read once. */
	public FileConfiguration getConfig() {
		if (config == null) {
			// Unlike Bukkit, no defaults are taken from a config.yml bundled in the plugin jar.
			config = new FileConfiguration(new File(new File("plugins", name), "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		// A write failure propagates from here, whereas Bukkit's saveConfig logs it.
		getConfig().save();
	}

	@Override
	public String toString() {
		return name + " v" + version;
	}
}
