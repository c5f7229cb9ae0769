// Stand-in for Bukkit's InventoryPickupItemEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Item;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryPickupItemEvent extends Event {
	
	private final Inventory inventory;
	
	private final Item item;
	
	public InventoryPickupItemEvent(Inventory inventory, Item item) {
		this.inventory = inventory;
		this.item = item;
	}
	
	public Inventory getInventory() {
		return inventory;
	}
	
	public Item getItem() {
		return item;
	}
	
}
