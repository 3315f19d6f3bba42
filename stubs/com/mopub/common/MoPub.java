package com.mopub.common;

import android.app.Activity;
import android.content.Context;

import com.mopub.common.privacy.PersonalInfoManager;

/** Stand-in for the MoPub SDK, which no registry serves: no ads are fetched, a plain placeholder stands for each. */
public class MoPub {
    private static final PersonalInfoManager personalInfoManager = new PersonalInfoManager();
    private static SdkConfiguration configuration;
    private static Activity activity;

    /**
     * This stub runs the listener before returning; the MoPub SDK finishes initialization
     * asynchronously.
     */
    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration, SdkInitializationListener listener) {
        configuration = sdkConfiguration;
        listener.onInitializationFinished();
    }

    public static boolean isSdkInitialized() {
        return configuration != null;
    }

    /** The activity that full-screen ads show in: the last one created or resumed, until destroyed. */
    public static Activity getActivity() {
        return activity;
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }

    public static void onCreate(Activity created) {
        activity = created;
    }

    public static void onResume(Activity resumed) {
        activity = resumed;
    }

    public static void onPause(Activity paused) {
    }

    public static void onDestroy(Activity destroyed) {
        if (activity == destroyed) {
            activity = null;
        }
    }
}
