// Stand-in for Bukkit's JavaPlugin: a plugin's data folder, config.yml and bundled resources.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	// Set by the server before it creates the plugin, so that field initialisers can use the data folder.
	public static File nextDataFolder;
	private final File dataFolder = nextDataFolder;
	private FileConfiguration config;

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	// A file already in the data folder stays unless replace is true.
	public void saveResource(String resourcePath, boolean replace) {
		File file = new File(dataFolder, resourcePath);
		file.getParentFile().mkdirs();
		try(InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
			if(replace || !file.exists()) {
				Files.write(file.toPath(), in.readAllBytes());
			}
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
