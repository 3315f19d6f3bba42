package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Stand-in for the MoPub SDK, which no registry serves: no ads are fetched, a plain placeholder stands for each. */
class FullscreenAd {
    /** A plain placeholder that says it is an ad. */
    static TextView placeholder(Context context) {
        TextView ad = new TextView(context);
        ad.setText("Advertisement");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0x9C));
        ad.setGravity(Gravity.CENTER);
        ad.setPadding(32, 24, 32, 24);
        return ad;
    }

    /** Covers the activity's content with a placeholder (its click runs onClick) and a Close button. */
    static void show(Activity activity, Runnable onClick, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout cover = new FrameLayout(activity);
        TextView ad = placeholder(activity);
        ad.setOnClickListener(view -> onClick.run());
        cover.addView(ad, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(view -> {
            content.removeView(cover);
            onClose.run();
        });
        cover.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        content.addView(cover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
