/*
 * Stand-in for the ad SDK (no ad service can be reached here): only the members the game calls.
 * It serves no ads; the banner is a plain view that says it is a stand-in.
 */
package com.google.ads;

/** One request for an ad. */
public class AdRequest {
	/** Why no ad came. */
	public enum ErrorCode {
		NO_FILL, NETWORK_ERROR, INVALID_REQUEST, INTERNAL_ERROR
	}
}
