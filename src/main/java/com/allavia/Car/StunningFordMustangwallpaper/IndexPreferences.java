package com.allavia.Car.StunningFordMustangwallpaper;

import android.content.Context;

/** Where the photo index starts. */
final class IndexPreferences {
    /** No position is stored, so the index starts at the first photo. */
    static int getStartIndex(Context context) {
        return 0;
    }
}
