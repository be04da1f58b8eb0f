package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import androidx.collection.ArrayMap;

public class CompactMap<K, V> extends ArrayMap<K, V> {
}
