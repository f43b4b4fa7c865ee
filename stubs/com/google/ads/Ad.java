/*
 * Stand-in for the ad SDK (no ad service can be reached here): only the members the game calls.
 * It serves no ads; the banner is a plain view that says it is a stand-in.
 */
package com.google.ads;

/** Whatever shows an ad: the banner view. */
public interface Ad {
}
