/*
 * Connects the MoPub ad SDK to the shared AdvertAdapter contract for banner, interstitial and
 * rewarded video ads. Unit ids are read from OnlineConfig under the "Mopub" key. Each init method
 * creates or registers the SDK object for its format and reports through an InitCallback. Three
 * listener objects turn SDK callbacks into the base class's loaded flags and into events on the
 * LoadCallback and ShowCallback that the load and show methods stored earlier. The interstitial
 * object and the rewarded unit id exist only after their init methods have run. Consent from the
 * base class's privacy settings is pushed into MoPub after SDK start-up, before each rewarded load
 * and before each banner display.
 */
package com.drateno.advert.adapter;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.drateno.advert.AdvertAdapter;
import com.drateno.advert.InitCallback;
import com.drateno.advert.LoadCallback;
import com.drateno.advert.ShowCallback;
import com.drateno.advert.banner.BannerViews;
import com.drateno.advert.onlineconfig.OnlineConfig;
import com.drateno.sdk.kit.KitLog;
import com.drateno.sdk.kit.PrivacySettings;

import java.util.Set;

public class AdvertAdaptermopub extends AdvertAdapter {
    /**
     * Rewarded unit id read in initRewardedVideo. loadRewardedVideo and showRewardedVideo pass it
     * to MoPubRewardedVideos, so it stays null until that init has run.
     */
    private String videoUnitId;
    /**
     * Banner Ad
     */
    private MoPubView bannerView;
    /**
     * Alignment handed to BannerViews.showBanner. setBannerAlign replaces it, but it is only read
     * when a banner is shown, so a change takes effect at the next showBanner call.
     */
    private int bannerAlign = 0x22;
    /**
     * Banner callbacks only set the loaded flag and forward events. After a failed load the flag
     * is false, so isBannerReady returns false and showBanner shows nothing. No LoadCallback is
     * used here, because the banner starts loading inside initBanner.
     */
    private MoPubView.BannerAdListener bannerListener = new MoPubView.BannerAdListener() {
        @Override
        public void onBannerLoaded(MoPubView banner) {
            setBannerLoaded(true);
            KitLog.log("[AdvertAdaptermopub] BannerAd onBannerLoaded");
        }

        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            setBannerLoaded(false);
            KitLog.log("[AdvertAdaptermopub] BannerAd onBannerFailed, errorCode: " + errorCode.name());
        }

        @Override
        public void onBannerClicked(MoPubView banner) {
            KitLog.log("[AdvertAdaptermopub] BannerAd onBannerClicked");
            // The show callback is stored by showBanner, so a click that comes before the first
            // showBanner call is only logged.
            if (getBannerShowCallback() != null) {
                getBannerShowCallback().onEvent(2, getPlatformName());
            }
        }

        @Override
        public void onBannerExpanded(MoPubView banner) {
            KitLog.log("[AdvertAdaptermopub] BannerAd onBannerExpanded");
        }

