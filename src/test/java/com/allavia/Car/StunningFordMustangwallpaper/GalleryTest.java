/*
 * Checks the photo grid and the thumbnail loader. The first test expects one child per entry of
 * the photo index array, square cells whose side is the screen width divided by the span count,
 * and every tag cleared once its thumbnail lands. The second test drives ThumbnailLoader directly.
 * It shows that a decode landing on a view now tagged with another path leaves that view alone,
 * yet the decode still fills the cache.
 */
package com.allavia.Car.StunningFordMustangwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Test
    public void opensTheGridWithOneSquareThumbnailPerPhoto() throws Exception {
        Gallery184633 gallery = AppHost.launch();
        assertEquals("Mustang Wallpapers", gallery.getSupportActionBar().getTitle());
        RecyclerView recycler = AppHost.awaitThumbnails(gallery);
        // The expected count comes from the index-file array, not the full-size photo-file array.
        int photos = gallery.getResources().getStringArray(R.array.Gallery184633_photo_index_files).length;
        // This holds only while every row fits on screen, since RecyclerView creates children for
        // visible rows only.
        assertEquals(photos, recycler.getChildCount());
        int columns = ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount();
        // Integer division: for example, 1080 px across 3 columns gives 360 px per side.
        int side = gallery.getResources().getDisplayMetrics().widthPixels / columns;
        for (int i = 0; i < photos; i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(side, thumbnail.getLayoutParams().width);
            assertEquals(side, thumbnail.getLayoutParams().height);
            // The loader clears a view's tag right after setting its drawable, so a null tag shows
            // that the loader filled the cell.
            assertNull(thumbnail.getTag());
        }
    }

    @Test
    public void aRecycledViewWaitingForAnotherPhotoKeepsItsOwn() throws Exception {
        // Each test gets a new application, so getInstance builds a new loader whose cache starts
        // empty.
        ThumbnailLoader loader = ThumbnailLoader.getInstance(RuntimeEnvironment.getApplication());
        ImageView recycled = new ImageView(RuntimeEnvironment.getApplication());
        // The tag names photo_2 while the request asks for photo_1, as it would for a cell that
        // has been rebound to another position.
        recycled.setTag("Gallery184633/gallery_0/photo_2.jpg");
        // photo_1 is not cached yet, so the call returns null and queues a decode.
        assertNull(loader.loadThumbnail("Gallery184633/gallery_0/photo_1.jpg", new ImageLoadRequest(recycled, "Gallery184633/gallery_0/photo_1.jpg")));
        // A later request on the same background thread tells when the first one has landed.
        ImageView waiting = new ImageView(RuntimeEnvironment.getApplication());
        waiting.setTag("Gallery184633/gallery_0/photo_3.jpg");
        loader.loadThumbnail("Gallery184633/gallery_0/photo_3.jpg", new ImageLoadRequest(waiting, "Gallery184633/gallery_0/photo_3.jpg"));
        // The main-handler posts also run in order, so by the time photo_3 lands, photo_1's post
        // has run and found its tag mismatched.
        AppHost.idleUntil(() -> waiting.getDrawable() != null);
        assertNull(recycled.getDrawable());
        assertEquals("Gallery184633/gallery_0/photo_2.jpg", recycled.getTag());
        // The decode was cached despite the mismatch, so a second request returns the drawable at
        // once.
        assertNotNull(loader.loadThumbnail("Gallery184633/gallery_0/photo_1.jpg", new ImageLoadRequest(recycled, "Gallery184633/gallery_0/photo_1.jpg")));
    }
}
