/*
 * The Gson body of the information call; animals stays null when the key is absent.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.List;

public class AnimalResponse {
    public List<Animal> animals;
}
