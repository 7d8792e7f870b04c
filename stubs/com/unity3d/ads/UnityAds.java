// Stand-in for the Unity Ads SDK, which is not served: no network; show logs the placement it would show.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

public class UnityAds {
	
	public static void initialize(Activity _activity, String _gameId, boolean _testMode, boolean _enablePerPlacementLoad) {
	}
	
	/**
	 * This only logs; the real Unity Ads call shows an ad.
	 */
	public static void show(Activity _activity, String _placementId) {
		Log.i("UnityAds", "show " + _placementId);
	}
}
