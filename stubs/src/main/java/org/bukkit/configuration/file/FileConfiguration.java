// Stand-in for the Bukkit YAML config, through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.*;

public class FileConfiguration {
	private Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private String header;
	private boolean copyDefaults;

	public static FileConfiguration load(File file) {
		FileConfiguration config = new FileConfiguration();
		try {
			String text = file.exists() ? Files.readString(file.toPath()) : "";
			Map<String, Object> values = new Yaml().load(text);
			if(values != null) config.values = values;
			// Only the first comment line becomes the header; Bukkit keeps every header line.
			if(text.startsWith("# ")) config.header = text.substring(2, text.indexOf("\n"));
		} catch(IOException e) { throw new UncheckedIOException(e); }
		return config;
	}

	public void save(File file) {
		if(copyDefaults) defaults.keySet().forEach(path -> set(path, get(path)));
		DumperOptions options = new DumperOptions(); options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = new Yaml(options).dump(values);
		file.getParentFile().mkdirs();
		try { Files.writeString(file.toPath(), header == null ? text : "# " + header + "\n\n" + text); } catch(IOException e) { throw new UncheckedIOException(e); }
	}

	public FileConfiguration options() { return this; }
	public FileConfiguration header(String header) { this.header = header; return this; }
	public FileConfiguration copyDefaults(boolean copyDefaults) { this.copyDefaults = copyDefaults; return this; }
	public void addDefault(String path, Object value) { defaults.put(path, value); }

	public Object get(String path) {
		Object value = values;
		for(String key : path.split("\\.")) value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value != null ? value : defaults.get(path);
	}
	public String getString(String path) { return Objects.toString(get(path), null); }
	public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++) section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		section.put(keys[keys.length - 1], value);
	}
}
