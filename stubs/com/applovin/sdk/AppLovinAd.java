// Stand-in for the AppLovin ad SDK, which is not rebuilt here: an ad that the stand-in
// interstitial has made ready.
package com.applovin.sdk;

public class AppLovinAd {
}
