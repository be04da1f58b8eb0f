/*
 * Data holder for one image quiz question. Gson maps imageUrl and answer to the JSON keys qimage
 * and ans, and both are marked for builders that filter on Expose.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageQuestion {

    @Expose
    @SerializedName("qimage")
    public String imageUrl;
    @Expose
    @SerializedName("ans")
    public String answer;
    /**
     * These fields have no annotations, so they keep their own names in JSON and are left out
     * whenever Gson only takes Expose fields.
     */
    public String question, hindiQuestion;
    public String optionA, optionB, optionC, optionD;

}
