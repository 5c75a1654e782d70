package com.allavia.Car.StunningFordMustangwallpaper;

import android.content.Context;
import android.widget.Toast;

/** What the devices that this build targets can do for setting a wallpaper. */
final class DeviceSupport {
    /** Every device that this build targets has the ATTACH_DATA chooser. */
    static boolean supportsSetAsChooser() {
        return true;
    }

    /** No device here needs handling of its own when the chooser is missing. */
    static boolean handlesMissingChooser() {
        return false;
    }

    static void handleMissingChooser(Context context) {
        Toast.makeText(context, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
    }
}
