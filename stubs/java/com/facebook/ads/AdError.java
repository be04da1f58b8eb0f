// Stand-in for the Facebook Audience Network SDK, which is not served: why an ad failed. The
// stand-in fetches nothing and never fails, so it carries no details.
package com.facebook.ads;

/**
 * Holds no error code or message, unlike the SDK's AdError.
 */
public class AdError {
}
