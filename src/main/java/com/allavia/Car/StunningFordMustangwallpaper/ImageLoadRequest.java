package com.allavia.Car.StunningFordMustangwallpaper;

import android.widget.ImageView;

/** A view that waits for the photo at an asset path. */
public class ImageLoadRequest {
    final ImageView imageView;
    final String path;

    public ImageLoadRequest(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }
}
