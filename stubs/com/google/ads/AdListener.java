/*
 * Stand-in for the ad SDK (no ad service can be reached here): only the members the game calls.
 * It serves no ads; the banner is a plain view that says it is a stand-in.
 */
package com.google.ads;

/** Told how an ad request went. */
public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
