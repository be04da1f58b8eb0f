// Stand-in for the realtime-database client's path type, which is not served: a place in the
// config tree, given as its parent place and its key.
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class ConfigSource {

    public static final ConfigSource ROOT = new ConfigSource(null, null);
    final ConfigSource parent;
    final String key;

    ConfigSource(ConfigSource parent, String key) {
        this.parent = parent;
        this.key = key;
    }

    /** The place key at the top of the tree. */
    public ConfigSource(String key) {
        this(ROOT, key);
    }

    /** True when one place lies inside the other, or both are the same place. */
    boolean overlaps(ConfigSource other) {
        return toString().startsWith(other.toString()) || other.toString().startsWith(toString());
    }

    @Override
    public String toString() {
        return parent == null ? "/" : parent + key + "/";
    }
}
