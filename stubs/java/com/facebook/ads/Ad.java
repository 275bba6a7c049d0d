// Stand-in for com.facebook.ads.Ad (Facebook Audience Network, not served): no ad ever loads.
package com.facebook.ads;

/**
 * Declares no methods, unlike Audience Network's Ad, which declares loadAd and destroy.
 */
public interface Ad {
}
