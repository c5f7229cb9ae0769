// Stand-in for Bukkit's YamlConfiguration, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.*;

/**
 * A path with '.' walks nested sections; "" is the root. A missing value reads as null, 0.0, false
 * or an empty list.
 */
@SuppressWarnings("unchecked")
public class YamlConfiguration {
	
	private Map<String, Object> map = new LinkedHashMap<String, Object>();
	
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (Exception e) {
			Bukkit.getLogger().warning("Cannot load " + file + ": " + e);
		}
		return config;
	}
	
	public static YamlConfiguration loadConfiguration(InputStream stream) {
		YamlConfiguration config = new YamlConfiguration();
		// Bad YAML or a non-map root throws here, while Bukkit's loader logs the error and returns
		// an empty configuration.
		Object root = new Yaml().load(new InputStreamReader(stream, StandardCharsets.UTF_8));
		if (root != null) {
			config.map = (Map<String, Object>) root;
		}
		return config;
	}
	
	public void load(File file) throws IOException {
		try (InputStream stream = new FileInputStream(file)) {
			map = loadConfiguration(stream).map;
		}
	}
	
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Bukkit's save creates missing parent folders first; here a missing folder makes the
		// stream throw.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(map, writer);
		}
	}
	
	private Object get(String path) {
		Object value = map;
		for (String key : path.isEmpty() ? new String[0] : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}
	
	public void set(String path, Object value) {
		Map<String, Object> section = map;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// A null value is stored and saved as such, whereas Bukkit's set removes the key instead.
		section.put(keys[keys.length - 1], value);
	}
	
	public boolean contains(String path) {
		return get(path) != null;
	}
	
	public String getString(String path) {
		return getString(path, null);
	}
	
	public String getString(String path, String def) {
		Object value = get(path);
		return value == null ? def : value.toString();
	}
	
	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
	}
	
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
	
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (get(path) instanceof List) {
			for (Object item : (List<?>) get(path)) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}
	
	public YamlConfiguration getConfigurationSection(String path) {
		if (!(get(path) instanceof Map)) {
			return null;
		}
		YamlConfiguration section = new YamlConfiguration();
		section.map = (Map<String, Object>) get(path);
		return section;
	}
	
	// Only the section's own keys, as deep is false where it is called.
	public Set<String> getKeys(boolean deep) {
		return map.keySet();
	}
	
}
