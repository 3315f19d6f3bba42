package com.drateno.sdk.kit;

/**
 * The user's privacy choices, handed to each adapter by the host.
 */
public class PrivacySettings {
    /**
     * This is fixed once built, so a change of consent needs a new instance.
     */
    private final boolean userConsent;

    public PrivacySettings(boolean userConsent) {
        this.userConsent = userConsent;
    }

    public boolean hasUserConsent() {
        return userConsent;
    }
}
