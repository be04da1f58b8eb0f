// Stand-in for the AdMob SDK's load error, which is not served. The stand-in fetches nothing and
// never fails, so it carries no details.
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

/**
 * Unlike AdMob's LoadAdError, carries no code or message.
 */
public class AdLoadError {
}