        @Override
        public void onBannerCollapsed(MoPubView banner) {
            KitLog.log("[AdvertAdaptermopub] BannerAd onBannerCollapsed");

            // A collapse sends event code 0, the same code that interstitial dismissal and
            // rewarded close send.
            if (getBannerShowCallback() != null) {
                getBannerShowCallback().onEvent(0, getPlatformName());
            }
        }
    };
    /**
     * Interstitial Ad
     */
    private MoPubInterstitial interstitialAd;
    /**
     * Stored in a field so that initInterstitial can attach the same listener to each
     * MoPubInterstitial it creates.
     */
    private MoPubInterstitial.InterstitialAdListener interstitialListener = new MoPubInterstitial.InterstitialAdListener() {
        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            // A load report whose ad is not ready is dropped before the flag or the load callback
            // is touched, so the caller gets neither success nor failure for it.
            if (interstitial == null || !interstitial.isReady()) {
                return;
            }
            KitLog.log("[AdvertAdaptermopub] InterstitialAd onInterstitialLoaded");
            setInterstitialLoaded(true);
            if (getInterstitialLoadCallback() != null) {
                getInterstitialLoadCallback().onSuccess(getPlatformName());
            }
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            KitLog.log("[AdvertAdaptermopub] InterstitialAd onInterstitialFailed, errorCode: " + errorCode.name());
            setInterstitialLoaded(false);
            if (getInterstitialLoadCallback() != null) {
                // The failure is reported as category 6 with the SDK's integer error code and an
                // empty message, the same shape the rewarded load failure uses.
                getInterstitialLoadCallback().onFailure(6, errorCode.getIntCode(), "", getPlatformName());
            }
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
            KitLog.log("[AdvertAdaptermopub] InterstitialAd onInterstitialShown");
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
            KitLog.log("[AdvertAdaptermopub] InterstitialAd onInterstitialClicked");
            if (getInterstitialShowCallback() != null) {
                getInterstitialShowCallback().onEvent(2, getPlatformName());
            }
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            KitLog.log("[AdvertAdaptermopub] InterstitialAd onInterstitialDismissed");
            if (getInterstitialShowCallback() != null) {
                // Dismissal sends code 0. showInterstitial has already cleared the loaded flag, so
                // a new loadInterstitial is needed before the next show.
                getInterstitialShowCallback().onEvent(0, getPlatformName());
            }
        }
    };

    /**
     * Rewarded Video Ad
     */
    private MoPubRewardedVideoListener rewardedVideoListener = new MoPubRewardedVideoListener() {
        // Registered as a single global listener on MoPubRewardedVideos in initRewardedVideo, and
        // cleared in onDestroy.
        @Override
        public void onRewardedVideoLoadSuccess(String adUnitId) {
            // A success is ignored unless the SDK actually holds a video for that unit, which
            // mirrors the interstitial isReady check.
            if (!MoPubRewardedVideos.hasRewardedVideo(adUnitId)) {
                return;
            }
            KitLog.log("[AdvertAdaptermopub] RewardedVideoAd onRewardedVideoLoadSuccess adUnitId: " + adUnitId);

            setRewardedVideoLoaded(true);
            if (getRewardedVideoLoadCallback() != null) {
                getRewardedVideoLoadCallback().onSuccess(getPlatformName());
            }
        }

        @Override
        public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
            KitLog.log("[AdvertAdaptermopub] RewardedVideoAd onRewardedVideoLoadFailure, error code: " + errorCode.name());
            setRewardedVideoLoaded(false);
            if (getRewardedVideoLoadCallback() != null) {
                getRewardedVideoLoadCallback().onFailure(6, errorCode.getIntCode(), "", getPlatformName());
            }
        }

        @Override
        public void onRewardedVideoStarted(String adUnitId) {
            KitLog.log("[AdvertAdaptermopub] RewardedVideoAd onRewardedVideoStarted, adUnitId: " + adUnitId);
        }

        @Override
        public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
            // A playback error is only logged. No show event is sent and the loaded flag is left
            // as it is.
            KitLog.log("[AdvertAdaptermopub] RewardedVideoAd onRewardedVideoPlaybackError, adUnitId: " + adUnitId + " errorCode: " + errorCode.getIntCode());
        }

        @Override
        public void onRewardedVideoClicked(String adUnitId) {
            KitLog.log("[AdvertAdaptermopub] RewardedVideoAd onRewardedVideoClicked");
            if (getRewardedVideoShowCallback() != null) {
                getRewardedVideoShowCallback().onEvent(2, getPlatformName());
            }
        }

        @Override
        public void onRewardedVideoClosed(String adUnitId) {
            KitLog.log("[AdvertAdaptermopub] RewardedVideoAd onRewardedVideoClosed");
            if (getRewardedVideoShowCallback() != null) {
                getRewardedVideoShowCallback().onEvent(0, getPlatformName());
            }
        }

        @Override
        public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
            KitLog.log("[AdvertAdaptermopub] RewardedVideoAd onRewardedVideoCompleted");
            if (getRewardedVideoShowCallback() != null) {
                // Completion sends event 5 whatever units or reward arrive. The reward itself is
                // not passed to the caller.
                getRewardedVideoShowCallback().onEvent(5, getPlatformName());
            }
        }
    };

    @Override
    public String getPlatformName() {
        // This name is passed to every callback and matches the platform key used in each
        // OnlineConfig lookup.
        return "Mopub";
    }

    @Override
    public String getSdkVersion() {
        // A fixed string, not read from the SDK at runtime.
        return "5.14.0";
    }

    @Override
    public String getAdapterVersion() {
        return "5.14.0";
    }

    /**
     * Nothing is needed at application level. MoPub is started in initializeSdk, which has an
     * Activity.
     */
    @Override
    public void initApplication(Application application) {
    }

    @Override
    public void initializeSdk(final Activity activity, final InitCallback initCallback) {
        // Without a callback the SDK is not started at all and the initialized flag stays false.
        if (initCallback == null) {
            return;
        }
        // The SDK is initialized with the video unit id, falling back to the interstitial unit id
        String adUnitId = OnlineConfig.getConfigValue(OnlineConfig.AdPlatform.Platform_VideoAd, "Mopub", "ad_mopub_video_id");
        if (TextUtils.isEmpty(adUnitId)) {
            adUnitId = OnlineConfig.getConfigValue(OnlineConfig.AdPlatform.Platform_InterstitialAd, "Mopub", "ad_mopub_interstitial_id");
        }

        SdkConfiguration.Builder builder = new SdkConfiguration.Builder(adUnitId);
        // The log level is set to NONE to silence MoPub's own logging. The adapter logs through
        // KitLog instead.
        builder.withLogLevel(MoPubLog.LogLevel.NONE);

        MoPub.initializeSdk(activity, builder.build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                // Consent is synced before the flag is set and success is reported, so MoPub
                // already holds the user's choice when callers begin loading after success.
                syncGdprConsent();

                setSdkInitialized(true);

                initCallback.onSuccess(getPlatformName());
            }
        });
    }

    @Override
    public void initInterstitial(Activity activity, InitCallback initCallback) {
        if (initCallback == null) {
            return;
        }
        String interstitialUnitId = OnlineConfig.getConfigValue(OnlineConfig.AdPlatform.Platform_InterstitialAd, "Mopub", "ad_mopub_interstitial_id");
        if (TextUtils.isEmpty(interstitialUnitId)) {
            KitLog.log("[AdvertAdaptermopub] Initialize interstitial ad failure, interstitialUnitId is null");
            // Category 5 with code 0 marks a missing unit id, in the same shape initBanner and
            // initRewardedVideo use.
            initCallback.onFailure(5, 0, "interstitialUnitId is null", getPlatformName());
            return;
        }
        interstitialAd = new MoPubInterstitial(activity, interstitialUnitId);
        // The listener is attached here, but no load starts. Loading waits for loadInterstitial.
        interstitialAd.setInterstitialAdListener(interstitialListener);

        setInterstitialInitialized(true);

        KitLog.log("[AdvertAdaptermopub] Initialize interstitial ad successful, interstitialUnitId: " + interstitialUnitId);
        initCallback.onSuccess(getPlatformName());
    }

    @Override
    public void initBanner(Activity activity, InitCallback initCallback) {
        String bannerUnitId = OnlineConfig.getConfigValue(OnlineConfig.AdPlatform.Platform_BannerAd, "Mopub", "ad_mopub_banner_id");
        if (TextUtils.isEmpty(bannerUnitId)) {
            KitLog.log("[AdvertAdaptermopub] Initialize banner ad failure, bannerUnitId is null");
            initCallback.onFailure(5, 0, "bannerUnitId is null", getPlatformName());
            return;
        }
        bannerView = new MoPubView(activity);
        bannerView.setAdUnitId(bannerUnitId);
        bannerView.setBannerAdListener(bannerListener);
        // Loading starts at init. Success reported below means only that the view exists;
        // bannerListener sets the loaded flag once an ad arrives.
        bannerView.loadAd();
        setBannerInitialized(true);

        KitLog.log("[AdvertAdaptermopub] Initialize banner ad successful, bannerUnitId: " + bannerUnitId);
        initCallback.onSuccess(getPlatformName());
    }

    @Override
    public void initRewardedVideo(Activity activity, InitCallback initCallback) {
        if (initCallback == null) {
            return;
        }
        // Kept in a field because the later load and show calls need the same id.
        videoUnitId = OnlineConfig.getConfigValue(OnlineConfig.AdPlatform.Platform_VideoAd, "Mopub", "ad_mopub_video_id");
        if (TextUtils.isEmpty(videoUnitId)) {
            KitLog.log("[AdvertAdaptermopub] Initialize rewarded video ad failure, videoUnitId is null");
            initCallback.onFailure(5, 0, "videoUnitId is null", getPlatformName());
            return;
        }
        MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);
        setRewardedVideoInitialized(true);
        KitLog.log("[AdvertAdaptermopub] Initialize rewarded video ad successful, videoUnitId: " + videoUnitId);
        initCallback.onSuccess(getPlatformName());
    }

    @Override
    public void onCreate(Activity activity) {
        // The Activity lifecycle is forwarded unchanged to MoPub.
        MoPub.onCreate(activity);
    }

    @Override
    public void onResume(Activity activity) {
        MoPub.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        MoPub.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // The ad objects are destroyed and the global rewarded listener is cleared before
        // MoPub.onDestroy, so later SDK rewarded callbacks no longer reach this adapter.
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        MoPubRewardedVideos.setRewardedVideoListener(null);

        MoPub.onDestroy(activity);
    }

    @Override
    public boolean isBannerReady() {
        // Readiness comes from flags set by the listeners rather than from asking the SDK.
        // showInterstitial is the only show method that checks the SDK directly.
        return isBannerLoaded();
    }

    @Override
    public boolean isInterstitialReady(Activity activity) {
        return isInterstitialLoaded();
    }

    @Override
    public boolean isRewardedVideoReady(Activity activity) {
        return isRewardedVideoLoaded();
    }

    @Override
    public void hideBanner(Activity activity) {
        KitLog.log("[AdvertAdaptermopub] Hide banner ad...");
        if (bannerView != null) {
            BannerViews.hideBanner(activity, bannerView);
        }
    }

    @Override
    public void showBanner(Activity activity, ShowCallback showCallback) {
        // The callback is stored before the readiness check, so later click and collapse events
        // reach it even when nothing is shown now.
        setBannerShowCallback(showCallback);
        KitLog.log("[AdvertAdaptermopub] Showing banner ad...");
        syncGdprConsent();
        if (isBannerReady()) {
            BannerViews.showBanner(activity, bannerView, bannerAlign);
            // Event 4 is sent right after the view is handed to BannerViews. When no banner has
            // loaded, no event is sent at all.
            showCallback.onEvent(4, getPlatformName());
        }
    }

    @Override
    public void setBannerAlign(Activity activity, int align) {
        bannerAlign = align;
        KitLog.log("[AdvertAdaptermopub] setBannerAlign, align:" + align);
    }

    @Override
    public void showInterstitial(Activity activity, ShowCallback showCallback) {
        setInterstitialShowCallback(showCallback);
        KitLog.log("[AdvertAdaptermopub] Showing interstitial ad...");

        // This checks the SDK's own readiness, not the flag. Clearing the flag afterwards makes
        // isInterstitialReady return false until the next onInterstitialLoaded.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show();
            setInterstitialLoaded(false);
        }
    }

    @Override
    public void showRewardedVideo(Activity activity, ShowCallback showCallback) {
        setRewardedVideoShowCallback(showCallback);
        // This uses the flag set by onRewardedVideoLoadSuccess. The flag is cleared after showing,
        // so each load allows one show.
        if (isRewardedVideoReady(activity)) {
            KitLog.log("[AdvertAdaptermopub] Showing rewarded video ad...");
            MoPubRewardedVideos.showRewardedVideo(videoUnitId);
            setRewardedVideoLoaded(false);
        }
    }

    @Override
    public void loadInterstitial(Activity activity, LoadCallback loadCallback) {
        setInterstitialLoadCallback(loadCallback);
        KitLog.log("[AdvertAdaptermopub] Loading interstitial ad...");
        // Before initInterstitial has run, the callback is still stored but the load never starts,
        // so that callback gets no answer.
        if (interstitialAd != null) {
            interstitialAd.load();
        }
    }

    @Override
    public void loadRewardedVideo(Activity activity, LoadCallback loadCallback) {
        setRewardedVideoLoadCallback(loadCallback);
        KitLog.log("[AdvertAdaptermopub] Loading rewarded video ad...");
        syncGdprConsent();
        // Consent is synced before every rewarded load. The unit id is whatever initRewardedVideo
        // stored.
        MoPubRewardedVideos.loadRewardedVideo(videoUnitId);
    }

    /**
     * Synchronize gdpr consent
     */
    private void syncGdprConsent() {
        // Consent is mirrored on each call: true grants and false revokes, so a change in
        // PrivacySettings reaches MoPub at the next sync. Without privacy settings, MoPub's
        // consent state is left as it was.
        PrivacySettings privacySettings = getPrivacySettings();
        if (privacySettings != null) {
            PersonalInfoManager manager = MoPub.getPersonalInformationManager();
            manager.getConsentData();
            if (privacySettings.hasUserConsent()) {
                manager.grantConsent();
                KitLog.log("[AdvertAdaptermopub] (GDPR) The user has consented");
            } else {
                manager.revokeConsent();
                KitLog.log("[AdvertAdaptermopub] (GDPR) The user has not consented");
            }
        } else {
            KitLog.log("[AdvertAdaptermopub] Privacy Settings was not obtained");
        }
    }
}
