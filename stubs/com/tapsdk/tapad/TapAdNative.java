// Stand-in for TapTap ads' loader (com.tapsdk.tapad), an ad service that can't be had here: a request
// for an ad space loads a reward video at once; a request without a space gets an error.
package com.tapsdk.tapad;

public class TapAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TapRewardVideoAd ad);

        void onRewardVideoCached(TapRewardVideoAd ad);
    }

    public void loadRewardVideoAd(AdRequest request, RewardVideoAdListener listener) {
        if (request.spaceId <= 0) {
            listener.onError(-1, "no ad space " + request.spaceId);
            return;
        }
        TapRewardVideoAd ad = new TapRewardVideoAd(request);
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached(ad);
    }
}
