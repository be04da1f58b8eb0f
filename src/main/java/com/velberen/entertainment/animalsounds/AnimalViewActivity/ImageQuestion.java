package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class ImageQuestion {

    /**
     * The JSON keys are "qimage" and "ans", so renaming these fields does not change them.
     */
    @JsonExpose
    @JsonName("qimage")
    public String questionImage;
    @JsonExpose
    @JsonName("ans")
    public String answer;

}
