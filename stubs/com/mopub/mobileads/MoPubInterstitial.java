/*
 * Imitates MoPub's interstitial: load reports to the listener before returning, with no network
 * fetch, whereas the real SDK fetches the ad and reports later.
 */
package com.mopub.mobileads;

import android.app.Activity;

/** Stand-in for the MoPub SDK, which no registry serves: no ads are fetched, a plain placeholder stands for each. */
public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private Activity activity;
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener == null) {
            return;
        }
        MoPubErrorCode error = MoPubErrorCode.forLoad(adUnitId);
        ready = error == null;
        if (ready) {
            listener.onInterstitialLoaded(this);
        } else {
            listener.onInterstitialFailed(this, error);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        FullscreenAd.show(activity, () -> listener.onInterstitialClicked(this), () -> listener.onInterstitialDismissed(this));
        listener.onInterstitialShown(this);
    }

    public void destroy() {
        activity = null;
        listener = null;
        ready = false;
    }
}
