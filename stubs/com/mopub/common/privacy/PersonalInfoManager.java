package com.mopub.common.privacy;

/** Stand-in for the MoPub SDK, which no registry serves: no ads are fetched, a plain placeholder stands for each. */
public class PersonalInfoManager {
    private Boolean consent;

    /** The consent last granted (true) or revoked (false); null while neither was called. */
    public Boolean getConsentData() {
        return consent;
    }

    public void grantConsent() {
        consent = true;
    }

    public void revokeConsent() {
        consent = false;
    }
}
