/*
 * Inflates fragment_animals and wires AnimalsButton to start the sub-category screen.
 * requireActivity throws if the fragment is no longer attached when the tap arrives.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velberen.animalsounds2019.Activitys.AnimalSubCategory.AnimalSubCatgortActivity;
import com.velberen.entertainment.animalsounds.R;

/**
 * First section of MainActivity. Its one entry opens AnimalSubCatgortActivity.
 */
public class AnimalsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animals, container, false);
        // The host activity is looked up at tap time rather than kept, so the listener holds no
        // stale activity.
        view.findViewById(R.id.AnimalsButton).setOnClickListener(v ->
                startActivity(new Intent(requireActivity(), AnimalSubCatgortActivity.class)));
        return view;
    }
}
