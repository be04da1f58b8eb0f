/*
 * Holds the page size for the backend calls.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class ApiConstants {
    /**
     * How many sub-categories one page request asks for.
     */
    public static final int page_item_number = 6;
}
