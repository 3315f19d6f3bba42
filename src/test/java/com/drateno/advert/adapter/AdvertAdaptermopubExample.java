/*
 * Nothing is asserted here; the printed trace is the output. AdvertAdaptermopubTest reuses
 * Callbacks and clickAndClose, so changing their recorded strings or view indexes changes what
 * those tests expect.
 */
package com.drateno.advert.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.drateno.advert.InitCallback;
import com.drateno.advert.LoadCallback;
import com.drateno.advert.ShowCallback;
import com.drateno.advert.onlineconfig.OnlineConfig;
import com.drateno.sdk.kit.PrivacySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the kit manager's part: configures, starts, loads and shows each ad type, clicks and closes
 * the ads as a user would, and prints every callback. Run it with
 * {@code mvn -q test -Dtest=AdvertAdaptermopubExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertAdaptermopubExample {
    /** Prints and keeps every callback that it gets. */
    static class Callbacks implements InitCallback, LoadCallback, ShowCallback {
        /**
         * Package-visible so the test can compare and clear the recorded strings in arrival order.
         */
        final List<String> calls = new ArrayList<>();
        private final String name;

        Callbacks(String name) {
            this.name = name;
        }

        @Override
        public void onSuccess(String platform) {
            add("success " + platform);
        }

        @Override
        public void onFailure(int type, int code, String message, String platform) {
            // The platform is dropped and the fields are joined with single spaces, so an empty
            // message leaves a trailing space, as in "failure 6 1 ".
            add("failure " + type + " " + code + " " + message);
        }

        @Override
        public void onEvent(int event, String platform) {
            add("event " + event);
        }

        private void add(String call) {
            calls.add(call);
            System.out.println(name + ": " + call);
        }
    }

    /** Clicks the full-screen ad on top of the activity's content, then its Close button. */
    static void clickAndClose(ViewGroup content) {
        // The full-screen stub appends its cover last, after any banner, so it is the last child;
        // inside it, child 0 is the ad and child 1 is Close. The click must come first, because
        // Close removes the cover.
        ViewGroup cover = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        cover.getChildAt(0).performClick();
        cover.getChildAt(1).performClick();
    }

    @Test
    public void run() {
        // Routes android.util.Log output, KitLog included, to standard out next to the printed
        // callbacks.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Unit ids are looked up by ad type, platform name and key together; a triple that does
        // not match what the adapter reads yields null, which shows up as a "unitId is null" init
        // failure.
        OnlineConfig.setConfigValue(OnlineConfig.AdPlatform.Platform_BannerAd, "Mopub", "ad_mopub_banner_id", "banner-unit");
        OnlineConfig.setConfigValue(OnlineConfig.AdPlatform.Platform_InterstitialAd, "Mopub", "ad_mopub_interstitial_id", "interstitial-unit");
        OnlineConfig.setConfigValue(OnlineConfig.AdPlatform.Platform_VideoAd, "Mopub", "ad_mopub_video_id", "video-unit");

        AdvertAdaptermopub adapter = new AdvertAdaptermopub();
        adapter.setPrivacySettings(new PrivacySettings(true));
        adapter.onCreate(activity);
        adapter.onResume(activity);
        // Per-type init runs inside onSuccess so that it follows SDK start; the stub SDK reports
        // synchronously, so all three are done before the loads below.
        adapter.initializeSdk(activity, new Callbacks("initializeSdk") {
            @Override
            public void onSuccess(String platform) {
                super.onSuccess(platform);
                adapter.initBanner(activity, new Callbacks("initBanner"));
                adapter.initInterstitial(activity, new Callbacks("initInterstitial"));
                adapter.initRewardedVideo(activity, new Callbacks("initRewardedVideo"));
            }
        });
        adapter.loadInterstitial(activity, new Callbacks("loadInterstitial"));
        adapter.loadRewardedVideo(activity, new Callbacks("loadRewardedVideo"));
        System.out.println("isBannerReady: " + adapter.isBannerReady());
        System.out.println("isInterstitialReady: " + adapter.isInterstitialReady(activity));
        System.out.println("isRewardedVideoReady: " + adapter.isRewardedVideoReady(activity));

        // Content is empty before this, so the banner becomes its child 0, and the banner's own
        // child 0 is the placeholder; one click expands it in the stub.
        adapter.showBanner(activity, new Callbacks("showBanner"));
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        adapter.showInterstitial(activity, new Callbacks("showInterstitial"));
        clickAndClose(content);
        adapter.showRewardedVideo(activity, new Callbacks("showRewardedVideo"));
        clickAndClose(content);

        // 0x11: the low digit 1 means left and the high digit 1 means top.
        adapter.setBannerAlign(activity, 0x11);
        adapter.showBanner(activity, new Callbacks("showBanner at top left"));
        adapter.hideBanner(activity);
        adapter.onPause(activity);
        adapter.onDestroy(activity);
    }
}
