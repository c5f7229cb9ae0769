/*
 * Runs the MoneyMobs plug-in on the org.bukkit Server in a temporary folder, driving it with
 * console text lines and checking the printed output and the files under plugins/MoneyMobs. start
 * builds a new Server whose output all goes to one buffer; run clears that buffer, feeds its lines
 * and returns only what they printed. setConfig edits config.yml on disk in the middle of a test,
 * and the later checks expect the plug-in to see the edit.
 */
package me.venom.md;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.*;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the plug-in as the stand-in server does and plays each job through its console words.
 */
public class MainTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	
	private Server server;
	
	private void start(boolean vault) throws Exception {
		server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		server.start(vault);
	}
	
	/**
	 * A line the server cannot handle prints 'unknown: ' plus the line rather than throwing.
	 */
	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString("UTF-8");
	}
	
	private File file(String name) {
		return new File(folder.getRoot(), "plugins/MoneyMobs/" + name);
	}
	
	private YamlConfiguration load(String name) {
		return YamlConfiguration.loadConfiguration(file(name));
	}
	
	private void setConfig(String path, Object value) throws Exception {
		YamlConfiguration config = load("config.yml");
		config.set(path, value);
		config.save(file("config.yml"));
	}
	
	@Test
	public void startWritesDefaultsAndKeepsEdits() throws Exception {
		start(true);
		YamlConfiguration config = load("config.yml");
		assertEquals(32 + 3 + 6, config.getKeys(false).size());
		assertTrue(config.getBoolean("VILLAGER.enabled") && config.getBoolean("CUSTOM") && !config.getBoolean("HopperPickupEnabled"));
		assertEquals(6.0, config.getDouble("PIG_ZOMBIE.min") + config.getDouble("PIG_ZOMBIE.max"), 0);
		assertEquals(Lang.NO_PERMISSION.getDefault(), load("lang.yml").getString("no-permission"));
		server.stop();
		Files.write(file("config.yml").toPath(), "ZOMBIE:\n  min: 2\n".getBytes());
		Files.write(file("lang.yml").toPath(), "reloaded: edited\n".getBytes());
		start(true);
		config = load("config.yml");
		// Now 10 top-level keys are expected rather than 41, with the kept ZOMBIE.min of 2, and
		// with send-messages, NATURAL and enabled-worlds restored.
		assertEquals(1 + 3 + 6, config.getKeys(false).size());
		assertTrue(config.getBoolean("send-messages") && config.getBoolean("NATURAL") && config.getDouble("ZOMBIE.min") == 2);
		assertEquals(Arrays.asList("world", "world_nether"), config.getStringList("enabled-worlds"));
		assertEquals("edited", load("lang.yml").getString("reloaded"));
		assertEquals(Lang.MONEY_NAME.getDefault(), load("lang.yml").getString("money-name"));
		server.stop();
		Files.write(file("config.yml").toPath(), "a: [\n".getBytes());
		start(true);
		assertEquals("a: [\n", new String(Files.readAllBytes(file("config.yml").toPath())));
	}
	
	@Test
	public void startWithoutVaultDisables() throws Exception {
		start(false);
		assertFalse(server.getPluginManager().getPlugin("MoneyMobs").isEnabled());
		assertNull(Main.getPlugin());
		assertFalse(file("config.yml").exists());
	}
	
	@Test
	public void killByPlayerDropsMoney() throws Exception {
		start(true);
		// The zombie gets id #1 and its nugget #2; the pattern expects steve's particle line
		// before alex's, which is their join order.
		String drop = run("join steve", "join alex", "spawn world ZOMBIE", "kill 1 steve");
		// The amount after §e$ must be 1.00 to 4.99 or exactly 5.0: 3.25 matches the first branch,
		// 5.0 only the second, and 5.5 neither.
		assertTrue(drop, drop.matches("spawned ZOMBIE #1\n\\[steve\\] particle LAVA x5\n\\[alex\\] particle LAVA x5\ndropped #2 GOLD_NUGGET x1 \u00A7e\\$([1-4]\\.\\d{1,2}|[1-5]\\.0)\n"));
	}
	
	@Test
	public void noMoneyOutsideTheRules() throws Exception {
		start(true);
		setConfig("SPAWNER", false);
		setConfig("COW.enabled", false);
		run("join steve", "spawn world ZOMBIE", "spawn world_the_end ZOMBIE", "spawn world ZOMBIE SPAWNER", "spawn world COW");
		// Each kill breaks one rule: #1 has no killer, #2 is in world_the_end, #3 came from a
		// SPAWNER with SPAWNER off, and #4 is a COW with COW.enabled off.
		assertEquals("", run("kill 1", "kill 2 steve", "kill 3 steve", "kill 4 steve"));
	}
	
	@Test
	public void pickupOfMoneyPays() throws Exception {
		start(true);
		String drop = run("join steve", "spawn world ZOMBIE", "kill 1 steve");
		String amount = drop.substring(drop.indexOf('$') + 1).trim();
		// The pickup is cancelled, yet a second pickup of #2 is unknown, so the plug-in itself
		// must make the paid nugget invalid; a cancelled pickup leaves it in the world.
		assertEquals("[steve] \u00A7e$" + amount + " \u00A7ahas been added to your account! \npickup of #2 cancelled\nsteve has " + amount + "\nunknown: pickup steve 2\n", run("pickup steve 2", "balance steve", "pickup steve 2"));
		run("spawn world ZOMBIE", "kill 3 steve");
		Main.economy = null;
		assertEquals("steve picked up #4\n", run("pickup steve 4"));
	}
	
	@Test
	public void pickupPaysEachNuggetOfOwnMoneyOnly() throws Exception {
		start(true);
		setConfig("send-messages", false);
		// The same 3-nugget stack is tagged 2.5 under each owner. Only the MoneyMobs-owned tag may
		// cancel and invalidate, paying per nugget: 3 × 2.5 = 7.5.
		for (String owner : new String[] {"MoneyMobs", "Vault"}) {
			Item stack = new Item(1, null, new ItemStack(Material.GOLD_NUGGET, 3));
			stack.setMetadata("moneyAmount", new FixedMetadataValue(server.getPluginManager().getPlugin(owner), 2.5));
			PlayerPickupItemEvent pickup = new PlayerPickupItemEvent(new Player("alex", Arrays.<String>asList(), new PrintStream(out)), stack);
			server.getPluginManager().callEvent(pickup);
			assertEquals(owner, owner.equals("MoneyMobs"), pickup.isCancelled() && !stack.isValid());
		}
		assertEquals(7.5, Main.economy.getBalance("alex"), 0);
		// With send-messages false nothing may print at all, start included, because out is never
		// reset in this test.
		assertEquals("", out.toString());
	}
	
	@Test
	public void hopperKeepsNamedItemsOut() throws Exception {
		start(true);
		run("join steve", "spawn world ZOMBIE", "kill 1 steve", "drop world GOLD_NUGGET 1");
		// #2 is the named money nugget from the kill and #3 a plain dropped one: only the plain
		// one may enter a hopper until HopperPickupEnabled is set.
		assertEquals("hopper left #2\nhopper took #3\n", run("hopper 2", "hopper 3"));
		setConfig("HopperPickupEnabled", true);
		assertEquals("hopper took #2\n", run("hopper 2"));
	}
	
	@Test
	public void moneymobsReloadsLang() throws Exception {
		start(true);
		run("join steve", "join alex moneymobs.reload");
		Files.write(file("lang.yml").toPath(), "reloaded: Done\n".getBytes());
		// lang.yml is rewritten after start, so the command must read it again; steve lacks
		// moneymobs.reload and gets the red no-permission line.
		assertEquals("[steve] \u00A7cYou do not have permission for this command!\n[alex] Done\n", run("as steve moneymobs", "as alex moneymobs"));
		Files.write(file("lang.yml").toPath(), "reloaded: '&bAgain'\n".getBytes());
		assertEquals("\u00A7bAgain\n", run("moneymobs"));
	}
	
	@Test
	public void spawnableOnlyForMobs() throws Exception {
		start(true);
		Main main = (Main) Main.getPlugin();
		assertTrue(main.spawnable(EntityType.ZOMBIE, server.getWorld("world")));
		assertFalse(main.spawnable(EntityType.PLAYER, server.getWorld("world")));
	}
	
}
