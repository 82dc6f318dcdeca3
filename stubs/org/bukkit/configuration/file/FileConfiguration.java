// Stand-in for the server API's YAML configuration.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values;

    public FileConfiguration(InputStream in) {
        // Keys are looked up flat, so Bukkit's dotted paths into nested sections are not
        // supported.
        values = new Yaml().load(in);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }
}
