/*
 * Keeps every bank balance in one static map keyed by the player's UUID string, which Main also
 * reads and writes directly when loading and saving; the helpers create a missing entry before
 * changing it.
 */
package me.LanriBex.DiamondBank;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class Utils {
	
	
	public static HashMap<String, Integer> diamonds = new HashMap<>();
	
	/**
	 * Stores a zero balance for an unknown player before returning, so the result is never null.
	 */
	public static int getDiamonds(Player player) {
		
		if(!diamonds.containsKey(Utils.getId(player))) {
			diamonds.put(Utils.getId(player), 0);
		}
			
		return diamonds.get(Utils.getId(player));
		
	}
	
	public static void addDiamonds(Player player, int amount) {
		
		if(!diamonds.containsKey(Utils.getId(player))) {
			diamonds.put(Utils.getId(player), amount);
		} else {
		diamonds.put(Utils.getId(player), diamonds.get(Utils.getId(player)) + amount);
		}
		
	}
	
	public static void removeDiamonds(Player player, int amount) {
		
		if(!diamonds.containsKey(Utils.getId(player))) {
			diamonds.put(Utils.getId(player), -amount);
		} else {
		diamonds.put(Utils.getId(player), diamonds.get(Utils.getId(player)) - amount);
		}
	}
	
	public static void setDiamonds(Player player, int amount) {
		
		diamonds.put(Utils.getId(player), amount);
		
	}
	
	
	public static String getId(Player player) {
		
		return player.getUniqueId().toString();
		
	}
	

}
