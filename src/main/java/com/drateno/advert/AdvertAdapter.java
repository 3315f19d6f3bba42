/*
 * Defines what one ad platform must supply: starting its SDK, preparing banner, interstitial and
 * rewarded video ads, loading them, reporting readiness, showing and hiding them, and following
 * the host activity's lifecycle. Subclasses implement every platform call. This class only stores
 * shared state, through plain getters and setters that check nothing and trigger nothing. Results
 * go back through the InitCallback, LoadCallback and ShowCallback passed in, which can also be
 * kept in the callback fields so that later platform events reach them. The mopub tests show that
 * loads fail until initializeSdk has succeeded, while the per-type init may run earlier.
 */
package com.drateno.advert;

import android.app.Activity;
import android.app.Application;

import com.drateno.sdk.kit.PrivacySettings;

/**
 * Base of every ad platform adapter: the calls that the kit's manager makes, and the state that
 * the adapters share with it.
 */
public abstract class AdvertAdapter {
    /**
     * Loaded and initialized flags start false and change only through their setters; nothing in
     * this class resets them when an ad is shown or the activity is destroyed.
     */
    private boolean bannerLoaded;
    private boolean interstitialLoaded;
    private boolean rewardedVideoLoaded;
    private boolean sdkInitialized;
    private boolean interstitialInitialized;
    private boolean bannerInitialized;
    private boolean rewardedVideoInitialized;
    /**
     * Callback fields start null; banner keeps only a show callback, while interstitial and
     * rewarded video each keep a load and a show callback.
     */
    private ShowCallback bannerShowCallback;
    private LoadCallback interstitialLoadCallback;
    private ShowCallback interstitialShowCallback;
    private LoadCallback rewardedVideoLoadCallback;
    private ShowCallback rewardedVideoShowCallback;
    /**
     * Null until setPrivacySettings is called; the mopub tests check that consent follows it at
     * SDK start, showBanner and loadRewardedVideo.
     */
    private PrivacySettings privacySettings;

    public abstract String getPlatformName();

    public abstract String getSdkVersion();

    public abstract String getAdapterVersion();

    public abstract void initApplication(Application application);

    /**
     * The mopub tests expect onSuccess to fire only once isSdkInitialized already reads true, and
     * a null callback to leave the platform SDK unstarted.
     */
    public abstract void initializeSdk(Activity activity, InitCallback initCallback);

    public abstract void initInterstitial(Activity activity, InitCallback initCallback);

    public abstract void initBanner(Activity activity, InitCallback initCallback);

    public abstract void initRewardedVideo(Activity activity, InitCallback initCallback);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract boolean isBannerReady();

    public abstract boolean isInterstitialReady(Activity activity);

    public abstract boolean isRewardedVideoReady(Activity activity);

    public abstract void hideBanner(Activity activity);

    public abstract void showBanner(Activity activity, ShowCallback showCallback);

    /**
     * align uses the two-hex-digit code that BannerViews documents; in the mopub tests 0x14 (low
     * digit 4 right, high digit 1 top) takes effect at the next showBanner, moving the banner
     * already on screen rather than adding a second one.
     */
    public abstract void setBannerAlign(Activity activity, int align);

    public abstract void showInterstitial(Activity activity, ShowCallback showCallback);

    public abstract void showRewardedVideo(Activity activity, ShowCallback showCallback);

    /**
     * In the mopub tests a load before the SDK starts reports onFailure with type 6, code 1 and an
     * empty message, and a load after onDestroy reports nothing.
     */
    public abstract void loadInterstitial(Activity activity, LoadCallback loadCallback);

    public abstract void loadRewardedVideo(Activity activity, LoadCallback loadCallback);

    public boolean isBannerLoaded() {
        return bannerLoaded;
    }

    /**
     * Only records the flag; it loads nothing and calls no callback.
     */
    public void setBannerLoaded(boolean bannerLoaded) {
        this.bannerLoaded = bannerLoaded;
    }

    public boolean isInterstitialLoaded() {
        return interstitialLoaded;
    }

    public void setInterstitialLoaded(boolean interstitialLoaded) {
        this.interstitialLoaded = interstitialLoaded;
    }

    public boolean isRewardedVideoLoaded() {
        return rewardedVideoLoaded;
    }

    public void setRewardedVideoLoaded(boolean rewardedVideoLoaded) {
        this.rewardedVideoLoaded = rewardedVideoLoaded;
    }

    public boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public void setSdkInitialized(boolean sdkInitialized) {
        this.sdkInitialized = sdkInitialized;
    }

    public boolean isInterstitialInitialized() {
        return interstitialInitialized;
    }

    public void setInterstitialInitialized(boolean interstitialInitialized) {
        this.interstitialInitialized = interstitialInitialized;
    }

    public boolean isBannerInitialized() {
        return bannerInitialized;
    }

    public void setBannerInitialized(boolean bannerInitialized) {
        this.bannerInitialized = bannerInitialized;
    }

    public boolean isRewardedVideoInitialized() {
        return rewardedVideoInitialized;
    }

    public void setRewardedVideoInitialized(boolean rewardedVideoInitialized) {
        this.rewardedVideoInitialized = rewardedVideoInitialized;
    }

    public ShowCallback getBannerShowCallback() {
        return bannerShowCallback;
    }

    public void setBannerShowCallback(ShowCallback bannerShowCallback) {
        this.bannerShowCallback = bannerShowCallback;
    }

    public LoadCallback getInterstitialLoadCallback() {
        return interstitialLoadCallback;
    }

    public void setInterstitialLoadCallback(LoadCallback interstitialLoadCallback) {
        this.interstitialLoadCallback = interstitialLoadCallback;
    }

    public ShowCallback getInterstitialShowCallback() {
        return interstitialShowCallback;
    }

    public void setInterstitialShowCallback(ShowCallback interstitialShowCallback) {
        this.interstitialShowCallback = interstitialShowCallback;
    }

    public LoadCallback getRewardedVideoLoadCallback() {
        return rewardedVideoLoadCallback;
    }

    public void setRewardedVideoLoadCallback(LoadCallback rewardedVideoLoadCallback) {
        this.rewardedVideoLoadCallback = rewardedVideoLoadCallback;
    }

    public ShowCallback getRewardedVideoShowCallback() {
        return rewardedVideoShowCallback;
    }

    public void setRewardedVideoShowCallback(ShowCallback rewardedVideoShowCallback) {
        this.rewardedVideoShowCallback = rewardedVideoShowCallback;
    }

    public PrivacySettings getPrivacySettings() {
        return privacySettings;
    }

    public void setPrivacySettings(PrivacySettings privacySettings) {
        this.privacySettings = privacySettings;
    }
}
