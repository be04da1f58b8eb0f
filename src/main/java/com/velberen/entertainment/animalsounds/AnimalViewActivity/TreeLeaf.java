/*
 * Tree node interface whose implementations report a size.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public interface TreeLeaf extends TreeNode {
    int size();
}
