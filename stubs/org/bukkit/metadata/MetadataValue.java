// Stand-in for Bukkit's MetadataValue.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class MetadataValue {
	
	private final Plugin owningPlugin;
	
	private final Object value;
	
	public MetadataValue(Plugin owningPlugin, Object value) {
		this.owningPlugin = owningPlugin;
		this.value = value;
	}
	
	public Object value() {
		return value;
	}
	
	public double asDouble() {
		// Non-Number values throw; Bukkit converts them.
		return ((Number) value).doubleValue();
	}
	
	public Plugin getOwningPlugin() {
		return owningPlugin;
	}
	
}
