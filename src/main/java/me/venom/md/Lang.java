package me.venom.md;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Each constant pairs a key in lang.yml with the text used when that key is absent. '&' colour
 * codes are translated every time the text is read.
 */
public enum Lang {
	
	MONEY_ADDED("money-added", "&e$%money% &ahas been added to your account!"),
	RELOADED("reloaded", "&aLang file reloaded!"),
	MONEY_NAME("money-name", "&e$%money%"),
	NO_PERMISSION("no-permission", "&cYou do not have permission for this command!");
	
	private String path;
	private String def;
	/**
	 * This must be set through setFile before any toString call, because toString reads it
	 * directly.
	 */
	private static YamlConfiguration LANG;
	
	/**
	 * Lang enum constructor.
	 * @param path The string path.
	 * @param def The default string.
	 */
	Lang(final String path, final String def) {
		this.path = path;
		this.def = def;
	}
	
	/**
	 * Set the {@code YamlConfiguration} to use.
	 * @param config The config to set.
	 */
	public static void setFile(YamlConfiguration config) {
		LANG = config;
	}
	
	@Override
	public String toString() {
		  // Only MONEY_ADDED gets one trailing space after translation.
		  if (this == MONEY_ADDED) {
			  return ChatColor.translateAlternateColorCodes('&', LANG.getString(this.path, this.def)) + " ";
		  }
		  return ChatColor.translateAlternateColorCodes('&', LANG.getString(this.path, this.def));
	}
	
	  /**
	   * Get the default value of the path.
	   * @return The default value of the path.
	   */
	public String getDefault() {
		return this.def;
	}
	
	  /**
	   * Get the path to the string.
	   * @return The path to the string.
	   */
	public String getPath() {
		return this.path;
	}
	
}
