// Stand-in for Vault's economy: a balance for each player, from 0.
package net.milkbowl.vault.economy;

import java.util.*;

import org.bukkit.entity.Player;

public class Economy {
	
	private final Map<String, Double> balances = new HashMap<String, Double>();
	
	public void depositPlayer(Player player, double amount) {
		balances.put(player.getName(), getBalance(player.getName()) + amount);
	}
	
	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName, 0.0);
	}
	
}
