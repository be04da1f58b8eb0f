/*
 * Binder-backed interface exposing a native ad's text fields, star rating, icon, image lists,
 * wrapped media and ad-choices views, video content and controller, plus destroy.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.IInterface;

import java.util.List;

public interface NativeAdContent extends IInterface {

    String getCallToAction();
    String getAdvertiser();
    String getBody();
    ObjectWrapper getMediaView();
    MediaContent getVideoMediaContent();
    ObjectWrapper getAdChoicesView();
    void destroy();
    VideoControllerBinder getVideoController();
    List getImages();
    AdChoicesInfo getAdChoicesInfo();
    String getHeadline();
    double getStarRating();
    String getPrice();
    NativeAdImage getIcon();
    String getStore();
    List getImageList();

}
