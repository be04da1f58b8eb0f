/*
 * Each grid cell gets one listener that holds its position. A tap stores the position in the
 * static selectedIndex and the panorama Intent in the activity, then calls handleItemClick, which
 * can read both. That order has to stay.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Intent;
import android.view.View;

import com.velberen.animalsounds2019.Activitys.AnimalSubCategory.AnimalSubCatgortActivity;
import com.velberen.animalsounds2019.Activitys.AnimalView.AnimalPanoramViewActivity;

/**
 * Opens the panorama screen of the cell at position, maybe after an ad.
 */
public class CategoryClickListener implements View.OnClickListener {
    public final int position;

    public CategoryClickListener(AnimalSubCatgortActivity.CategoryAdapter adapter, int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The cell was inflated by the activity's own inflater, so its context is that activity.
        AnimalSubCatgortActivity activity = (AnimalSubCatgortActivity) v.getContext();
        AnimalSubCatgortActivity.selectedIndex = position;
        activity.nextIntent = new Intent(activity, AnimalPanoramViewActivity.class);
        activity.handleItemClick(position);
    }
}
