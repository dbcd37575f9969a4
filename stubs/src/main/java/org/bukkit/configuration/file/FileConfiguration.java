// Stand-in for Bukkit's FileConfiguration: a YAML file read and written by snakeyaml, with
// dotted paths into its nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> root;

	private FileConfiguration(Map<String, Object> root) {
		this.root = root == null ? new LinkedHashMap<String, Object>() : root;
	}

	/** An empty configuration when the file does not exist. */
	public static FileConfiguration load(File file) throws IOException {
		if (!file.exists())
			return new FileConfiguration(null);
		Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
		try {
			return new FileConfiguration(new Yaml().<Map<String, Object>>load(in));
		} finally {
			in.close();
		}
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String path, boolean create) {
		Map<String, Object> m = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1 && m != null; i++) {
			Object o = m.get(keys[i]);
			if (!(o instanceof Map) && create)
				m.put(keys[i], o = new LinkedHashMap<String, Object>());
			m = o instanceof Map ? (Map<String, Object>) o : null;
		}
		return m;
	}

	private Object get(String path) {
		Map<String, Object> m = section(path, false);
		return m == null ? null : m.get(path.substring(path.lastIndexOf('.') + 1));
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : 0;
	}

	/** A new list, which the caller may change; empty when the path holds none. */
	public List<String> getStringList(String path) {
		List<String> l = new ArrayList<String>();
		Object o = get(path);
		// Each element becomes String.valueOf of it, nulls and nested maps included, whereas
		// Bukkit's getStringList keeps only strings and primitive wrappers.
		if (o instanceof List)
			for (Object e : (List<?>) o)
				l.add(String.valueOf(e));
		return l;
	}

	public void set(String path, Object value) {
		// A null value is kept as a null entry, which save writes out, whereas Bukkit's set with
		// null removes the key.
		section(path, true).put(path.substring(path.lastIndexOf('.') + 1), value);
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Writer out = new OutputStreamWriter(new java.io.FileOutputStream(file), "UTF-8");
		try {
			new Yaml(options).dump(root, out);
		} finally {
			out.close();
		}
	}
}
