/*
 * Stand-in for the ad SDK (no ad service can be reached here): only the members the game calls.
 * It serves no ads; the banner is a plain view that says it is a stand-in.
 */
package com.google.ads;

/** A banner size in pixels. */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
