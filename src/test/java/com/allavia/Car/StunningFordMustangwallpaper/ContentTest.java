/*
 * Follows a grid tap through to the photo screen and back. The tap must start
 * Gallery184633_Content with the tapped position. That screen must decode the matching photo, and
 * Up must finish it.
 */
package com.allavia.Car.StunningFordMustangwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentTest {
    @Test
    public void aTapShowsThatPhotoAndUpGoesBack() throws Exception {
        Gallery184633 gallery = AppHost.launch();
        // The second cell, tapped once every thumbnail has loaded; position 1 should travel as the
        // index_position extra.
        AppHost.awaitThumbnails(gallery).getChildAt(1).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("index_position", -1));
        assertEquals(Gallery184633_Content.class.getName(), intent.getComponent().getClassName());
        // Builds the photo screen from the very intent that the gallery started, so the extra
        // reaches onCreate as it would on a device.
        Gallery184633_Content content = Robolectric.buildActivity(Gallery184633_Content.class, intent).setup().get();
        Bitmap photo = ((BitmapDrawable) ((ImageView) content.findViewById(R.id.photo)).getDrawable()).getBitmap();
        // The centre pixel, packed as ARGB; the shifts below take out its red, green and blue
        // bytes.
        int pixel = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        // The second placeholder is #388E3C; JPEG may move each channel a little.
        assertTrue(Math.abs((pixel >> 16 & 0xFF) - 0x38) < 8 && Math.abs((pixel >> 8 & 0xFF) - 0x8E) < 8 && Math.abs((pixel & 0xFF) - 0x3C) < 8);
        // The home item goes through onOptionsItemSelected to onBackPressed, which finishes the
        // screen.
        shadowOf(content).clickMenuItem(android.R.id.home);
        assertTrue(content.isFinishing());
    }
}
