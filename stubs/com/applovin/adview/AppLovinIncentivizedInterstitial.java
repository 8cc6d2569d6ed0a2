// Stand-in for the AppLovin ad SDK, which is not rebuilt here: no ad network is reached and no
// video plays. preload makes one ad ready at once; show uses it up and reports the reward.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {

	private AppLovinAd ready;

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	public void preload(AppLovinAdLoadListener listener) {
		ready = new AppLovinAd();
		listener.adReceived(ready);
	}

	public boolean isAdReadyToDisplay() {
		return ready != null;
	}

	public void show(Context context, AppLovinAdRewardListener listener) {
		if (ready != null) {
			AppLovinAd ad = ready;
			ready = null;
			// The response map is always empty here; the real SDK reports the reward's currency
			// and amount.
			listener.userRewardVerified(ad, new HashMap<String, String>());
		}
	}
}
