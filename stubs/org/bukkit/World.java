// Stand-in for a Bukkit world: it holds only mobs and items.
package org.bukkit;

import org.bukkit.entity.*;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.inventory.ItemStack;

public class World {
	
	private final String name;
	
	private final Server server;
	
	World(String name, Server server) {
		this.name = name;
		this.server = server;
	}
	
	public String getName() {
		return name;
	}
	
	public LivingEntity spawnEntity(Location location, EntityType type) {
		return spawn(location, type, SpawnReason.CUSTOM);
	}
	
	LivingEntity spawn(Location location, EntityType type, SpawnReason reason) {
		if (type == EntityType.PLAYER || type == EntityType.DROPPED_ITEM) {
			throw new IllegalArgumentException("Cannot spawn " + type);
		}
		LivingEntity mob = server.add(new LivingEntity(server.nextId(), location, type));
		// A cancelled spawn event still leaves the mob here, whereas Bukkit would not spawn it.
		server.getPluginManager().callEvent(new CreatureSpawnEvent(mob, reason));
		return mob;
	}
	
	public Item dropItem(Location location, ItemStack item) {
		return server.add(new Item(server.nextId(), location, item));
	}
	
}
