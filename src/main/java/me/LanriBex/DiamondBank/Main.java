/*
 * Runs a diamond bank: players move diamond items between their inventory and a stored balance
 * through /db, and can view their own or an online player's balance. Balances live in the static
 * map in Utils; onEnable fills it from data.yml and onDisable writes it back, so changes in
 * between exist only in memory. Player texts come from the plugin config, with %amount% and
 * %target% replaced and & colour codes translated.
 */
package me.LanriBex.DiamondBank;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	
	/**
	 * The data file sits in the plugin's data folder and is read once, when the plugin object is
	 * created; saveMap writes this same dataConfig object back.
	 */
	private File dataFile = new File(getDataFolder(), "data.yml");
	private FileConfiguration dataConfig = YamlConfiguration.loadConfiguration(dataFile);
	
	@Override
	public void onEnable() {
		
		saveDefaultConfig();
		
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		if(!dataFile.exists()) {
			// Passing false means an existing data.yml is never overwritten by the bundled copy.
			saveResource("data.yml", false);
		}
		if(dataConfig.contains("data")) {
			loadMap();
		}
		
	}
	
	@Override
	public void onDisable() {
		
		
		// An empty map skips the save, leaving data.yml as it was.
		if(!Utils.diamonds.isEmpty()) {
			saveMap();
		}
		
		
	}
	
	/**
	 * Writes each balance under data.<uuid>, then saves the file; keys already in the file but
	 * absent from the map stay, since set only overwrites. An IOException is printed and the
	 * in-memory balances remain.
	 */
	public void saveMap() {
		
		
		for(Map.Entry<String, Integer> entry : Utils.diamonds.entrySet()) {
			
			dataConfig.set("data." + entry.getKey(), entry.getValue());
			
		}
		
		try {
			dataConfig.save(dataFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Copies each key under the data section into the shared map with its integer value, replacing
	 * any entry with the same key.
	 */
	public void loadMap() {
		
		
		dataConfig.getConfigurationSection("data.").getKeys(false).forEach(key -> {
			
		    int amount = dataConfig.getInt("data." + key);
			
		    Utils.diamonds.put(key, amount);
			
		});
		
		
	}
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		// The alias typed is compared, not the command's name; other labels fall through to the
		// final return false.
		if(label.equalsIgnoreCase("db")) {
			
			if(args.length == 0) {
				
				if(!(sender instanceof Player)) {
					sender.sendMessage("You need to be a player to run this command!");
					return true;
				}
				
				if(!sender.hasPermission("diamondbank.view")) {
					sender.sendMessage(ChatColor.RED + "You do not have permission!");
					return true;
				}
				
				Player player = (Player) sender;
				
				// getDiamonds also stores a zero entry for a player with no balance, so viewing
				// adds them to the saved data.
				int amount = Utils.getDiamonds(player);
				
				String s = String.valueOf(amount);
				
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.check-balance").replace("%amount%", s)));
				
				return true;
			}
			if(args.length == 1) {
				
				
				if(args[0].equalsIgnoreCase("help")) {
					
					if(!sender.hasPermission("diamondbank.help")) {
						sender.sendMessage(ChatColor.RED + "You do not have permission to run this command!");
						return true;
					}
					
					sender.sendMessage(ChatColor.DARK_AQUA + " " + ChatColor.BOLD + "Permissions:");
					sender.sendMessage(ChatColor.AQUA + "> " + "diamondbank.view");
					sender.sendMessage(ChatColor.AQUA + "> " + "diamondbank.view.others");
					sender.sendMessage(ChatColor.AQUA + "> " + "diamondbank.help");
					sender.sendMessage(ChatColor.AQUA + "> " + "diamondbank.withdraw");
					sender.sendMessage(ChatColor.AQUA + "> " + "diamondbank.deposit");
					sender.sendMessage(ChatColor.DARK_AQUA + " " + ChatColor.BOLD + "Commands:");
					sender.sendMessage(ChatColor.AQUA + "> " + "/db");
					sender.sendMessage(ChatColor.AQUA + "> " + "/db view <player>");
					sender.sendMessage(ChatColor.AQUA + "> " + "/db help");
					sender.sendMessage(ChatColor.AQUA + "> " + "/db withdraw <amount>");
					sender.sendMessage(ChatColor.AQUA + "> " + "/db deposit <amount>");
					
					return true;
				} else {
					sender.sendMessage(ChatColor.RED + "Incorrect usage! Try /db help for commands");
				}
				
			}
			if(args.length == 2) {
				if(args[0].equalsIgnoreCase("view")) {
					
					if(!sender.hasPermission("diamondbank.view.others")) {
						sender.sendMessage(ChatColor.RED + "You do not have permission!");
						return true;
					}
					
					// Only online players whose name matches exactly are found.
					Player target = getServer().getPlayerExact(args[1]);
					
					if(target == null) {
						sender.sendMessage(ChatColor.RED + "Player not found!");
						return true;
					}
					
					int amount = Utils.getDiamonds(target);
					
					String s = String.valueOf(amount);
					
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.check-others").replace("%target%", target.getName()).replace("%amount%", s)));			
					
					return true;
					
				}
				if(args[0].equalsIgnoreCase("deposit")) {
					
					if(!(sender instanceof Player)) {
						sender.sendMessage("You must be a player to run this command!");
						return true;
					}
					
					if(!sender.hasPermission("diamondbank.deposit")) {
						sender.sendMessage(ChatColor.RED + "You do not have permission!");
						return true;
					}
					
					Player player = (Player) sender;
					
					// Allowing at most nine digits keeps parseInt within int range; signs,
					// letters, empty or longer input give -1 and are rejected, while 0 passes.
					// E.g. "64" gives 64, "-5" gives -1.
					int amount = args[1].matches("\\d{1,9}") ? Integer.parseInt(args[1]) : -1;
					
					if(amount < 0) {
						sender.sendMessage(ChatColor.RED + "Invalid amount!");
						return true;
					}
					
					String s = String.valueOf(amount);
					
					int diamonds = 0;
					
					// Storage contents leave out armour and off-hand slots, so diamonds there are
					// not counted.
					ItemStack[] inv = player.getInventory().getStorageContents();
					
					// Sums every diamond stack in the storage slots, e.g. stacks of 64 and 10 give 74.
					for(ItemStack i : inv) {
						if(i != null) {
							
							if(i.getType() == Material.DIAMOND) {
								diamonds = diamonds + i.getAmount();
							}
							
							
						}
					}
					
					
					if(amount > diamonds) {
						sender.sendMessage(ChatColor.RED + "Not enough diamonds!");
						return true;
					}
					
					// The balance is credited before the items are taken; the check above ensures
					// the storage slots hold enough diamonds for removeItem to take from several
					// stacks.
					Utils.addDiamonds(player, amount);
					
					ItemStack diamondstack = new ItemStack(Material.DIAMOND);
					
					diamondstack.setAmount(amount);
					
					player.getInventory().removeItem(diamondstack);
					
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.deposited").replace("%amount%", s)));
					
					return true;
				}
				if(args[0].equalsIgnoreCase("withdraw")) {
					
					if(!(sender instanceof Player)) {
						sender.sendMessage("You must be a player to run this command!");
						return true;
					}
					
					if(!sender.hasPermission("diamondbank.withdraw")) {
						sender.sendMessage(ChatColor.RED + "You do not have permission!");
						return true;
					}
					
					Player player = (Player) sender;
					
					int amount = args[1].matches("\\d{1,9}") ? Integer.parseInt(args[1]) : -1;
					
					if(amount < 0) {
						sender.sendMessage(ChatColor.RED + "Invalid amount!");
						return true;
					}
					
					String s = String.valueOf(amount);
					
					// An unknown player gets a zero balance here, so they can withdraw only 0.
					if(amount > Utils.getDiamonds(player)) {
						player.sendMessage(ChatColor.RED + "You do not have enought diamonds!");
						return true;
					}
					
					// The full amount is debited first; the loop below credits back whatever does
					// not fit.
					Utils.removeDiamonds(player, amount);
					
					// Adds one diamond per call until one does not fit; the rest stays in the balance.
					for(int i = 0; i < amount; i++) {
						if(!player.getInventory().addItem(new ItemStack(Material.DIAMOND)).isEmpty()) {
							// Example: withdrawing 10 when only 4 fit fails at i = 4, so 6 goes
							// back to the balance and the message reports 4.
							Utils.addDiamonds(player, amount - i);
							s = String.valueOf(i);
							break;
						}
					}
					
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.withdrawed").replace("%amount%", s)));
					
					return true;
					
				} else {
					sender.sendMessage(ChatColor.RED + "Incorrect usage! Try /db help for commands");
					return true;
				}
			}
			
			
		}
		
		
		
		
		// Returning false makes Bukkit show the command's usage text; this is reached for other
		// labels and for argument counts the branches above do not return from.
		return false;
	}
	
	
	

}
