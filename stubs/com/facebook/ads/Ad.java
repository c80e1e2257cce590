// Plain stand-in for the ad network's ad type that AdEventListener receives.
package com.facebook.ads;

/**
 * A class with no methods; in the Facebook SDK, Ad is an interface.
 */
public class Ad {
}
