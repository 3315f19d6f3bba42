package com.mopub.common.logging;

/** Stand-in for the MoPub SDK, which no registry serves: no ads are fetched, a plain placeholder stands for each. */
public class MoPubLog {
    public enum LogLevel {
        NONE
    }
}
