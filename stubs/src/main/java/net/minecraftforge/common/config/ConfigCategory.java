// Stand-in for Forge 1.7.10: a named group of config properties with an optional comment.
package net.minecraftforge.common.config;

import java.util.Map;
import java.util.TreeMap;

public class ConfigCategory {
    private final String name;
    private String comment;
    private final Map<String, Property> properties = new TreeMap<String, Property>();
    private boolean changed;

    public ConfigCategory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        if (comment != null && !comment.equals(this.comment))
            changed = true;
        this.comment = comment;
    }

    public boolean containsKey(String key) {
        return properties.containsKey(key);
    }

    public Property get(String key) {
        return properties.get(key);
    }

    public Property put(String key, Property property) {
        changed = true;
        return properties.put(key, property);
    }

    public Map<String, Property> getValues() {
        return properties;
    }

    public boolean hasChanged() {
        if (changed)
            return true;
        for (Property p : properties.values())
            if (p.hasChanged())
                return true;
        return false;
    }

    void resetChangedState() {
        changed = false;
        for (Property p : properties.values())
            p.setChanged(false);
    }
}
