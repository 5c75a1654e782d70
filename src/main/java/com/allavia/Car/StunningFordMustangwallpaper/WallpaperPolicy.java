package com.allavia.Car.StunningFordMustangwallpaper;

/** A build setting: whether this build turns the wallpaper features off. */
final class WallpaperPolicy {
    static boolean isDisabled() {
        return false;
    }
}
