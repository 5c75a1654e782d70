/*
 * Checks the set-as-wallpaper action from the long-press menu. With the storage permission
 * granted, the chosen asset is copied into a public Pictures folder, scanned into the media store
 * and handed to an ACTION_ATTACH_DATA chooser. Without the permission, a request is made, after a
 * rationale dialog when the system wants one, and only a grant goes on. Repeat copies get numbered
 * names. When nothing resolves the chooser, the wallpaper is set directly, and exactly one success
 * toast shows however many change broadcasts follow.
 */
package com.allavia.Car.StunningFordMustangwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Granting this to the shadow application lets the copy go ahead with no request.
     */
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Where the tests expect each copy: wallpaper.jpg first, then wallpaper1.jpg.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Stunning Ford Mustang Images");

    private static void setAsWallpaper(Gallery184633 gallery, int position) throws Exception {
        // getItem(0) is the Set as wallpaper entry of that position's menu.
        gallery.onContextItemSelected(AppHost.longPress(gallery, position).getItem(0));
    }

    @Test
    public void theCopiedPhotoGoesToTheSetAsChooserThroughTheMediaStore() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Gallery184633 gallery = AppHost.launch();
        // Position 1 is the second thumbnail, whose asset is photo_2.jpg.
        setAsWallpaper(gallery, 1);
        try (InputStream asset = gallery.getAssets().open("Gallery184633/gallery_0/photo_2.jpg")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(this.folder, "wallpaper.jpg").toPath()));
        }
        // The scan request must be the first broadcast the app sends.
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // The chooser carries the ACTION_ATTACH_DATA intent in its EXTRA_INTENT.
        Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The data is a media-store URI for the copied file, not one of this app's provider.
        assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
    }

    @Test
    public void thePermissionIsAskedForAndOnlyAGrantGoesOn() throws Exception {
        Gallery184633 gallery = AppHost.launch();
        setAsWallpaper(gallery, 0);
        // With no grant and no rationale, the request goes out at once with request code 2.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);

        // A new gallery has no permission request yet, so the null check below shows that the
        // negative button asked for nothing.
        gallery = AppHost.launch();
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        setAsWallpaper(gallery, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        // The same dialog's positive button sends the request, again with code 2, for the storage
        // permission.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertEquals(STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);

        // Clears the started activities, so the checks below see only what the permission results
        // start.
        shadowOf(gallery).clearNextStartedActivities();
        // -1 is PackageManager.PERMISSION_DENIED and 0 is PERMISSION_GRANTED: a denial starts
        // nothing, while a grant makes the copy and opens the chooser.
        gallery.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{-1});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        gallery.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{0});
        assertNotNull(shadowOf(gallery).getNextStartedActivity());
        // The grant writes the first copy under the first name.
        assertTrue(new File(this.folder, "wallpaper.jpg").exists());
    }

    @Test
    public void aSecondCopyIsNumbered() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Gallery184633 gallery = AppHost.launch();
        setAsWallpaper(gallery, 0);
        setAsWallpaper(gallery, 0);
        // The first copy takes wallpaper.jpg, so the second finds that name taken and gets the
        // number 1.
        assertTrue(new File(this.folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetAndItsChangeToastsOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // checkActivities makes startActivity throw when nothing resolves the intent, which sends
        // the action down the path without a chooser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery184633 gallery = AppHost.launch();
        setAsWallpaper(gallery, 0);
        // The shadow WallpaperManager keeps the bitmap that was set for the system screen.
        assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        for (int change = 0; change < 2; change++) {
            // Two change broadcasts, while the count below allows one toast, so the receiver must
            // react only once.
            gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
