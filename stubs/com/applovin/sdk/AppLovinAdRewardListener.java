// Stand-in for the AppLovin ad SDK, which is not rebuilt here: hears how a rewarded ad ended.
package com.applovin.sdk;

import java.util.Map;

public interface AppLovinAdRewardListener {

	void userRewardVerified(AppLovinAd ad, Map response);

	void userOverQuota(AppLovinAd ad, Map response);

	void userRewardRejected(AppLovinAd ad, Map response);

	void validationRequestFailed(AppLovinAd ad, int errorCode);

	void userDeclinedToViewAd(AppLovinAd ad);
}
