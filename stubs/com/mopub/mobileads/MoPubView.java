/*
 * Imitates MoPub's banner: loadAd fills the view with a local placeholder and reports before
 * returning, whereas the real SDK fetches the ad over the network and reports later.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Stand-in for the MoPub SDK, which no registry serves: no ads are fetched, a plain placeholder stands for each. */
public class MoPubView extends FrameLayout {
    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private String adUnitId;
    private BannerAdListener listener;
    private boolean expanded;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /** On failure a banner loaded before stays in place. */
    public void loadAd() {
        if (listener == null) {
            return;
        }
        MoPubErrorCode error = MoPubErrorCode.forLoad(adUnitId);
        if (error != null) {
            listener.onBannerFailed(this, error);
            return;
        }
        removeAllViews();
        expanded = false;
        TextView ad = FullscreenAd.placeholder(getContext());
        ad.setOnClickListener(view -> {
            expanded = !expanded;
            if (expanded) {
                listener.onBannerClicked(this);
                listener.onBannerExpanded(this);
            } else {
                listener.onBannerCollapsed(this);
            }
        });
        addView(ad);
        listener.onBannerLoaded(this);
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
