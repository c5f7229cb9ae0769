// Stand-in for Bukkit's FixedMetadataValue.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue extends MetadataValue {
	
	public FixedMetadataValue(Plugin owningPlugin, Object value) {
		super(owningPlugin, value);
	}
	
}
