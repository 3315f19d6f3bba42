/*
 * Checks the mopub adapter against the stub SDK under Robolectric, one behaviour per test. JUnit
 * builds a new instance for each test, so the adapter and the recorded callbacks start fresh.
 * MoPub state is static, though: setUp clears the SDK configuration, and tests that read consent
 * grant it first. assertCalls also clears the record, so each check covers only the calls made
 * since the last one.
 */
package com.drateno.advert.adapter;

import static com.drateno.advert.onlineconfig.OnlineConfig.AdPlatform.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drateno.advert.onlineconfig.OnlineConfig;
import com.drateno.sdk.kit.PrivacySettings;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdvertAdaptermopubTest {
    private final AdvertAdaptermopub adapter = new AdvertAdaptermopub();
    private final AdvertAdaptermopubExample.Callbacks callbacks = new AdvertAdaptermopubExample.Callbacks("test");
    private final PersonalInfoManager consent = MoPub.getPersonalInformationManager();
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() throws Exception {
        // Clearing MoPub's private static configuration makes isSdkInitialized false again,
        // whatever an earlier test in this JVM left there.
        Field configuration = MoPub.class.getDeclaredField("configuration");
        configuration.setAccessible(true);
        configuration.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        setIds("unit");
        adapter.onCreate(activity);
    }

    private void setIds(String id) {
        OnlineConfig.setConfigValue(Platform_BannerAd, "Mopub", "ad_mopub_banner_id", id);
        OnlineConfig.setConfigValue(Platform_InterstitialAd, "Mopub", "ad_mopub_interstitial_id", id);
        OnlineConfig.setConfigValue(Platform_VideoAd, "Mopub", "ad_mopub_video_id", id);
    }

    private void assertCalls(String... calls) {
        assertEquals(asList(calls), callbacks.calls);
        callbacks.calls.clear();
    }

    @Test
    public void initializeSdkSyncsConsentThenReportsSuccess() {
        adapter.setPrivacySettings(new PrivacySettings(false));
        consent.grantConsent();
        // A null callback must leave the SDK unstarted.
        adapter.initializeSdk(activity, null);
        assertFalse(MoPub.isSdkInitialized());
        // These asserts run inside initializeSdk, since the stub reports synchronously: consent
        // must already match the false privacy setting, and the flag must be set, before
        // onSuccess. The record goes to the shared callbacks rather than super, so assertCalls
        // sees it.
        adapter.initializeSdk(activity, new AdvertAdaptermopubExample.Callbacks("init") {
            @Override
            public void onSuccess(String platform) {
                assertEquals(false, consent.getConsentData());
                assertTrue(adapter.isSdkInitialized());
                callbacks.onSuccess(platform);
            }
        });
        assertTrue(MoPub.isSdkInitialized());
        assertCalls("success Mopub");
    }

    @Test
    public void interstitialLoadsOnlyOnceTheSdkIsStartedAndShowsOnce() {
        // A null unit id fails init with type 5, code 0 and a message naming the id. A set id
        // succeeds even before SDK start, but the load does not: its code 1 matches the stub's
        // SDK_NOT_STARTED.
        setIds(null);
        adapter.initInterstitial(activity, callbacks);
        setIds("unit");
        adapter.initInterstitial(activity, callbacks);
        adapter.loadInterstitial(activity, callbacks);
        assertFalse(adapter.isInterstitialReady(activity));
        assertCalls("failure 5 0 interstitialUnitId is null", "success Mopub", "failure 6 1 ");

        adapter.initializeSdk(activity, callbacks);
        adapter.loadInterstitial(activity, callbacks);
        assertTrue(adapter.isInterstitialReady(activity));
        // Showing consumes the ad, so readiness drops at once; the show plus click and close must
        // yield events 2 then 0, and Close must leave content empty.
        adapter.showInterstitial(activity, callbacks);
        assertFalse(adapter.isInterstitialReady(activity));
        AdvertAdaptermopubExample.clickAndClose(content);
        assertCalls("success Mopub", "success Mopub", "event 2", "event 0");
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void bannerShowsAtItsAlignmentOnlyWhenLoaded() {
        setIds(null);
        adapter.initBanner(activity, callbacks);
        setIds("unit");
        adapter.initBanner(activity, callbacks);
        // Before SDK start, showing adds no view and reports no callback beyond the two init
        // results.
        adapter.showBanner(activity, callbacks);
        assertFalse(adapter.isBannerReady());
        assertEquals(0, content.getChildCount());
        assertCalls("failure 5 0 bannerUnitId is null", "success Mopub");

        adapter.initializeSdk(activity, callbacks);
        // Init after SDK start already loads the banner, which first shows bottom centre, the
        // gravity an align of 0x22 gives.
        adapter.initBanner(activity, callbacks);
        assertTrue(adapter.isBannerReady());
        adapter.showBanner(activity, callbacks);
        ViewGroup banner = (ViewGroup) content.getChildAt(0);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // 0x14 gives top right; showing again moves the same view, so content still has one child
        // and the banner's layout params change.
        adapter.setBannerAlign(activity, 0x14);
        adapter.showBanner(activity, callbacks);
        assertEquals(1, content.getChildCount());
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // The stub toggles expansion on each click: the first click expands, the second collapses.
        banner.getChildAt(0).performClick();
        banner.getChildAt(0).performClick();
        assertCalls("success Mopub", "success Mopub", "event 4", "event 4", "event 2", "event 0");
        adapter.hideBanner(activity);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void rewardedVideoLoadsOnlyOnceTheSdkIsStartedAndShowsOnce() {
        setIds(null);
        adapter.initRewardedVideo(activity, callbacks);
        setIds("unit");
        adapter.initRewardedVideo(activity, callbacks);
        adapter.loadRewardedVideo(activity, callbacks);
        assertCalls("failure 5 0 videoUnitId is null", "success Mopub", "failure 6 1 ");

        adapter.initializeSdk(activity, callbacks);
        adapter.loadRewardedVideo(activity, callbacks);
        assertTrue(adapter.isRewardedVideoReady(activity));
        adapter.showRewardedVideo(activity, callbacks);
        assertFalse(adapter.isRewardedVideoReady(activity));
        AdvertAdaptermopubExample.clickAndClose(content);
        assertCalls("success Mopub", "success Mopub", "event 5", "event 2", "event 0");
    }

    @Test
    public void consentFollowsPrivacySettingsAtShowBannerAndLoadRewardedVideo() {
        // Granting first keeps consent from an earlier test from leaking in; with no privacy
        // settings, initializeSdk leaves it true.
        consent.grantConsent();
        adapter.initializeSdk(activity, callbacks);
        assertEquals(true, consent.getConsentData());
        adapter.setPrivacySettings(new PrivacySettings(false));
        adapter.showBanner(activity, callbacks);
        assertEquals(false, consent.getConsentData());
        adapter.setPrivacySettings(new PrivacySettings(true));
        adapter.loadRewardedVideo(activity, callbacks);
        assertEquals(true, consent.getConsentData());
    }

    @Test
    public void onDestroyReleasesTheInterstitialAndUnhooksTheRewardedVideoListener() {
        adapter.initializeSdk(activity, callbacks);
        adapter.initInterstitial(activity, callbacks);
        adapter.initRewardedVideo(activity, callbacks);
        // After onDestroy, loads must reach no callback and leave neither ad ready; the stub
        // interstitial drops its listener on destroy, and a null rewarded listener becomes a
        // no-op.
        adapter.onDestroy(activity);
        adapter.loadInterstitial(activity, callbacks);
        adapter.loadRewardedVideo(activity, callbacks);
        assertFalse(adapter.isInterstitialReady(activity));
        assertFalse(adapter.isRewardedVideoReady(activity));
        assertCalls("success Mopub", "success Mopub", "success Mopub");
    }
}
