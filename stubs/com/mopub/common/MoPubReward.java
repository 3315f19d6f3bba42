package com.mopub.common;

/** Stand-in for the MoPub SDK, which no registry serves: no ads are fetched, a plain placeholder stands for each. */
public class MoPubReward {
}
