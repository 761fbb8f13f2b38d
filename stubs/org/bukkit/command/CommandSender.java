// Stand-in for Bukkit's CommandSender: the members the plugin calls.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String name);
}
