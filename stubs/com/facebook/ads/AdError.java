// Plain stand-in for the ad network's error type that AdEventListener receives.
package com.facebook.ads;

/**
 * Has no error code or message, unlike the SDK's AdError.
 */
public class AdError {
}
