/*
 * Pays players for killing mobs: spawned creatures are tagged with their spawn reason, and a
 * player kill in an enabled world with the reason and mob entry switched on drops a gold nugget
 * carrying an amount between the mob's min and max. Picking the nugget up deposits that amount
 * through Main's economy instead of giving the item. Every handler rebuilds the shared config and
 * configFile fields and rereads config.yml from disk.
 */
package me.venom.md;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.InventoryPickupItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;

public class MainListener implements Listener {
	
	YamlConfiguration config;
	
	File configFile;
	
	/**
	 * Failures are only logged, leaving config empty, so lookups return false, 0 or an empty list.
	 */
	public void loadConfigs() {
		try {
			config.load(configFile);
		} catch (Exception e) {
			Bukkit.getLogger().info(e.getMessage());
		}
	}
	
	public void saveConfigs() {
		try {
			config.save(configFile);
		} catch (Exception e) {
			Bukkit.getLogger().info(e.getMessage());
		}
	}
	
	/**
	 * The mob's key is found case-insensitively among the top-level keys; if none matches, min and
	 * max stay 0 and the nugget is worth 0.0.
	 */
	public void dropMoney(EntityType ent, World world, Location loc) {
		
		configFile = new File(Bukkit.getPluginManager().getPlugin("MoneyMobs").getDataFolder() + File.separator + "config.yml");
		config = new YamlConfiguration();
		
		double min = 0.0;
		double max = 0.0;
		
		loadConfigs();
		
	  	for(String key : config.getConfigurationSection("").getKeys(false)){
        	if(key.equalsIgnoreCase(ent + "")) {
        		max = config.getDouble(key + ".max");
        		min = config.getDouble(key + ".min");
        	}
      	}
	  	Random rn = new Random();
		// Lands between the bounds: with min 1, max 5 and a random 0.25 this gives 5 + 0.25 * -4 =
		// 4.0.
		double moneyToDrop = max + (rn.nextDouble() * (min - max));
		Item money = world.dropItem(loc, new ItemStack(Material.GOLD_NUGGET, 1));
		// Rounds to cents, e.g. 4.567 becomes 456.7, then 457, then 4.57.
		double toDrop = Math.round(moneyToDrop * 100.0)/100.0;
		money.setCustomName(ChatColor.translateAlternateColorCodes('&', Lang.MONEY_NAME.toString().replace("%money%", toDrop + "")));
		money.setCustomNameVisible(true);
		// getMoneyAmount requires this metadata; the custom name is display only.
		money.setMetadata("moneyAmount", new FixedMetadataValue(Main.getPlugin(), toDrop));
		for (Player pl : Bukkit.getOnlinePlayers()) {
			ParticleEffect.LAVA.display(0.5f, 0.5f, 0.5f, 100.0f, 5, loc, pl);
		}
	}
	
	@EventHandler
	public void onMobDeath(EntityDeathEvent event) {
		if (event.getEntity().getKiller() instanceof Player) {
		
			// The reason comes from onCreatureSpawn; a mob without that metadata keeps an empty
			// reason and pays whenever its mob entry is enabled.
			List<MetadataValue> spawnReason = event.getEntity().getMetadata("spawnReason");
			String reason = "";
			for (MetadataValue mv : spawnReason) {
				reason = mv.value().toString();
			}
			
			configFile = new File(Bukkit.getPluginManager().getPlugin("MoneyMobs").getDataFolder() + File.separator + "config.yml");
			config = new YamlConfiguration();
			
			EntityType ent = event.getEntityType();
			World world = event.getEntity().getWorld();
			Location loc = event.getEntity().getLocation();
			 
			loadConfigs();
			 
			List<String> worlds = config.getStringList("enabled-worlds");
			if (worlds.contains(world.getName())) {
				if (reason.equalsIgnoreCase("")) {
					if (config.contains("" + ent) && config.getBoolean(ent + ".enabled")) {
						dropMoney(ent, world, loc);
					}
					return;
				} else if (config.contains(reason)) {
					if (config.getBoolean(reason)) {
						if (config.contains("" + ent) && config.getBoolean(ent + ".enabled")) {
							dropMoney(ent, world, loc);
						}
						return;
					}
				}
			}
			
		}
	}
	
	/**
	 * Returns null for items without this plugin's amount, which is how onPickup tells money
	 * nuggets from ordinary items.
	 */
	private Double getMoneyAmount(Item item) {
		for (MetadataValue mv : item.getMetadata("moneyAmount")) {
			if (mv.getOwningPlugin() == Main.getPlugin()) {
				return mv.asDouble();
			}
		}
		return null;
	}
	
	@EventHandler
	public void onPickup(PlayerPickupItemEvent event) {
		Double amount = getMoneyAmount(event.getItem());
		if (amount != null && Main.economy != null) {
			// Cancelling and removing the item keeps the nugget out of the inventory; the amount
			// is multiplied by the stack count, e.g. 4.57 with a count of 2 gives 9.14.
			event.setCancelled(true);
			double toGive = amount * event.getItem().getItemStack().getAmount();
			event.getItem().remove();
			
			configFile = new File(Bukkit.getPluginManager().getPlugin("MoneyMobs").getDataFolder() + File.separator + "config.yml");
			config = new YamlConfiguration();
			
			loadConfigs();
			
			if (config.getBoolean("send-messages")) {
				event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Lang.MONEY_ADDED.toString().replace("%money%", toGive + "")));
			}
			
			Main.economy.depositPlayer(event.getPlayer(), toGive);
		}
	}
	
	@EventHandler
	public void onHopperPickup(InventoryPickupItemEvent event) {
		
		configFile = new File(Bukkit.getPluginManager().getPlugin("MoneyMobs").getDataFolder() + File.separator + "config.yml");
		config = new YamlConfiguration();
		
		loadConfigs();
		
		// With hopper pickup off, hoppers are kept from taking any item with a custom name, not
		// only money nuggets.
		if (config.getBoolean("HopperPickupEnabled") == false) {
			String type = event.getInventory().getType().toString();
			if (type.equalsIgnoreCase("hopper")) {
				if (event.getItem().getCustomName() != null) {
						event.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	public void onCreatureSpawn(CreatureSpawnEvent event) {
		CreatureSpawnEvent.SpawnReason reason = event.getSpawnReason();
		// The constant name matches the spawn-reason keys written by Main.firstRun.
		event.getEntity().setMetadata("spawnReason", new FixedMetadataValue(Main.getPlugin(), reason.toString()));
	}
	
}
