/*
 * Opens one full-size photo: the position from the intent picks a name from the photo-file array,
 * and that file is decoded from the gallery_0 asset folder into the layout's photo view.
 * setupActivity from the base class sets the layout and title through the hooks below, and it adds
 * the Up arrow because this screen is not the root.
 */
package com.allavia.Car.StunningFordMustangwallpaper;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Shows the gallery's photo at the "index_position" extra. */
public class Gallery184633_Content extends AndromoActivity {
    private static AndromoActivity.FeatureCheck andromoHelper = new AndromoActivity.FeatureCheck();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findViewById, since the layout is only set inside it through
        // setupContentView, and without that layout the photo view would not be found.
        this.setupActivity();
        // A missing extra falls back to 0, the first photo; index 1 reads the array's second
        // entry.
        int position = this.getIntent().getIntExtra("index_position", 0);
        String[] photoFiles = this.getResources().getStringArray(R.array.Gallery184633_photo_files);
        // try-with-resources closes the stream after decoding; a missing asset is only logged, and
        // the view stays empty.
        try (InputStream stream = this.getAssets().open("Gallery184633/gallery_0/" + photoFiles[position])) {
            ((ImageView) this.findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(stream));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final boolean isRootActivity() {
        // false makes setupActivity show the Up arrow.
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Content";
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery184633_activity_title);
    }

    @Override
    protected final boolean isFeatureEnabled() {
        return andromoHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setupContentView() {
        this.setContentView(R.layout.photo_content);
    }
}
