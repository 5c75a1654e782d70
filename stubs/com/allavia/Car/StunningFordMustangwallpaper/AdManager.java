package com.allavia.Car.StunningFordMustangwallpaper;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's banner, which is not rebuilt here: it loads no ad and leaves the
 * banner area empty.
 */
public final class AdManager {
    public static void loadBanner(Activity activity, LinearLayout adLayout) {
    }
}
