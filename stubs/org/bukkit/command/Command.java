// Stand-in for Bukkit's Command: the plugin takes it but calls none of its members.
package org.bukkit.command;

public class Command {
}
