// Stand-in for the realtime-database client's value converter, which is not served: the tree
// holds plain values already, so converting is a checked cast.
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class ConfigValueParser {

    public static <T> T convert(Object value, Class<T> type) {
        // Only casts: no map becomes an object, unlike Firebase's class mapper.
        return type.cast(value);
    }
}
