// Stand-in for a Bukkit player: what it is sent prints on the console.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;

import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	
	private final String name;
	
	private final Collection<String> permissions;
	
	private final PrintStream out;
	
	public Player(String name, Collection<String> permissions, PrintStream out) {
		this.name = name;
		this.permissions = permissions;
		this.out = out;
	}
	
	public String getName() {
		return name;
	}
	
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}
	
	public boolean hasPermission(String permission) {
		// Only names given at join count; Bukkit also grants permissions whose default allows
		// them.
		return permissions.contains(permission);
	}
	
	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
		out.println("[" + name + "] particle " + particle + " x" + count);
	}
	
}
