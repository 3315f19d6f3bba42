package com.drateno.advert.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Places banner views in the activity's content frame. An align value is two hex digits: the low
 * one horizontal (1 left, 2 centre, 4 right), the high one vertical (1 top, 2 bottom).
 */
public class BannerViews {
    public static void showBanner(Activity activity, View banner, int align) {
        // Removing the view first lets a second show move it; addView throws for a view that
        // already has a parent.
        hideBanner(activity, banner);
        int horizontal = align & 0xF;
        int vertical = (align >> 4) & 0xF;
        // For example 0x14 gives horizontal 4 and vertical 1, so RIGHT | TOP. Any other digit
        // gives 0, which leaves that axis unaligned.
        int gravity = (horizontal == 1 ? Gravity.LEFT : horizontal == 2 ? Gravity.CENTER_HORIZONTAL : horizontal == 4 ? Gravity.RIGHT : 0)
                | (vertical == 1 ? Gravity.TOP : vertical == 2 ? Gravity.BOTTOM : 0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The gravity in these FrameLayout params only takes effect if the content view is a
        // FrameLayout.
        content.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
    }

    public static void hideBanner(Activity activity, View banner) {
        if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }
}
