// Stand-in for the Facebook Audience Network SDK, which is not served: any ad.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad interface.
 */
public interface Ad {
}
