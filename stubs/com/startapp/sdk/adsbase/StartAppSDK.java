// Stand-in for the StartApp ad SDK, which is not served: only the call Page1Activity makes, no network.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
	
	/**
	 * The body is empty here; the real call initializes the StartApp SDK.
	 */
	public static void init(Context _context, String _appId, boolean _returnAds) {
	}
}
