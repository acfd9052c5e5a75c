/*
 * Shows a grid of photos bundled as app assets, whose file names come from string-array resources,
 * and lets the user open, share or set one as wallpaper. onCreate sizes the grid from the display
 * and attaches a PhotoAdapter. Its view holders send taps back through onPhotoClicked and build a
 * long-press menu that uses the adapter position as each item id. onContextItemSelected dispatches
 * on the menu group; the wallpaper action first checks write-storage permission and keeps the
 * position in pendingItemId so onRequestPermissionsResult can resume it. setWallpaper either
 * copies the asset to public Pictures storage and offers a "set as" chooser, or streams it into
 * WallpaperManager, with wallpaperPending letting the broadcast receiver confirm that direct
 * write.
 */
package com.mivorio.dev733677.app835750;

import android.Manifest;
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

public class Photogallery_1595999144_2b1485d4ab extends MivorioActivity implements PhotoClickListener {
    /**
     * Computed once when the class loads; view holders read it to decide whether the wallpaper
     * menu entry exists, and the wallpaper methods check it again before acting.
     */
    private static boolean wallpaperEnabled = (!FeatureFlags.isWallpaperDisabled());
    /**
     * Gates the share menu entry and its handling; nothing here changes it.
     */
    private static boolean shareEnabled = true;
    private static AdHelper ads = new AdHelper();
    PhotoAdapter photoAdapter;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only lives as long as the
     * activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value gives a vertical list without
     * decoration.
     */
    private int layoutType = 1;
    /**
     * Set to 2 just before the rationale dialog so its listener requests with the same code that
     * onRequestPermissionsResult matches.
     */
    int permissionRequestCode;
    /**
     * Adapter position waiting for a wallpaper action while the asynchronous permission request is
     * in flight.
     */
    private int pendingItemId;
    protected RecyclerView recyclerView;
    /**
     * -1 means not yet loaded; onCreate then reads it from PhotoFilesHelper.
     */
    int selectedIndex = -1;
    private int columnWidth = 0;
    private int spanCount = 0;
    private int unusedIndex = -1;
    /**
     * True only between starting a direct WallpaperManager write and either its failure or the
     * resulting wallpaper-changed broadcast.
     */
    private boolean wallpaperPending = false;

