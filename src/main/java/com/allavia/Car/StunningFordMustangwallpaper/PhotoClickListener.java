package com.allavia.Car.StunningFordMustangwallpaper;

/** Told which photo of the grid was tapped. */
public interface PhotoClickListener {
    void onPhotoClick(int position);
}
