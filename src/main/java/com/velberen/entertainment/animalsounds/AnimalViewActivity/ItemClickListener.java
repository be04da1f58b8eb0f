/*
 * Click handler bound to one row of OurAppActivity's app list; its fields are not final and can be
 * reassigned to point it elsewhere.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velberen.animalsounds2019.OurADS.OurAppActivity;

/**
 * Opens the store page of the tapped app, over http when no store app handles market: links.
 */
public class ItemClickListener implements View.OnClickListener {
    public OurAppActivity.AppAdapter adapter;
    public int position;

    public ItemClickListener(OurAppActivity.AppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        // The package name is read at click time, from whatever adapter.items holds at position
        // then.
        String id = adapter.items.get(position).packageName;
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
        // NO_HISTORY keeps the store out of the back stack once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as a new recents entry each time.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
