/*
 * Checks the grid's long-press menu and its share action. The share test follows the wrapped
 * ACTION_SEND intent to a FileAssetProvider URI and reads back the asset's own bytes. The menu
 * test pins the titles, group ids and item ids, and checks that an item naming no position is
 * refused.
 */
package com.allavia.Car.StunningFordMustangwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void shareHandsTheAssetsBytesThroughTheProvider() throws Exception {
        Gallery184633 gallery = AppHost.launch();
        // getItem(1) is the Share entry; position 2 is the third thumbnail, whose asset is
        // photo_3.jpg.
        gallery.onContextItemSelected(AppHost.longPress(gallery, 2).getItem(1));
        // The started activity is a chooser, and the send intent is carried in its EXTRA_INTENT.
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the provider's full class name, and the path is the asset path with a
        // leading slash that openAssetFile strips.
        assertEquals("content://com.allavia.Car.StunningFordMustangwallpaper.provider.FileAssetProvider/Gallery184633/gallery_0/photo_3.jpg", stream.toString());
        try (InputStream shared = gallery.getContentResolver().openInputStream(stream);
             InputStream asset = gallery.getAssets().open("Gallery184633/gallery_0/photo_3.jpg")) {
            // Reading goes through the content resolver to openAssetFile, so equal bytes show that
            // the URI maps back to the same asset.
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
    }

    @Test
    public void aLongPressBuildsTheMenuForThatPhotoAndNoPositionGoesToTheSuperclass() throws Exception {
        Gallery184633 gallery = AppHost.launch();
        ContextMenuBuilder menu = AppHost.longPress(gallery, 3);
        assertEquals("Photo", menu.getHeaderTitle());
        assertEquals(2, menu.size());
        MenuItem wallpaper = menu.getItem(0);
        MenuItem share = menu.getItem(1);
        assertEquals("Set as wallpaper", wallpaper.getTitle());
        // Each item's id holds the pressed position, 3 here, and the group id tells the two
        // actions apart: 1 for wallpaper, 3 for share.
        assertEquals(1, wallpaper.getGroupId());
        assertEquals(3, wallpaper.getItemId());
        assertEquals("Share", share.getTitle());
        assertEquals(3, share.getGroupId());
        assertEquals(3, share.getItemId());

        // A share-group item with id -1 names no position, so onContextItemSelected returns false
        // and starts no activity.
        assertFalse(gallery.onContextItemSelected(menu.add(3, -1, 0, "Share")));
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }
}
