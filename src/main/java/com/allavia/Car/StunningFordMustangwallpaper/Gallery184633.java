/*
 * Shows a grid of photos bundled as app assets and lets the user open one, set it as wallpaper or
 * share it. Tapping a thumbnail starts a detail activity with the tapped position. Long-pressing
 * opens a context menu whose group id selects the action and whose item id carries the position.
 * For wallpaper, a storage permission check may defer the work to onRequestPermissionsResult, with
 * selectedPosition holding the choice until then. Setting the wallpaper either streams the asset
 * straight into WallpaperManager or copies it into a public Pictures folder, registers it with
 * MediaStore and opens a "set as" chooser. The wallpaperPending flag links a direct set to the
 * broadcast receiver that confirms success.
 */
package com.allavia.Car.StunningFordMustangwallpaper;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements PhotoClickListener so the view holders in PhotoAdapter can hand thumbnail taps back
 * to this activity.
 */
public class Gallery184633 extends AndromoActivity implements PhotoClickListener {
    /**
     * Computed once when the class loads. It gates the wallpaper menu entry, both wallpaper
     * methods and the copy's file naming.
     */
    private static boolean wallpaperSupported = !WallpaperPolicy.isDisabled();
    /**
     * Gates the share menu entry. Together with wallpaperSupported, it also decides whether view
     * holders register a context menu at all.
     */
    private static boolean shareSupported = true;
    private static AndromoActivity.FeatureCheck andromoHelper = new AndromoActivity.FeatureCheck();
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    PhotoAdapter photoAdapter;
    /**
     * Adapter position picked from the context menu. It is kept here because a permission request
     * can return later through onRequestPermissionsResult.
     */
    private int selectedPosition;
    /**
     * Set to 2 before the rationale dialog appears. The dialog's listener reads it back when it
     * requests the permission.
     */
    int pendingRequestCode;
    /**
     * -1 means not loaded yet; onCreate fills it from IndexPreferences only in that case.
     */
    int photoIndex = -1;
    private int savedIndex = -1;
    /**
     * True while a direct WallpaperManager set is waiting for its WALLPAPER_CHANGED broadcast. The
     * receiver shows the success toast and clears it.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Width of one square thumbnail in pixels, derived in onCreate from the display size together
     * with spanCount.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects the grid layout and the spacing decoration; 0 or any other value gives a
     * single-column list.
     */
    private int layoutMode = 1;

    private Uri copyPhotoToPictures(int position, boolean asWallpaper) {
        String photoPath = this.getPhotoPath(position);
        File targetFile = null;
        if (photoPath != "") {
            Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                String fileName = photoUri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));
                // For a wallpaper copy only the extension of the asset name survives and the base
                // name becomes "wallpaper". Otherwise the asset's own name is kept, with
                // "image.jpg" used when the name is empty.
                if (asWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }

