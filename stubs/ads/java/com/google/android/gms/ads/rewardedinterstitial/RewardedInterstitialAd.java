// Stand-in for the mobile ads SDK, which is not rebuilt (serves no ads).
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedInterstitialAd {

    // No ad is ever served: the callback always hears that loading failed.
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final RewardedInterstitialAdLoadCallback callback) {
        // The failure is posted, so it arrives on a later main-looper turn; the library first
        // sends a real request.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError(3, "no ad service"));
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
