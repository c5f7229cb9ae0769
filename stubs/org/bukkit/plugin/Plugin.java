// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

import java.io.File;

public abstract class Plugin {
	
	public abstract File getDataFolder();
	
	public abstract boolean isEnabled();
	
}
