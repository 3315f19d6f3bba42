package com.mopub.mobileads;

import com.mopub.common.MoPub;

/** Stand-in for the MoPub SDK, which no registry serves: no ads are fetched, a plain placeholder stands for each. */
public enum MoPubErrorCode {
    SDK_NOT_STARTED(1), AD_UNIT_ID_EMPTY(2), NO_VIDEO_HELD(3), NO_ACTIVITY(4);

    private final int code;

    MoPubErrorCode(int code) {
        this.code = code;
    }

    public int getIntCode() {
        return code;
    }

    /** Why a load of this unit fails, or null when it succeeds. */
    static MoPubErrorCode forLoad(String adUnitId) {
        if (!MoPub.isSdkInitialized()) {
            return SDK_NOT_STARTED;
        }
        return adUnitId == null || adUnitId.isEmpty() ? AD_UNIT_ID_EMPTY : null;
    }
}
