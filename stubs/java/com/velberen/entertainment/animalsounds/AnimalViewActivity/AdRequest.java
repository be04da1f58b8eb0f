// Stand-in for the AdMob SDK's ad request, which is not served: the stand-in fetches nothing, so a
// request carries nothing.
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class AdRequest {

    public static class AdRequestBuilder {

        /**
         * The builder takes no keywords or extras, unlike AdMob's AdRequest.Builder.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
