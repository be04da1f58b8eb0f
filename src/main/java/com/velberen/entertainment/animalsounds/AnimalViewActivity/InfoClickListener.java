/*
 * Click handler for one cell's info icon; it stores that cell's category name in a static field,
 * then lets the activity finish the navigation.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Intent;
import android.view.View;

import com.velberen.animalsounds2019.Activitys.AnimalInformation.AnimalInformationActivity;
import com.velberen.animalsounds2019.Activitys.AnimalSubCategory.AnimalSubCatgortActivity;

/**
 * Opens the information screen of the cell at position, maybe after an ad.
 */
public class InfoClickListener implements View.OnClickListener {
    public final AnimalSubCatgortActivity.CategoryAdapter adapter;
    public final int position;

    public InfoClickListener(AnimalSubCatgortActivity.CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The info icon was inflated by the activity's own inflater, so its context is that activity.
        AnimalSubCatgortActivity activity = (AnimalSubCatgortActivity) v.getContext();
        // position is fixed when the listener is made but is read against displayedItems only at
        // click time.
        AnimalSubCatgortActivity.categoryName = adapter.displayedItems.get(position).categoryName;
        activity.nextIntent = new Intent(activity, AnimalInformationActivity.class);
        // nextIntent is assigned first, so it is already in place when handleItemClick runs.
        activity.handleItemClick(position);
    }
}
