/*
 * Hands the intent straight to the activity's startActivity, adding nothing and checking nothing.
 */
package com.allavia.Car.StunningFordMustangwallpaper;

import android.app.Activity;
import android.content.Intent;

/** Moves between the app's screens. */
final class Navigation {
    static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
