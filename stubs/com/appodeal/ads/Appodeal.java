package com.appodeal.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Appodeal ad service: no network and no ads. An ad type counts as loaded once the
 * app has initialised it; show() logs the type it would show under the tag "Appodeal".
 */
public class Appodeal {
	public static final int INTERSTITIAL = 3;
	public static final int REWARDED_VIDEO = 128;

	private static int sInitializedTypes;

	public static void initialize(Activity pActivity, String pAppKey, int pAdTypes) {
		sInitializedTypes |= pAdTypes;
	}

	public static boolean isLoaded(int pAdTypes) {
		return pAdTypes != 0 && (sInitializedTypes & pAdTypes) == pAdTypes;
	}

	/** Reports whether an ad of the type was shown. */
	public static boolean show(Activity pActivity, int pAdTypes) {
		if (!isLoaded(pAdTypes)) {
			return false;
		}
		Log.i("Appodeal", "show " + pAdTypes);
		return true;
	}
}
