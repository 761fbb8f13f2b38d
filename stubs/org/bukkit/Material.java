// Stand-in for Bukkit's Material: diamonds, and stone so an inventory can hold something else.
package org.bukkit;

public enum Material {
	DIAMOND, STONE
}
