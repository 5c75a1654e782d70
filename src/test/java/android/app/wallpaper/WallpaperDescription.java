package android.app.wallpaper;

/** Robolectric's WallpaperManager shadow names this SDK 36 class; at sdk 35 it is missing. */
public final class WallpaperDescription {
}
