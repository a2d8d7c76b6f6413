// Stand-in for the Bukkit API, not the real thing: nested maps, paths split on '.', saved with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	final Map<String, Object> root;
	private FileConfiguration defaults;
	private boolean copyDefaults;

	FileConfiguration(Map<String, Object> root) { this.root = root; }

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map<?, ?> map ? map.get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public boolean contains(String path) { return get(path) != null; }

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> values) {
			values.forEach(v -> list.add(String.valueOf(v)));
		}
		return list;
	}

	public ItemStack getItemStack(String path, ItemStack def) {
		// Bukkit returns the stored ItemStack itself, while this stub builds a new one from the
		// saved map on each call.
		return get(path) instanceof Map<?, ?> map ? ItemStack.deserialize(map) : def;
	}

	// A null value removes the whole subtree; an item is kept as its serialized map.
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = root;
		for (int i = 0; i < keys.length - 1; i++) {
			map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		}
		if (value == null) {
			map.remove(keys[keys.length - 1]);
		} else {
			map.put(keys[keys.length - 1], value instanceof ItemStack item ? item.serialize() : value);
		}
	}

	public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

	public Options options() { return new Options(); }

	public class Options {
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public void save(File file) throws IOException {
		if (copyDefaults && defaults != null) {
			defaults.root.forEach(root::putIfAbsent);
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, writer);
		}
	}
}
