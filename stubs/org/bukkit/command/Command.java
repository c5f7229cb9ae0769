// Stand-in for Bukkit's Command.
package org.bukkit.command;

public class Command {
	
	private final String label;
	
	/**
	 * Bukkit's Command is abstract and this constructor is protected.
	 */
	public Command(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	
}
