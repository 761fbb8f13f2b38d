// Stand-in for Bukkit's YamlConfiguration: loads a YAML file with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	private YamlConfiguration(Map<String, Object> map) {
		super(map);
	}

	public static YamlConfiguration loadConfiguration(File file) {
		Map<String, Object> map = null;
		try {
			map = new Yaml().load(Files.readString(file.toPath()));
		} catch(IOException e) {
			// A file that is not there gives an empty configuration.
		}
		return new YamlConfiguration(map == null ? new LinkedHashMap<>() : map);
	}
}
