// Stand-in for Bukkit's static API: hands calls on to the running server.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	
	static Server server;
	
	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}
	
	public static Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}
	
	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}
	
}
