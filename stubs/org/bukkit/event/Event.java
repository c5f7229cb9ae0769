// Stand-in for Bukkit's Event; any event here may be cancelled.
package org.bukkit.event;

public class Event {
	
	private boolean cancelled;
	
	public boolean isCancelled() {
		return cancelled;
	}
	
	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
	
}
