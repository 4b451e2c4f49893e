// Stand-in for the Bukkit API: top-level keys of a YAML file, read and written through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<>();

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if(values.get(path) instanceof List<?> items){
			items.forEach(item -> list.add(String.valueOf(item)));
		}
		return list;
	}

	/**
	 * Paths are flat top-level keys here; Bukkit treats dots as nested sections.
	 */
	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void load(File file) {
		if(file.exists()){
			try(FileReader reader = new FileReader(file)){
				Map<String, Object> map = new Yaml().load(reader);
				if(map != null){
					values.putAll(map);
				}
			}catch(IOException e){
				throw new UncheckedIOException(e);
			}
		}
	}

	public void save(File file) {
		file.getParentFile().mkdirs();
		try(FileWriter writer = new FileWriter(file)){
			new Yaml().dump(values, writer);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
