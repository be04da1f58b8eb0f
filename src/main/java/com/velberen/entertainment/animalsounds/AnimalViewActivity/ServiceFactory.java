/*
 * Empty class whose only trait is implementing ServiceApi, which declares nothing.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

public class ServiceFactory implements ServiceApi {
}
