// Stand-in for Bukkit's Particle.
package org.bukkit;

public enum Particle {
	LAVA
}
