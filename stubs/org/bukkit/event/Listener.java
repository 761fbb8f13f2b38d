// Stand-in for Bukkit's Listener: marks a class that handles events.
package org.bukkit.event;

public interface Listener {
}
