package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class RequestRetriever {

    public interface Factory {
    }
}
