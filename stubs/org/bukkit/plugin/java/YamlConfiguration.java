// Stand-in for Bukkit's YAML configuration: a dotted path walks its sections.
package org.bukkit.plugin.java;

import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private final Object root;

    YamlConfiguration(String text) {
        root = new Yaml().load(text);
    }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> map ? map.get(key) : null;
        return value;
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public List<String> getStringList(String path) {
        // Turns every element into text, where Bukkit keeps only strings and primitive values.
        return get(path) instanceof List<?> list ? list.stream().map(Object::toString).toList() : List.of();
    }

    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }
}
