// Stand-in for Bukkit's Item.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	
	private final ItemStack stack;
	
	private String customName;
	
	/**
	 * Bukkit's Item is an interface, built only by the server.
	 */
	public Item(int id, Location location, ItemStack stack) {
		super(id, location);
		this.stack = stack;
	}
	
	public ItemStack getItemStack() {
		return stack;
	}
	
	public String getCustomName() {
		return customName;
	}
	
	public void setCustomName(String name) {
		this.customName = name;
	}
	
	public void setCustomNameVisible(boolean flag) {
		// Nothing draws names on the stand-in server.
	}
	
}
