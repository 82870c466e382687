// Stand-in for the Audience Network ad SDK, which is not rebuilt here: only what the app calls.
package com.facebook.ads;

/**
 * Any ad; listeners receive the ad they belong to.
 */
public interface Ad {
}
