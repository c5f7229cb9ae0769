// Stand-in for the game server: loads each plugin.yml's plug-in and plays the game through console words.
package org.bukkit;

import java.io.*;
import java.net.URL;
import java.util.*;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server implements CommandSender {
	
	private final File folder;
	
	private final PrintStream out;
	
	private final PluginManager pluginManager = new PluginManager();
	
	private final ServicesManager servicesManager = new ServicesManager();
	
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	
	private final Map<String, World> worlds = new HashMap<String, World>();
	
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	
	// Every entity by id; a removed one stays, no longer valid.
	private final Map<Integer, Entity> entities = new HashMap<Integer, Entity>();
	
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
			worlds.put(name, new World(name, this));
		}
		// Each new Server replaces the static one here, while Bukkit.setServer refuses a second
		// server.
		Bukkit.server = this;
	}
	
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(System.out, true, "UTF-8"));
		server.start(!Arrays.asList(args).contains("--no-vault"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.run(line)) {
		}
		server.stop();
	}
	
	/**
	 * Enables a stand-in Vault with an economy, unless vault is false, then each plugin.yml's plug-in.
	 */
	public void start(boolean vault) throws Exception {
		if (vault) {
			load("Vault", new JavaPlugin() {
				public void onEnable() {
					servicesManager.register(Economy.class, new Economy());
				}
			});
		}
		for (URL url : Collections.list(getClass().getClassLoader().getResources("plugin.yml"))) {
			YamlConfiguration description = YamlConfiguration.loadConfiguration(url.openStream());
			JavaPlugin plugin = load(description.getString("name"), (JavaPlugin) Class.forName(description.getString("main")).newInstance());
			for (String command : description.getConfigurationSection("commands").getKeys(false)) {
				commands.put(command, plugin);
			}
		}
		for (JavaPlugin plugin : plugins) {
			plugin.setEnabled(true);
		}
	}
	
	private JavaPlugin load(String name, JavaPlugin plugin) {
		plugin.init(this, name, new File(folder, "plugins/" + name));
		pluginManager.addPlugin(name, plugin);
		plugins.add(plugin);
		return plugin;
	}
	
	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.setEnabled(false);
		}
	}
	
	/**
	 * @return false once the line is stop.
	 */
	public boolean run(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "join":
				players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length), out));
				break;
			case "spawn":
				Location place = new Location(found(getWorld(words[1])), 0, 0, 0);
				LivingEntity mob = place.getWorld().spawn(place, EntityType.valueOf(words[2]), words.length > 3 ? SpawnReason.valueOf(words[3]) : SpawnReason.NATURAL);
				out.println("spawned " + mob.getType() + " #" + mob.getEntityId());
				break;
			case "drop":
				place = new Location(found(getWorld(words[1])), 0, 0, 0);
				printDrop(place.getWorld().dropItem(place, new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3]))));
				break;
			case "kill":
				mob = (LivingEntity) entity(words[1]);
				mob.setKiller(words.length > 2 ? found(players.get(words[2])) : null);
				mob.remove();
				int last = entities.size();
				pluginManager.callEvent(new EntityDeathEvent(mob));
				for (int id = last + 1; id <= entities.size(); id++) {
					if (entities.get(id).isValid()) {
						printDrop((Item) entities.get(id));
					}
				}
				break;
			case "pickup":
				Item item = (Item) entity(words[2]);
				pickUp(new PlayerPickupItemEvent(found(players.get(words[1])), item), item, words[1] + " picked up #" + words[2], "pickup of #" + words[2] + " cancelled");
				break;
			case "hopper":
				item = (Item) entity(words[1]);
				pickUp(new InventoryPickupItemEvent(new Inventory(InventoryType.HOPPER), item), item, "hopper took #" + words[1], "hopper left #" + words[1]);
				break;
			case "balance":
				out.println(words[1] + " has " + servicesManager.getRegistration(Economy.class).getProvider().getBalance(words[1]));
				break;
			case "as":
				command(found(players.get(words[1])), Arrays.copyOfRange(words, 2, words.length));
				break;
			case "stop":
				return false;
			default:
				command(this, words);
			}
		} catch (RuntimeException e) {
			out.println("unknown: " + line);
		}
		return true;
	}
	
	private void command(CommandSender sender, String[] words) {
		// An unknown command throws here and prints as unknown, where Bukkit's dispatchCommand
		// returns false.
		JavaPlugin plugin = found(commands.get(words[0]));
		if (plugin.isEnabled()) {
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			// Bukkit throws a CommandException for a disabled plug-in's command; this stub prints
			// a line instead.
			out.println("Cannot run " + words[0] + ": " + plugin.getName() + " is disabled");
		}
	}
	
	// Unless the event is cancelled, the item leaves the world.
	private void pickUp(Event event, Item item, String taken, String left) {
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			item.remove();
		}
		out.println(event.isCancelled() ? left : taken);
	}
	
	private void printDrop(Item item) {
		out.println("dropped #" + item.getEntityId() + " " + item.getItemStack().getType() + " x" + item.getItemStack().getAmount() + (item.getCustomName() == null ? "" : " " + item.getCustomName()));
	}
	
	private Entity entity(String id) {
		Entity entity = entities.get(Integer.valueOf(id));
		return found(entity != null && entity.isValid() ? entity : null);
	}
	
	private static <T> T found(T value) {
		if (value == null) {
			throw new IllegalArgumentException("not found");
		}
		return value;
	}
	
	int nextId() {
		return entities.size() + 1;
	}
	
	<T extends Entity> T add(T entity) {
		entities.put(entity.getEntityId(), entity);
		return entity;
	}
	
	public void sendMessage(String message) {
		out.println(message);
	}
	
	public boolean hasPermission(String permission) {
		return true;
	}
	
	public World getWorld(String name) {
		return worlds.get(name);
	}
	
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	
	public ServicesManager getServicesManager() {
		return servicesManager;
	}
	
	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}
	
}
