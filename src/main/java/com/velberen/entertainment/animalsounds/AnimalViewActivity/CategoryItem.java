/*
 * Cell data filled by Gson; names must match the JSON keys, and missing keys leave their fields
 * null.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * One cell of the sub-category grid. categoryName is the key the information screen asks for.
 */
public class CategoryItem {
    public String name;
    public String imageUrl;
    public String soundUrl;
    public String categoryName;
}
