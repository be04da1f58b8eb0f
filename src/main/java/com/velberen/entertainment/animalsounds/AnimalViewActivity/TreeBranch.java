/*
 * Mutable tree node with a depth and two child nodes, both null until set.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class TreeBranch implements TreeNode {
    public int depth;
    public TreeNode left, right;
}
