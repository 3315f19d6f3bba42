package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

import java.util.Set;

/** Stand-in for the MoPub SDK, which no registry serves: no ads are fetched, a plain placeholder stands for each. */
public interface MoPubRewardedVideoListener {
    default void onRewardedVideoLoadSuccess(String adUnitId) {
    }

    default void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
    }

    default void onRewardedVideoStarted(String adUnitId) {
    }

    default void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
    }

    default void onRewardedVideoClicked(String adUnitId) {
    }

    default void onRewardedVideoClosed(String adUnitId) {
    }

    default void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
    }
}
