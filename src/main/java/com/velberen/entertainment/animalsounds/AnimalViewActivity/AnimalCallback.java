/*
 * When the call is enqueued, Retrofit on Android delivers these callbacks on the main thread,
 * which lets onResponse write straight into the activity's views and slider adapter. It keeps the
 * whole list in activity.animals but shows only the first entry. The content is revealed only
 * after every view has been filled.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.view.View;

import com.velberen.animalsounds2019.Activitys.AnimalInformation.AnimalInformationActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the information screen with the first animal of the answer and shows it.
 */
public class AnimalCallback implements Callback<AnimalResponse> {
    public final AnimalInformationActivity activity;

    public AnimalCallback(AnimalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AnimalResponse> call, Response<AnimalResponse> response) {
        AnimalResponse animalResponse = response.body();
        // A non-2xx status or an empty body changes nothing, so the progress bar stays up.
        if (response.isSuccessful() && animalResponse != null) {
            activity.animals = animalResponse.animals;
            Animal animal = animalResponse.animals.get(0);
            activity.gNameView.setText(animal.gName);
            activity.gDescriptionView.setText(animal.gDescription);
            activity.gScientificView.setText(animal.gScientificName);
            activity.gGestationView.setText(animal.gGestationPeriod);
            activity.gLifeSpanView.setText(animal.gLifeSpan);
            activity.gMassView.setText(animal.gMass);
            activity.gTropicalLevelView.setText(animal.gTrophicLevel);
            activity.gDoYouKnowView.setText(animal.gDoYouKnow);
            activity.eNameView.setText(animal.eName);
            activity.eDescriptionView.setText(animal.eDescription);
            activity.eScientificView.setText(animal.eScientificName);
            activity.eGestationView.setText(animal.eGestationPeriod);
            activity.eLifeSpanView.setText(animal.eLifeSpan);
            activity.eMassView.setText(animal.eMass);
            activity.eTropicalLevelView.setText(animal.eTrophicLevel);
            activity.eDoYouKnowView.setText(animal.eDoYouKnow);
            activity.sliderAdapter.images = animal.images;
            // The adapter is told only after its list is swapped, so the slider rebinds to the new
            // images.
            activity.sliderAdapter.notifyDataSetChanged();
            // The progress bar hides and the content shows only once all texts are set, so no
            // half-filled screen appears.
            activity.progressBar.setVisibility(View.GONE);
            activity.scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failure changes no view, so the progress bar keeps showing.
     */
    @Override
    public void onFailure(Call<AnimalResponse> call, Throwable t) {
    }
}
