/*
 * Runs the plugin lifecycle: on enable it refuses to start without Vault, then registers the event
 * listener, looks up a Vault economy provider, writes or completes config.yml, and loads lang.yml
 * into the Lang messages. The config holds one section per mob type with min, max and enabled
 * values, a boolean per spawn reason, a send-messages flag, a hopper flag and a list of enabled
 * worlds. Static fields hand the plugin instance, the economy and the language data to the
 * listener and to Lang.
 */
package me.venom.md;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	YamlConfiguration config;
	
	File configFile;
	
	public static YamlConfiguration LANG;
	
	public static File LANG_FILE;
	
	private static Plugin plugin;
	
	MainListener ml = new MainListener();

	/**
	 * The order matters: loadLang must run before any Lang constant is turned into text, because
	 * Lang.toString reads the configuration that loadLang hands to Lang.setFile.
	 */
	public void onEnable() {
		// Without Vault there is no economy to pay into, so the plugin disables itself and skips
		// all setup.
		if (Bukkit.getPluginManager().getPlugin("Vault") == null) {
			setEnabled(false);
			Bukkit.getLogger().severe(ChatColor.RED + "ERROR: VAULT IS NOT ENABLED! SHUTTING DOWN!");
			Bukkit.getLogger().severe(ChatColor.RED + "ERROR: VAULT IS NOT ENABLED! SHUTTING DOWN!");
			Bukkit.getLogger().severe(ChatColor.RED + "ERROR: VAULT IS NOT ENABLED! SHUTTING DOWN!");
		} else {
			plugin = this;
			Bukkit.getPluginManager().registerEvents(ml, this);
			this.configFile = new File(getDataFolder() + File.separator + "config.yml");
			this.config = new YamlConfiguration();
			setupEconomy();
			firstRun();
			loadLang();
		}
	}
	
	public void onDisable() {
		// getPlugin returns null from here until the next enable.
		plugin = null;
	}
	
	  /**
	   * A method which gets an instance of the plugin.
	   * @return Plugin instance.
	   */
	public static Plugin getPlugin() {
		return plugin;
	}
	
	  /**
	   * Gets the language file.
	   * @return The language file.
	   */
	public File getLangFile() {
		return LANG_FILE;
	}
	
	  /**
	   * Gets the language yml file
	   * @return The lang file as a YamlConfiguration
	   */
	public YamlConfiguration getLang() {
		return LANG;
	}
	
	  /**
	   * Loads the language documents
	   */
	public void loadLang() {
		// A missing lang.yml is created and filled from the copy bundled in the plugin jar, and
		// that path returns early; the defaults loop and the assignment of LANG and LANG_FILE
		// below run only when the file already exists, the bundled copy is absent, or creation
		// failed.
		File lang = new File(getDataFolder(), "lang.yml");
		if (!lang.exists()) {
			try {
				getDataFolder().mkdir();
				lang.createNewFile();
				InputStream defConfigStream = getResource("lang.yml");
				if (defConfigStream != null) {
					YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
					defConfig.save(lang);
					Lang.setFile(defConfig);
					return;
				}
	      } catch(IOException e) {
	        e.printStackTrace();
	        Bukkit.getLogger().severe("[MoneyMobs] Couldn't create language file.");
	        Bukkit.getLogger().severe("[MoneyMobs] This is a fatal error. Now disabling");
	        this.setEnabled(false);
	      }
	    }
	    YamlConfiguration conf = YamlConfiguration.loadConfiguration(lang);
	    // Any message key absent from the file gets the enum's default, so keys added to Lang
	    // appear in existing files after the save below, while keys already present keep the
	    // user's text.
	    for (Lang item : Lang.values()) {
	    	if (conf.getString(item.getPath()) == null ) {
	    		conf.set(item.getPath(), item.getDefault());
	        }
	    }
	    Lang.setFile(conf);
	    LANG = conf;
	    LANG_FILE = lang;
	    
	    try {
	      conf.save(getLangFile());
	    } catch(IOException e) {
	      Bukkit.getLogger().log(Level.WARNING, "MoneyMobs: Failed to save lang.yml.");
	      Bukkit.getLogger().log(Level.WARNING, "MoneyMobs: Report this stack trace to a staff member.");
	      e.printStackTrace();
	    }
	}
	
	public boolean spawnable(EntityType type, World world) {
		Location loc = new Location(world,0,0,0);
		try {
			world.spawnEntity(loc, type);
			return true;
		} catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * A missing config.yml is created and filled with mob entries, flags, worlds and spawn
	 * reasons, while an existing one only gets its missing top-level keys; both paths end by
	 * saving.
	 */
	public void firstRun() {
		configFile = new File(getDataFolder() + File.separator + "config.yml");
		config = new YamlConfiguration();
		
		if (!configFile.exists()) {
			try {
				File folder = new File(configFile.getParent());
				folder.mkdirs();
				configFile.createNewFile();
			} catch (Exception e) {
				getLogger().info(e.getMessage());
			}
			
			// These names are matched case-insensitively against EntityType constants below, so a
			// name with no matching constant is not written, and the key uses the constant's own
			// name, e.g. creeper becomes CREEPER.min.
			List<String> toAdd = new ArrayList<String>();
			
			toAdd.add("creeper");
			toAdd.add("skeleton");
			toAdd.add("spider");
			toAdd.add("giant");
			toAdd.add("zombie");
			toAdd.add("slime");
			toAdd.add("ghast");
			toAdd.add("pig_zombie");
			toAdd.add("enderman");
			toAdd.add("cave_spider");
			toAdd.add("silverfish");
			toAdd.add("blaze");
			toAdd.add("magma_cube");
			toAdd.add("ender_dragon");
			toAdd.add("wither");
			toAdd.add("bat");
			toAdd.add("witch");
			toAdd.add("endermite");
			toAdd.add("guardian");
			toAdd.add("pig");
			toAdd.add("sheep");
			toAdd.add("cow");
			toAdd.add("chicken");
			toAdd.add("squid");
			toAdd.add("wolf");
			toAdd.add("mushroom_cow");
			toAdd.add("snowman");
			toAdd.add("ocelot");
			toAdd.add("iron_golem");
			toAdd.add("horse");
			toAdd.add("rabbit");
			toAdd.add("villager");
			
			loadConfigs();
			
			if (config.contains("send-messages") == false) {
				config.set("send-messages", true);
			}
			
			if (config.contains("HopperPickupEnabled") == false) {
				config.set("HopperPickupEnabled", false);
			}
			
			if (config.contains("enabled-worlds") == false) {
				List<String> worlds = new ArrayList<String>();
				worlds.add("world");
				worlds.add("world_nether");
				config.set("enabled-worlds", worlds);
			}
			
			for (EntityType t : EntityType.values()) {
			    for (String ta : toAdd) {
				    if (t.toString().equalsIgnoreCase(ta)) {
						config.set(t + ".min", 1);
						config.set(t + ".max", 5);
						config.set(t + ".enabled", true);
				    }
			    }
			}
			
			saveConfigs();
			
			loadConfigs();
			
			// Each spawn reason is stored as a top-level boolean under its constant name, e.g.
			// NATURAL: true, which the listener compares with the reason tagged on each mob.
			for (CreatureSpawnEvent.SpawnReason reason : CreatureSpawnEvent.SpawnReason.values()) {
				if (config.contains(reason.toString()) == false) {
					config.set(reason.toString(), true);
				}
			}
			
			saveConfigs();
				
		} else {
			
			// For an existing file only missing top-level keys are added. Mob entries are not
			// added again, so mobs a user removed stay removed. A file that cannot be read is left as is.
			if (!loadConfigs()) {
				return;
			}
			
			if (config.contains("send-messages") == false) {
				config.set("send-messages", true);
			}	
			
			if (config.contains("HopperPickupEnabled") == false) {
				config.set("HopperPickupEnabled", false);
			}
			
			if (config.contains("enabled-worlds") == false) {
				List<String> worlds = new ArrayList<String>();
				worlds.add("world");
				worlds.add("world_nether");
				config.set("enabled-worlds", worlds);
			}
			
			for (CreatureSpawnEvent.SpawnReason reason : CreatureSpawnEvent.SpawnReason.values()) {
				if (config.contains(reason.toString()) == false) {
					config.set(reason.toString(), true);
				}
			}
			
			saveConfigs();
		}
	}

	public static Economy economy = null;
	
	/**
	 * onEnable ignores the returned boolean; the static economy field stays null when no economy
	 * plugin has registered with Vault, and the listener skips payouts in that case.
	 */
	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}
		return (economy != null);
	}
	
	/**
	 * load replaces the in-memory config with the file's contents; on any failure the message is
	 * logged and false is returned.
	 */
	public boolean loadConfigs() {
		try {
			config.load(configFile);
			return true;
		} catch (Exception e) {
			getLogger().info(e.getMessage());
			return false;
		}
	}
	
	public void saveConfigs() {
		try {
			config.save(configFile);
		} catch (Exception e) {
			getLogger().info(e.getMessage());
		}
	}
	
	/**
	 * Only the language file is reloaded, since the listener rereads config.yml on each event.
	 * Players need the moneymobs.reload permission, while any non-player sender is always allowed.
	 * Returning true in every case keeps Bukkit from printing the usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		if (cmd.getLabel().equalsIgnoreCase("moneymobs")) {
			if (sender instanceof Player) {
				if (sender.hasPermission("moneymobs.reload")) {
					loadLang();
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Lang.RELOADED.toString()));
				} else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Lang.NO_PERMISSION.toString()));
				}
			} else {
				loadLang();
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Lang.RELOADED.toString()));
			}
		}
		
		return true;
	}
	
}
