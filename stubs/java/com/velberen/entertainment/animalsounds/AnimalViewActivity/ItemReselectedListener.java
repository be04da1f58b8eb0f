// Stand-in for SmoothBottomBar's OnItemReselectedListener (the library is not served).
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface ItemReselectedListener {
    void onItemReselect(int pos);
}
