/*
 * Slider adapter that shows one image per URL in the public images list. Callers fill images
 * directly, and getItemCount follows its size. Each slide is a view inflated from
 * image_slider_item, and its ImageView is filled through Glide on bind.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velberen.entertainment.animalsounds.R;

import java.util.ArrayList;
import java.util.List;

public class ImageSliderAdapter extends SliderAdapter {
    public List<String> images = new ArrayList<>();
    public Context context;


    public ImageSliderAdapter(Context context) {

        this.context = context;
    }


    @Override
    public SliderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with a null parent means the layout parameters on the XML root are not applied
        // against the parent.
        return new SliderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_item, null));

    }

    @Override
    public void onBindViewHolder(SliderAdapter.ViewHolder viewHolder, final int position) {
        SliderViewHolder holder = (SliderViewHolder) viewHolder;
        // Glide skips its memory cache but caches on disk, and shows silderbg until loading ends;
        // position must be a valid index into images, or get throws.
        Glide.with(context).load(images.get(position)).placeholder(R.drawable.silderbg).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(holder.image);
        // The listener does nothing, but setting it still makes the root view clickable.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        //slider view count could be dynamic size
        return images.size();
    }

    /**
     * Keeps the inflated root and its ImageView, found once at construction, so binding needs no
     * further lookups.
     */
    public static class SliderViewHolder extends SliderAdapter.ViewHolder {

        public View root;

        public ImageView image;

        public SliderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_auto_image_slider);
            this.root = itemView;
        }
    }
}
