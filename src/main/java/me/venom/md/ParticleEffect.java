package me.venom.md;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

/**
 * Particles that are shown only to the players given, not to the whole world.
 */
public enum ParticleEffect {
	
	LAVA(Particle.LAVA);
	
	private Particle particle;
	
	ParticleEffect(final Particle particle) {
		this.particle = particle;
	}
	
	  /**
	   * Shows amount particles to each player given.
	   */
	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, Player... players) {
		for (Player player : players) {
			player.spawnParticle(this.particle, center, amount, offsetX, offsetY, offsetZ, speed);
		}
	}
	
}
