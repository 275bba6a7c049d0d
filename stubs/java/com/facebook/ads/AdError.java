// Stand-in for com.facebook.ads.AdError (Facebook Audience Network, not served).
package com.facebook.ads;

/**
 * Has no members, unlike Audience Network's AdError, with getErrorCode and getErrorMessage.
 */
public class AdError {
}
