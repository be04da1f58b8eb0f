// Stand-in for SmoothBottomBar's OnItemSelectedListener (the library is not served).
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface ItemSelectedListener {
    void onItemSelect(int pos);
}
