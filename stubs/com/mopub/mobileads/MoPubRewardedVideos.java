package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for the MoPub SDK, which no registry serves: no ads are fetched, a plain placeholder stands for each. */
public class MoPubRewardedVideos {
    private static final Set<String> videos = new HashSet<>();
    private static MoPubRewardedVideoListener listener = new MoPubRewardedVideoListener() {
    };

    /** A null listener unhooks the one set before: results then reach no one. */
    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener != null ? rewardedVideoListener : new MoPubRewardedVideoListener() {
        };
    }

    /**
     * In this stub results arrive before this returns; in MoPub they arrive asynchronously.
     */
    public static void loadRewardedVideo(String adUnitId) {
        MoPubErrorCode error = MoPubErrorCode.forLoad(adUnitId);
        if (error != null) {
            listener.onRewardedVideoLoadFailure(adUnitId, error);
            return;
        }
        videos.add(adUnitId);
        listener.onRewardedVideoLoadSuccess(adUnitId);
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return videos.contains(adUnitId);
    }

    /** The placeholder video has no length, so it completes as soon as it starts. */
    public static void showRewardedVideo(String adUnitId) {
        Activity activity = MoPub.getActivity();
        if (activity == null || !videos.remove(adUnitId)) {
            listener.onRewardedVideoPlaybackError(adUnitId, activity == null ? MoPubErrorCode.NO_ACTIVITY : MoPubErrorCode.NO_VIDEO_HELD);
            return;
        }
        FullscreenAd.show(activity, () -> listener.onRewardedVideoClicked(adUnitId), () -> listener.onRewardedVideoClosed(adUnitId));
        listener.onRewardedVideoStarted(adUnitId);
        listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
    }
}