    /**
     * Reacts to the system wallpaper-changed broadcast, but toasts only for changes this activity
     * started through a direct stream write; changes made elsewhere, or through the chooser, show
     * nothing.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1595999144_2b1485d4ab.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Cleared after the toast so one write gives at most one confirmation.
                Photogallery_1595999144_2b1485d4ab.this.wallpaperPending = false;
            }
        }
    }

    @Override
    protected final boolean isAdsEnabled() {
        // Ad visibility is decided by the shared AdHelper, called with the fixed argument "none".
        return ads.shouldShowAds(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1595999144_2b1485d4ab_activity_title);
    }

    @Override
    protected final void setupContentView() {
        // The layout must hold the recycler and contentAdLayout views that onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with the unregisterReceiver call in onDestroy; registering twice or skipping the
        // pair would leak or fail.
        registerReceiver(this.wallpaperReceiver, filter);
        // Only loads when no index is set yet, so a value already present is kept.
        if (this.selectedIndex == -1) {
            this.selectedIndex = PhotoFilesHelper.loadSelectedIndex(this);
        }
        setToolbarTitle(R.string.Photogallery_1595999144_2b1485d4ab_activity_title);
        this.recyclerView = findViewById(R.id.recycler);
        // If the layout has no recycler view, no adapter is created and only the banner is loaded.
        if (this.recyclerView != null) {
            // Size thumbnails to a third of the shorter screen side, rounding the column count up to fill the width.
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.spanCount = display.getWidth() / this.columnWidth;
            // Worked case for a 1000x1700 display: columnWidth = min(333, 566) = 333, spanCount =
            // 1000/333 = 3, but 1000/333.0 is about 3.003, so spanCount becomes 4 and the width
            // below becomes 1000/4 = 250.
            if (this.spanCount < (double) display.getWidth() / this.columnWidth) {
                this.spanCount++;
            }
            // Recomputed so the span count times the column width fills the screen width, with the
            // integer remainder dropped.
            this.columnWidth = display.getWidth() / this.spanCount;
            // All items have the same fixed size, so the recycler can skip re-measuring itself
            // when the data changes.
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            // The adapter gets the activity as its click listener and the final column width as
            // the side of each square thumbnail.
            this.photoAdapter = new PhotoAdapter(this, this.columnWidth, this);
            if (this.layoutType == 1) {
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.photoAdapter);
        }
        // The same banner load runs again in reloadAds.
        AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void reloadAds() {
        super.reloadAds();
        // Reloads the content banner after the base class refreshes its own ads.
        AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Item ids carry the adapter position given in onCreateContextMenu; NO_POSITION is what
        // getAdapterPosition returns for an unbound holder, so such items go to the base class.
        if (itemId == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        // Group ids match those set in onCreateContextMenu: 1 is wallpaper and 3 is share; group 2
        // is consumed without action.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    this.permissionRequestCode = 2;
                    // Kept in a field because the permission result arrives later in a separate
                    // callback.
                    this.pendingItemId = itemId;
                    if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // When the system reports that a rationale should be shown, a dialog
                        // explains the request first; otherwise permission is requested at once
                        // with code 2.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String rationale = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    // Request the permission only when the positive button is pressed;
                                    // any other button drops the request.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1595999144_2b1485d4ab.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Photogallery_1595999144_2b1485d4ab.this.permissionRequestCode);
                                    }
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(rationale).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                        // Returns without setting the wallpaper; the action continues in
                        // onRequestPermissionsResult only if the user grants the permission.
                        return true;
                    }
                    // Permission already held, so the wallpaper is set right away.
                    setWallpaper(this.pendingItemId);
                }
                return true;
            case 2:
                return true;
            case 3:
                if (shareEnabled) {
                    Intent chooser = null;
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("image/jpeg");
                    String path = getPhotoPath(itemId);
                    // An empty array entry yields an empty path, and then no chooser is built or
                    // started.
                    if (path != "") {
                        // The stream URI is the provider authority followed by the asset-relative
                        // path, so the receiving app reads the photo through that content
                        // provider.
                        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev733677.app835750.provider.FileAssetProvider/" + path));
                        chooser = Intent.createChooser(sendIntent, getString(R.string.share_using));
                    }
                    if (chooser != null) {
                        startActivity(chooser);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is the one used for the wallpaper permission request; any other code goes to the
        // base class.
        switch (requestCode) {
            case 2:
                // An empty result array means the request was interrupted; only a grant of the
                // first permission continues with the stored position.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(this.pendingItemId);
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps a position to an asset path under the gallery folder, for example entry "x.jpg" gives
     * ".../gallery_0/x.jpg"; an empty entry gives "". It reads photo_files while the adapter lists
     * photo_index_files, so both arrays are indexed by the same position, and an index past the
     * end throws.
     */
    private String getPhotoPath(int index) {
        String[] files = getResources().getStringArray(R.array.Photogallery_1595999144_2b1485d4ab_photo_files);
        return !files[index].isEmpty() ? "Photogallery_1595999144_2b1485d4ab/gallery_0/" + files[index] : "";
    }

