// Stand-in for the AppLovin ad SDK, which is not rebuilt here: no ad network is reached, so
// showing an interstitial shows nothing.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinInterstitialAd {

	public static void show(Activity activity) {
	}
}
