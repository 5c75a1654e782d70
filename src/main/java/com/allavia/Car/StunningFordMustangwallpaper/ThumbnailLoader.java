package com.allavia.Car.StunningFordMustangwallpaper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Decodes thumbnails from the assets off the main thread and keeps them in a memory cache. */
public final class ThumbnailLoader {
    private static ThumbnailLoader instance;
    private final Context context;
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(64);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThumbnailLoader(Context context) {
        this.context = context;
    }

    /** The app's one loader. */
    public static synchronized ThumbnailLoader getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new ThumbnailLoader(application);
        }
        return instance;
    }

    /**
     * Returns the cached thumbnail at once. Else returns null and decodes it in the background;
     * the request's view gets it only while its tag still names this path, and its tag is then
     * cleared.
     */
    public BitmapDrawable loadThumbnail(final String path, final ImageLoadRequest request) {
        BitmapDrawable cached = this.cache.get(path);
        if (cached != null) {
            return cached;
        }

        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream stream = ThumbnailLoader.this.context.getAssets().open(path)) {
                    final BitmapDrawable drawable = new BitmapDrawable(ThumbnailLoader.this.context.getResources(), BitmapFactory.decodeStream(stream));
                    ThumbnailLoader.this.cache.put(path, drawable);
                    ThumbnailLoader.this.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (request.path.equals(request.imageView.getTag())) {
                                request.imageView.setImageDrawable(drawable);
                                request.imageView.setTag(null);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        return null;
    }
}
