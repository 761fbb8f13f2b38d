// Stand-in for Bukkit's Player: the members the plugin calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
	String getName();

	UUID getUniqueId();

	PlayerInventory getInventory();
}