    private void setWallpaper(int photoIndex) {
        if (wallpaperEnabled) {
            // On Gingerbread or newer, or when WallpaperUtil.preferChooser allows it, the chooser
            // flow is used; only older devices without that preference reach the direct stream
            // write below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperUtil.preferChooser()) {
                setAsWallpaper(photoIndex);
                return;
            }
            String photoFile = getPhotoPath(photoIndex);
            if (photoFile != "") {
                try {
                    // Set before setStream so the wallpaper-changed broadcast from this write
                    // finds the flag raised.
                    this.wallpaperPending = true;
                    InputStream is = getResources().getAssets().open(photoFile);
                    WallpaperManager.getInstance(this).setStream(is);
                    is.close();
                } catch (IOException e) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Lets another app apply the photo, because assets inside this package cannot be opened by
     * other apps directly. It copies the asset to public storage, resolves the copy to a
     * MediaStore URI and offers an ACTION_ATTACH_DATA chooser.
     */
    private void setAsWallpaper(int photoIndex) {
        if (wallpaperEnabled) {
            String photoFile = getPhotoPath(photoIndex);
            if (photoFile != "") {
                Uri photoUri = savePhotoToPictures(photoIndex, wallpaperEnabled);
                // Null when the copied file does not exist and has no MediaStore row; then nothing
                // further happens.
                Uri uri = findOrInsertMediaUri(this, new File(photoUri.getPath()));
                Intent intent;
                Intent chooser;
                if (uri != null) {
                    intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Lets the chosen app read and write the image through the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooser);
                        return;
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperUtil.hasWallpaperChooser()) {
                            WallpaperUtil.openWallpaperChooser(this);
                            return;
                        }
                        try {
                            if (photoFile != "") {
                                try {
                                    this.wallpaperPending = true;
                                    InputStream is = getResources().getAssets().open(photoFile);
                                    WallpaperManager.getInstance(this).setStream(is);
                                    is.close();
                                    return;
                                } catch (IOException ioEx) {
                                    this.wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            return;
                        } catch (NullPointerException npe) {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and returns
     * EXTERNAL_CONTENT_URI with that row id appended, for example id 42 gives
     * ".../images/media/42". With no row, it inserts one for an existing file and returns the new
     * URI; otherwise it returns null.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        Uri uri;
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
        // A null cursor or a cursor with no rows both mean no match.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                uri = null;
            }
            return uri;
        }
        // Only the first matching row is used; the cursor is closed after reading its id.
        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))));
        cursor.close();
        return uri;
    }

