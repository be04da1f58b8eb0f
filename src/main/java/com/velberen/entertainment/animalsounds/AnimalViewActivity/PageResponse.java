/*
 * Body of a sub-category page request; FirstPageCallback compares page with totalPages to find the
 * last page.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.List;

/**
 * One page of sub-categories; page is the number of this page, counted from 1.
 */
public class PageResponse {
    public List<CategoryItem> items;
    public int totalPages;
    public int page;
}
