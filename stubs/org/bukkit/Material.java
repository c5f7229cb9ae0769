// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material {
	GOLD_NUGGET
}
