// Stand-in for the realtime-database client's snapshot type, which is not served: the value at
// one place of the tree (a map, a list, a string, or null where nothing is stored).
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ConfigNode {

    /** The client reaches the value through indexed.node; in the stand-in both are this node. */
    public final ConfigNode indexed = this, node = this;
    final Object value;

    ConfigNode(Object value) {
        this.value = value;
    }

    public ConfigNode child(String key) {
        // A list gives null for every key here, where Firebase finds index keys such as 0.
        return new ConfigNode(value instanceof Map ? ((Map<?, ?>) value).get(key) : null);
    }

    /** The entries of a list, or the values of a map, in their stored order. */
    public List<ConfigNode> getChildren() {
        Collection<?> values = value instanceof Map ? ((Map<?, ?>) value).values()
                : value instanceof List ? (List<?>) value : Collections.emptyList();
        List<ConfigNode> children = new ArrayList<>();
        for (Object child : values) children.add(new ConfigNode(child));
        return children;
    }

    public Object getValue() {
        return value;
    }
}
