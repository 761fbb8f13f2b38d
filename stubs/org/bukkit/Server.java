// Stand-in for Bukkit's Server: loads the plugin that plugin.yml names, runs lines typed on standard input, then disables it.
package org.bukkit;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager {
	// Every message a sender got, as printed.
	public final List<String> messages = new ArrayList<>();
	private final Map<String, Online> players = new HashMap<>();
	private final Sender console = new Sender("console", true);
	private final Map<String, Map<String, String>> commands;
	private final JavaPlugin plugin;

	// Enables the plugin with its data folder at plugins/<name> under the given folder.
	@SuppressWarnings("unchecked")
	public Server(File folder) throws ReflectiveOperationException {
		Bukkit.setServer(this);
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		commands = (Map<String, Map<String, String>>) description.get("commands");
		JavaPlugin.nextDataFolder = new File(folder, "plugins/" + description.get("name"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		Server server = new Server(new File("."));
		Scanner in = new Scanner(System.in);
		String line;
		while(in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop")) {
			server.run(line);
		}
		server.stop();
	}

	public void stop() {
		plugin.onDisable();
	}

	// Runs one line in a form that the README lists.
	public void run(String line) {
		String[] words = line.split(" +");
		if(words.length < 2) {
			return;
		}
		if(words[0].equals("op")) {
			player(words[1]).op = true;
		} else if(words[0].equals("give")) {
			ItemStack item = new ItemStack(words.length > 3 ? Material.valueOf(words[3].toUpperCase()) : Material.DIAMOND);
			item.setAmount(Integer.parseInt(words[2]));
			player(words[1]).inventory.addItem(item);
		} else if(words[0].equals("inv")) {
			Online player = player(words[1]);
			String text = "inventory:";
			for(ItemStack item : player.inventory.getContents()) {
				text += item == null ? "" : " " + item.getAmount() + " " + item.getType();
			}
			player.sendMessage(text);
		} else {
			dispatch(words[0].equals("console") ? console : player(words[0]), words[1], Arrays.copyOfRange(words, 2, words.length));
		}
	}

	private void dispatch(CommandSender sender, String label, String[] args) {
		Map<String, String> command = commands.get(label.toLowerCase());
		if(command == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		// In this stub a RuntimeException from the plugin turns into a one-line message to the
		// sender. In Bukkit, the plugin command instead wraps it in a CommandException.
		try {
			if(!plugin.onCommand(sender, new Command(), label, args)) {
				sender.sendMessage(command.get("usage").replace("<command>", label));
			}
		} catch(RuntimeException e) {
			sender.sendMessage("Internal error: " + e);
		}
	}

	// A player joins at the first line that names them.
	private Online player(String name) {
		return players.computeIfAbsent(name.toLowerCase(), key -> new Online(name));
	}

	/**
	 * Gives any player named by an earlier line, since nobody leaves in this stub, unlike Bukkit,
	 * which returns only players who are online.
	 */
	public Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return this;
	}

	// No events are fired here, so no listener is kept.
	@Override
	public void registerEvents(Listener listener, JavaPlugin plugin) {
	}

	private class Sender implements CommandSender {
		final String name;
		boolean op;

		Sender(String name, boolean op) {
			this.name = name;
			this.op = op;
		}

		@Override
		public void sendMessage(String message) {
			String line = "[" + name + "] " + message;
			System.out.println(line);
			messages.add(line);
		}

		// An operator holds every permission, anyone else none.
		@Override
		public boolean hasPermission(String permission) {
			return op;
		}
	}

	private class Online extends Sender implements Player {
		final PlayerInventory inventory = new PlayerInventory();

		Online(String name) {
			super(name, false);
		}

		@Override
		public String getName() {
			return name;
		}

		// The UUID that an offline-mode server derives from the name.
		@Override
		public UUID getUniqueId() {
			return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public PlayerInventory getInventory() {
			return inventory;
		}
	}
}