    private Uri savePhotoToPictures(int photoIndex, boolean isWallpaper) {
        Uri newImageUri = null;
        String photoFile = getPhotoPath(photoIndex);
        if (photoFile != "") {
            Uri sourceUri = Uri.parse(photoFile);
            if (sourceUri != null) {
                String fileName;
                String extension = null;
                String filename = sourceUri.getLastPathSegment();
                // The extension keeps its dot, for example "x.jpg" gives ".jpg".
                extension = filename.substring(filename.lastIndexOf("."));
                // Wallpaper copies all use the base name "wallpaper", so repeated saves become
                // wallpaper.jpg, wallpaper1.jpg and so on.
                if (isWallpaper) {
                    if (filename == null || "".equals(filename)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = filename.substring(filename.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else if (filename == null || "".equals(filename)) {
                    fileName = "image";
                    extension = ".jpg";
                } else {
                    fileName = filename;
                }
                File targetDir;
                // Froyo and newer ask Environment for the public Pictures directory; older builds
                // join the same folder onto the storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Pink Wallpapers HD");
                } else {
                    targetDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Pink Wallpapers HD");
                }
                if (!targetDir.exists()) {
                    // Creates the target folder together with any missing parent folders.
                    targetDir.mkdirs();
                }
                String path = targetDir.getAbsolutePath();
                if (path != null) {
                    path = uniqueFilePath(path, fileName, extension);
                }
                if (path != null) {
                    newImageUri = Uri.parse(path);
                }
                File targetFile = null;
                if (newImageUri != null) {
                    targetFile = new File(newImageUri.getPath());
                }
                if (targetFile != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the package; a
                        // compressed asset makes it throw, which is shown as a failure.
                        copyAssetToFile(getResources().getAssets().openFd(photoFile), targetFile);
                        // The scan broadcast asks the system to index the new file so it can
                        // appear in the MediaStore.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newImageUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return newImageUri;
    }

    private static String uniqueFilePath(String parentDirectory, String fileNameWithoutExtension, String extension) {
        String fileName = fileNameWithoutExtension + extension;
        File file = new File(parentDirectory, fileName);
        int c = 0;
        while (file.exists()) {
            c++;
            fileName = fileNameWithoutExtension + c + extension;
            file = new File(parentDirectory, fileName);
        }
        return "file://" + parentDirectory + File.separator + fileName;
    }

    private static void copyAssetToFile(AssetFileDescriptor assetFd, File outputFile) throws IOException {
        // Copies in 8 KB chunks through buffered streams.
        byte[] buffer = new byte[8192];
        InputStream fis = null;
        OutputStream fos = null;
        try {
            fis = new BufferedInputStream(assetFd.createInputStream());
            fos = new BufferedOutputStream(new FileOutputStream(outputFile));
            while (true) {
                int n = fis.read(buffer);
                // read returns -1 at end of stream; any other value is the byte count to write.
                if (n == -1) {
                    break;
                }
                fos.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after logging so the caller can show its failure toast.
            throw e;
        } finally {
            // Closing the output stream flushes its buffer, so a close failure can lose the last
            // bytes and is rethrown as well.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public final void onPhotoClicked(int position) {
        try {
            Intent intent = new Intent(this, Class.forName("com.mivorio.dev733677.app835750.Photogallery_1595999144_2b1485d4ab_Content"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.navigate(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected final boolean isToolbarHidden() {
        return false;
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    /**
     * Holds one item per entry of the photo index array and binds each entry to a square thumbnail
     * loaded through the shared ImageCache.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache thumbnailCache = null;
        int photoFilesResId = R.array.Photogallery_1595999144_2b1485d4ab_photo_index_files;
        private final LayoutInflater inflater;
        /**
         * Loaded once in the constructor; getItemCount and onBindViewHolder both index into it.
         */
        String[] photoFiles;
        private int itemSize;
        private PhotoClickListener listener;
        Resources resources;

        /**
         * Sends taps and long-press menus for one thumbnail back to the activity, using the
         * holder's current adapter position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickHandler;

            public PhotoViewHolder(View view, int imageSize, PhotoClickListener clickListener) {
                super(view);
                this.clickHandler = clickListener;
                view.setOnClickListener(this);
                // The long-press menu is attached only when at least one of its two actions is
                // enabled.
                if (Photogallery_1595999144_2b1485d4ab.wallpaperEnabled || Photogallery_1595999144_2b1485d4ab.shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Makes the thumbnail a square with the side length the activity computed.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.clickHandler != null) {
                    // getAdapterPosition can be NO_POSITION for a holder that is being removed;
                    // the value is passed on unchanged.
                    this.clickHandler.onPhotoClicked(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the item id of every entry, which onContextItemSelected
                // reads back as the photo index.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Photogallery_1595999144_2b1485d4ab.wallpaperEnabled) {
                    // Group 1 means wallpaper and group 3 means share, matching the cases in
                    // onContextItemSelected.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Photogallery_1595999144_2b1485d4ab.shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public PhotoAdapter(Context context, int size, PhotoClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.thumbnailCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoFilesResId);
            this.itemSize = size;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, as RecyclerView requires, so the
            // layout params resolve correctly.
            return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false), this.itemSize, this.listener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder vh = (PhotoViewHolder) holder;
            if (vh != null && vh.thumbnail != null) {
                // Same folder prefix that getPhotoPath uses, but built from the index array.
                String filePath = "Photogallery_1595999144_2b1485d4ab/gallery_0/" + this.photoFiles[position];
                ImageLoadRequest request = new ImageLoadRequest(vh.thumbnail, filePath);
                // The tag holds the requested path while a load may be outstanding and is cleared
                // below once the cache returns a drawable at once.
                vh.thumbnail.setTag(filePath);
                // A null result leaves the current image in place here and keeps the tag set for
                // the request.
                BitmapDrawable image = this.thumbnailCache.load(filePath, request);
                if (image != null) {
                    vh.thumbnail.setImageDrawable(image);
                    vh.thumbnail.setTag(null);
                }
            }
        }
    }
}
