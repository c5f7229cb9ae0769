// Stand-in for Bukkit's CreatureSpawnEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event {
	
	private final LivingEntity entity;
	
	private final SpawnReason reason;
	
	public CreatureSpawnEvent(LivingEntity entity, SpawnReason reason) {
		this.entity = entity;
		this.reason = reason;
	}
	
	public LivingEntity getEntity() {
		return entity;
	}
	
	public SpawnReason getSpawnReason() {
		return reason;
	}
	
	/**
	 * Only a few of Bukkit's spawn reasons exist here.
	 */
	public enum SpawnReason {
		NATURAL, SPAWNER, SPAWNER_EGG, BREEDING, CUSTOM, DEFAULT
	}
	
}
