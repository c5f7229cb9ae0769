// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.metadata.MetadataValue;

public class Entity {
	
	private final int id;
	
	private final Location location;
	
	private final Map<String, List<MetadataValue>> metadata = new HashMap<String, List<MetadataValue>>();
	
	private boolean valid = true;
	
	public Entity(int id, Location location) {
		this.id = id;
		this.location = location;
	}
	
	public int getEntityId() {
		return id;
	}
	
	public World getWorld() {
		return location.getWorld();
	}
	
	public Location getLocation() {
		// The same Location object is returned each time, whereas Bukkit hands out a new copy.
		return location;
	}
	
	public boolean isValid() {
		return valid;
	}
	
	public void remove() {
		valid = false;
	}
	
	// Keeps one value for each key and owning plug-in.
	public void setMetadata(String key, MetadataValue value) {
		List<MetadataValue> values = metadata.computeIfAbsent(key, k -> new ArrayList<MetadataValue>());
		values.removeIf(old -> old.getOwningPlugin() == value.getOwningPlugin());
		values.add(value);
	}
	
	public List<MetadataValue> getMetadata(String key) {
		return new ArrayList<MetadataValue>(metadata.getOrDefault(key, new ArrayList<MetadataValue>()));
	}
	
}
