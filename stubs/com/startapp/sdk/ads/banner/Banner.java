// Stand-in for the StartApp ad SDK's banner, which is not served: an empty view, no network.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
	
	public Banner(Context _context) {
		super(_context);
	}
}