                File directory;
                // From API 8 the public Pictures directory is asked for directly; older builds
                // assemble the same path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Stunning Ford Mustang Images");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Stunning Ford Mustang Images");
                }

                // Creates the folder on first use so the uniqueness check and the copy have a
                // directory to work in.
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                String directoryPath = directory.getAbsolutePath();
                String targetPath = directoryPath;
                if (directoryPath != null) {
                    targetPath = buildUniqueFilePath(directoryPath, fileName, extension);
                }

                Uri targetUri;
                if (targetPath != null) {
                    targetUri = Uri.parse(targetPath);
                    if (targetUri != null) {
                        targetFile = new File(targetUri.getPath());
                    }
                } else {
                    targetUri = null;
                }

                // targetFile is null only when no target Uri could be built; targetUri is then
                // null too, and null is returned without copying.
                if (targetFile != null) {
                    try {
                        // openFd needs the asset to be stored uncompressed in the package;
                        // otherwise it throws, which lands in the catch below.
                        AssetFileDescriptor descriptor = this.getResources().getAssets().openFd(photoPath);
                        copyAssetToFile(descriptor, targetFile);
                        // Asks the media scanner to index the new file so gallery and wallpaper
                        // apps can find it.
                        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", targetUri);
                        this.sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes the partial file and returns null, so setAsImage skips the
                        // MediaStore lookup and the chooser.
                        targetFile.delete();
                        return null;
                    }
                }

                return targetUri;
            }
        }

        return null;
    }

    /**
     * Finds the MediaStore image row whose _data column equals the file's absolute path and
     * returns its content Uri, for example EXTERNAL_CONTENT_URI/42 for _id 42. The scan requested
     * after copying runs asynchronously, so the row may not exist yet. In that case, if the file
     * is on disk, a row holding only _data is inserted and its Uri returned. Null means no row and
     * no file.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        Uri result;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            // The cursor is closed on both branches before the result is built.
            cursor.close();
            result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }

            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put("_data", absolutePath);
                result = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                return result;
            }

            result = null;
        }

        return result;
    }

    // Appends an increasing number to the base name until no file with that name exists.
    private static String buildUniqueFilePath(String directory, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        int counter = 0;
        while (file.exists()) {
            counter++;
            fileName = baseName + counter + extension;
            file = new File(directory, fileName);
        }

        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Streams the asset in 8 KB chunks. Errors are logged and rethrown so the caller skips the
     * media scan and drops the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
        InputStream input = null;
        OutputStream output = null;

        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));

            int read;
            while (true) {
                // read returns -1 at end of stream. Only the bytes actually read are written, so
                // the last, shorter chunk is copied exactly.
                read = input.read(buffer);
                if (read == -1) {
                    break;
                }

                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output is what flushes its last chunk to disk. A failure there
            // is rethrown so the caller treats the copy as failed.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }

    }

    /**
     * Maps a grid position to the asset path of its full-size photo, using the photo_files array
     * under the gallery_0 folder. An empty entry gives "", which every caller checks before use.
     * The position must be within the array.
     */
    private String getPhotoPath(int position) {
        String[] photoFiles = this.getResources().getStringArray(R.array.Gallery184633_photo_files);
        if (photoFiles[position] != "") {
            return "Gallery184633/gallery_0/" + photoFiles[position];
        } else {
            return "";
        }
    }

    /**
     * On pre-Gingerbread devices without chooser support, the asset is streamed straight into
     * WallpaperManager. Every other device goes through setAsImage and its "set as" chooser.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperSupported) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !DeviceSupport.supportsSetAsChooser()) {
                String photoPath = this.getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        // Set before setStream so the WALLPAPER_CHANGED broadcast that the call
                        // triggers finds the flag and shows the success toast.
                        this.wallpaperPending = true;
                        // try-with-resources closes the asset stream once setStream has read it.
                        try (InputStream stream = this.getResources().getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(stream);
                        }
                        return;
                    } catch (IOException e) {
                        // Cleared on failure so a later wallpaper change does not show a success
                        // toast for this attempt.
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                return;
            }
            this.setAsImage(position);
        }

    }

    /**
     * Copies the photo to Pictures, resolves its MediaStore Uri and offers it to apps through an
     * ATTACH_DATA ("set as") chooser. wallpaperSupported is always true inside this block, so the
     * copy is always named wallpaper with an optional number. If nothing can handle the chooser,
     * DeviceSupport gets the first chance; otherwise the wallpaper is set directly from the asset.
     */
    private void setAsImage(int position) {
        if (wallpaperSupported) {
            String photoPath = this.getPhotoPath(position);
            if (photoPath != "") {
                Uri fileUri = this.copyPhotoToPictures(position, wallpaperSupported);
                Uri mediaUri = fileUri != null ? findOrInsertMediaUri(this, new File(fileUri.getPath())) : null;
                if (mediaUri != null) {
                    Intent attachIntent = new Intent("android.intent.action.ATTACH_DATA");
                    attachIntent.setDataAndType(mediaUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    // Lets the chosen app open the URI.
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(attachIntent, this.getString(R.string.set_as_chooser_title));
                    // Lets the chooser start its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        this.startActivity(chooser);
                        return;
                    } catch (ActivityNotFoundException e) {
                        if (DeviceSupport.handlesMissingChooser()) {
                            DeviceSupport.handleMissingChooser(this);
                            return;
                        }

                        // Without a chooser, set the wallpaper directly from the asset.
                        try {
                            // Mirrors the direct path in setAsWallpaper, including the pending
                            // flag that the receiver later clears.
                            if (photoPath != "") {
                                try {
                                    this.wallpaperPending = true;
                                    try (InputStream stream = this.getResources().getAssets().open(photoPath)) {
                                        WallpaperManager.getInstance(this).setStream(stream);
                                    }
                                    return;
                                } catch (IOException ioException) {
                                    this.wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            return;
                        } catch (NullPointerException nullPointerException) {
                            return;
                        }
                    }
                }
            }
        }

    }

    /**
     * Resolves the detail activity by class name at runtime; if it cannot be found, the tap is
     * ignored. The position travels in the "index_position" extra.
     */
    @Override
    public final void onPhotoClick(int position) {
        String className = "com.allavia.Car.StunningFordMustangwallpaper.Gallery184633_Content";

        Class<?> contentClass;
        try {
            contentClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return;
        }

        Intent intent = new Intent(this, contentClass);
        // CLEAR_TOP brings back an existing instance of the detail activity in the back stack
        // instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("index_position", position);
        Navigation.startActivity(this, intent);
    }

    @Override
    protected final boolean isRootActivity() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        // Class names come from a shared resource array instead of being hard-coded here.
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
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
        this.setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        // After the superclass refresh, the banner is loaded again into this layout's ad
        // container.
        AdManager.loadBanner(this, this.findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Decodes menu items built by PhotoViewHolder: the group id picks the action (1 wallpaper, 3
     * share) and the item id is the adapter position. Group 2 is consumed with no action, and
     * unknown groups go to the superclass. Groups 1 to 3 report handled even when nothing was
     * started.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean handled;
        // NO_POSITION is set when the menu was built for a view with no adapter position; such
        // items go to the superclass.
        if (itemId == RecyclerView.NO_POSITION) {
            handled = super.onContextItemSelected(item);
        } else {
            switch(item.getGroupId()) {
            case 1:
                if (wallpaperSupported) {
                    // The position is saved before any permission request, because the grant
                    // arrives later in onRequestPermissionsResult, which reads it from here.
                    this.pendingRequestCode = 2;
                    this.selectedPosition = itemId;
                    // Without write permission, either a rationale dialog or a direct request is
                    // shown. The break then leaves setAsWallpaper to the permission result.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    // Any other button leaves the permission unrequested.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery184633.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery184633.this.pendingRequestCode);
                                    }

                                }
                            };
                            String message = this.getString(R.string.file_save_permission_request);
                            (new AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            // Uses the same request code 2 that onRequestPermissionsResult looks
                            // for.
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                        }
                        break;
                    }

                    // Permission is already held, so the wallpaper is set at once.
                    this.setAsWallpaper(this.selectedPosition);
                }
                break;
            case 2:
                break;
            case 3:
                if (shareSupported) {
                    Intent shareChooser;
                    if (shareSupported) {
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        shareIntent.setType("image/jpeg");
                        String photoPath = this.getPhotoPath(itemId);
                        if (photoPath != "") {
                            // The content Uri joins the provider authority and the asset path, so
                            // the receiving app reads the photo through that provider rather than
                            // from a copied file. The MIME type is always image/jpeg.
                            shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.allavia.Car.StunningFordMustangwallpaper.provider.FileAssetProvider/" + photoPath));
                            shareChooser = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
                        } else {
                            shareChooser = null;
                        }
                    } else {
                        shareChooser = null;
                    }

                    if (shareChooser != null) {
                        this.startActivity(shareChooser);
                    }
                }
                break;
            default:
                handled = super.onContextItemSelected(item);
                return handled;
            }

            handled = true;
        }

        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Registered for the whole activity lifetime and unregistered in onDestroy. It catches the
        // broadcast that follows a direct wallpaper set.
        this.registerReceiver(this.wallpaperReceiver, filter);
        if (this.photoIndex == -1) {
            this.photoIndex = IndexPreferences.getStartIndex(this);
        }

        this.setupActivity();
        this.recyclerView = this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager windowManager = (WindowManager)this.getSystemService("window");
            Display display = windowManager.getDefaultDisplay();
            // Thumbnails are about a third of the shorter screen side; the column count fills the width.
            this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.spanCount = display.getWidth() / this.columnWidth;
            // Rounds the column count up when the width is not an exact multiple. Example:
            // 1000×1800 gives columnWidth min(333, 600) = 333 and 1000/333 = 3, but 3 < 3.003, so
            // spanCount becomes 4.
            if (this.spanCount < (double)display.getWidth() / this.columnWidth) {
                ++this.spanCount;
            }

            // The width is then recomputed so the columns fill the screen: 1000/4 = 250 in the
            // example above. For 1080×1920 it stays 3 columns of 360.
            this.columnWidth = display.getWidth() / this.spanCount;
            this.recyclerView.setHasFixedSize(true);
            switch(this.layoutMode) {
            case 0:
                this.layoutManager = new LinearLayoutManager(this);
                break;
            case 1:
                this.layoutManager = new GridLayoutManager(this, this.spanCount);
                break;
            default:
                this.layoutManager = new LinearLayoutManager(this);
            }

            this.recyclerView.setLayoutManager(this.layoutManager);
            // Each thumbnail is a square whose side is the final column width.
            this.photoAdapter = new PhotoAdapter(this, this.columnWidth, this);
            if (this.layoutMode == 1) {
                // Spacing is added only in grid mode.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            this.recyclerView.setAdapter(this.photoAdapter);
        }

        // Also loaded by refreshAds, so the banner is requested on creation and on each refresh.
        AdManager.loadBanner(this, this.findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles only request code 2, the wallpaper storage request. On grant, it uses the position
     * saved in onContextItemSelected. A denial or an empty result array, as when the request is
     * interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.setAsWallpaper(this.selectedPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * One item per entry of the photo_index_files array. Thumbnails come from the shared
     * ThumbnailLoader, and taps go to the supplied PhotoClickListener.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ThumbnailLoader thumbnailLoader = null;
        /**
         * Thumbnails use photo_index_files while getPhotoPath uses photo_files. Both are indexed
         * by the same position, so their orders must match.
         */
        int photoFilesResId = R.array.Gallery184633_photo_index_files;
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        private int imageSize;
        private PhotoClickListener clickListener;

        public PhotoAdapter(Context context, int imageSize, PhotoClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.thumbnailLoader = ThumbnailLoader.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoFilesResId);
            this.imageSize = imageSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder)holder;
            if (photoHolder != null && photoHolder.thumbnail != null) {
                String photoPath = "Gallery184633/gallery_0/" + this.photoFiles[position];
                ImageLoadRequest request = new ImageLoadRequest(photoHolder.thumbnail, photoPath);
                // The tag records which path the view is waiting for. When loadThumbnail returns a
                // drawable at once, it is shown and the tag cleared. A null return leaves the tag
                // set and the request holding the view.
                photoHolder.thumbnail.setTag(photoPath);
                BitmapDrawable drawable = this.thumbnailLoader.loadThumbnail(photoPath, request);
                if (drawable != null) {
                    photoHolder.thumbnail.setImageDrawable(drawable);
                    photoHolder.thumbnail.setTag(null);
                }

            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false: the RecyclerView adds the view itself, and the parent is used
            // only to build layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, this.imageSize, this.clickListener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            /**
             * Every holder handles clicks. A context menu is registered only when at least one of
             * its actions is enabled. The thumbnail is forced to a size×size square.
             */
            public PhotoViewHolder(View view, int size, PhotoClickListener clickListener) {
                super(view);
                this.clickListener = clickListener;
                view.setOnClickListener(this);
                if (Gallery184633.wallpaperSupported || Gallery184633.shareSupported) {
                    view.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.clickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION during layout changes; it
                    // is passed on unchanged.
                    int position = this.getAdapterPosition();
                    this.clickListener.onPhotoClick(position);
                }

            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id. Group ids 1 and 3 must match the switch
                // in onContextItemSelected, which sends NO_POSITION items to the superclass.
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery184633.wallpaperSupported) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (Gallery184633.shareSupported) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }

            }
        }
    }

    /**
     * Shows the success toast only while wallpaperPending is set, so wallpaper changes made while
     * no direct set is pending produce no toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery184633.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery184633.this.wallpaperPending = false;
            }

        }
    }
}
