/*
 * Keeps config strings in one process-wide static map keyed by the triple of ad type, platform and
 * key; list keys compare by element, so setting a triple again overwrites it and an unset one
 * gives null.
 */
package com.drateno.advert.onlineconfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Config values that the host stores for each ad type, platform and key.
 */
public class OnlineConfig {
    public enum AdPlatform {
        Platform_BannerAd, Platform_InterstitialAd, Platform_VideoAd
    }

    private static final Map<List<Object>, String> values = new HashMap<>();

    public static void setConfigValue(AdPlatform adPlatform, String platform, String key, String value) {
        values.put(Arrays.asList(adPlatform, platform, key), value);
    }

    public static String getConfigValue(AdPlatform adPlatform, String platform, String key) {
        return values.get(Arrays.asList(adPlatform, platform, key));
    }
}
