/*
 * Shows the gallery photos, which are read from bundled assets, in a swipeable pager, with menus
 * to toggle captions, share the current photo or set it as wallpaper. Photo file names come from a
 * string-array resource. The pager adapter builds one viewer fragment per entry and keeps weak
 * references to them by position, so a caption toggle can reach fragments that already exist.
 * Sharing copies the asset into internal app storage and exposes it through a FileProvider URI.
 * Setting a wallpaper first checks storage permission, then either streams the asset to
 * WallpaperManager or saves it to public Pictures storage and offers it through an ATTACH_DATA
 * chooser. A receiver registered in onCreate and unregistered in onDestroy shows the success toast
 * while the shared wallpaperPending flag is set.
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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1595999144_2b1485d4ab_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    int lastPosition = -1;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Set to 2 before any permission request; onRequestPermissionsResult only acts on request code
     * 2, so the two must stay equal.
     */
    private int permissionRequestCode;

    /**
     * When true, onCreate moves the pager to the page passed in the "index_position" extra.
     */
    private boolean restoreIndex = true;
    /**
     * Static, so one helper is shared by every instance of this activity.
     */
    private static AdHelper helper = new AdHelper();
    /**
     * Read once when the activity is constructed; it gates the menu items, the context menu entry
     * and both wallpaper paths.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set true just before a direct WallpaperManager.setStream call. It is cleared either by the
     * receiver when the change broadcast arrives or by the IOException handler, so the success
     * toast only follows a direct set.
     */
    private boolean wallpaperPending = false;

    /**
     * Initial value only; onCreate overwrites it from the saved bundle or from captionsEnabled.
     */
    private boolean captionsShown = captionsEnabled;
    private ImageCache imageCache = null;

    @Override
    protected final boolean isAdsEnabled() {
        return helper.shouldShowAds(this, "none");
    }

    @Override
    protected final int getThemeStyle() {
        // Maps each unpinned detail theme to its pinned counterpart and leaves any other theme
        // unchanged.
        int theme = super.getThemeStyle();
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (theme == R.style.DetailOverrides_UnpinnedNoImage)
            theme = R.style.DetailOverrides_PinnedNoImage;
        return theme;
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
        setContentView(R.layout.photo_main);
    }

    /**
     * Inner class, so it reads and clears the outer activity's wallpaperPending. It shows the
     * toast only while that flag is true.
     */
    final class WallpaperReceiver extends BroadcastReceiver
    {
        public final void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    protected final boolean isToolbarHidden()
    {
        return true;
    }

    @Override
    public final void onPhotoClicked(int position) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1595999144_2b1485d4ab_activity_title);

        // A restored activity defaults to captions shown when the key is absent, while a fresh
        // start uses captionsEnabled.
        if (savedInstanceState != null)
            captionsShown = savedInstanceState.getBoolean(CAPTION_BUNDLE_KEY, true);
        else
            captionsShown = captionsEnabled;

        // One shared cache instance, handed to every fragment that getItem creates.
        imageCache = ImageCache.getInstance(this);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        // Converts 16dp to pixels, for example 32px at density 2.0; the int cast truncates any
        // fraction.
        pager.setPageMargin((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics())));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (restoreIndex) {
            Bundle extras = getIntent().getExtras();
            // -1 means the extra is missing, so the pager stays on its default first page.
            int position = -1;
            if (extras != null)
                position = extras.getInt("index_position", -1);

            if (position != -1)
                // Only scroll to NEW index, otherwise animation is funky if you go to the same index
                pager.setCurrentItem(position, false);
        }

        LinearLayout layout = findViewById(R.id.contentAdLayout);
        // reloadAds repeats this same banner load into the same layout.
        AdManager.loadBanner(this, layout, AdSettings.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void reloadAds() {
        super.reloadAds();

        LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdManager.loadBanner(this, layout, AdSettings.Placement.CONTENT);
    }

    /**
     * Returns null when sharing is off, the index has no photo, or anything in the copy or URI
     * step throws. Each call writes a new file in the app's internal files directory, named by the
     * current time plus the asset's extension.
     */
    private Intent createShareIntent(int index) {
        if (shareEnabled) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");

            String path = getPhotoPath(index);
            if (path != "") {

                // Get file extension.
                int dotIndex = path.lastIndexOf(".");
                // Asset names must contain a dot; otherwise lastIndexOf gives -1 and substring(-1)
                // throws here, outside the try. For example "gallery_0/sunset.jpg" gives ".jpg",
                // so the file becomes "<millis>.jpg".
                String ext = path.substring(dotIndex);

                // Filename is based on timestamp and file extension.
                long timestamp = System.currentTimeMillis();
                String filename = timestamp + ext;

                // Create a new file.
                File file = new File(getFilesDir(), filename);

                // Get the asset input stream.
                AssetManager assets = getAssets();
                try {
                    InputStream is = assets.open(path);
                    int count = 0;
                    byte[] buffer = new byte[1024];

                    // Create an output stream to write to the new file.
                    FileOutputStream fos = new FileOutputStream(file);

                    // Pump the data from the asset input stream to the file output stream.
                    while ((count = is.read(buffer, 0, 1024)) > 0) {
                        fos.write(buffer, 0, count);
                    }

                    // Close the streams.
                    fos.close();
                    is.close();

                    // Configure the share intent with a URI to the newly created file.
                    // The authority must match the provider declared for this package, or
                    // getUriForFile throws and the catch returns null.
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    // Lets the app chosen to receive the share read the content URI.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    return share;
                }
                catch (Exception e) {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * A null from createShareIntent passes through, and both callers check for it before calling
     * startActivity.
     */
    private Intent createShareChooser(int index) {
        if (shareEnabled) {
            Intent share = createShareIntent(index);
            if (share != null)
                return Intent.createChooser(share, getString(R.string.share_using));
        }

        return null;
    }

    /**
     * For example, position 2 with files[2] = "c.jpg" gives
     * "Photogallery_1595999144_2b1485d4ab/gallery_0/c.jpg". An out-of-range position or an empty
     * array entry gives "", which callers test for.
     */
    private String getPhotoPath(int position) {
        Resources resources = getResources();
        String[] files = resources.getStringArray(R.array.Photogallery_1595999144_2b1485d4ab_photo_files);
        if (position >= 0 && position < files.length && !files[position].isEmpty())
            return  "Photogallery_1595999144_2b1485d4ab/gallery_0/" + files[position];
        return "";
    }

    /**
     * Goes through instantiateItem, which returns the fragment the adapter already holds for that
     * position or creates one, and also records the weak reference. Positions outside 0..count-1
     * are ignored.
     */
    private void updateFragmentCaptions(int position, boolean captionsShown, boolean toggleState) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
            if (fragment != null)
                fragment.setCaptionVisible(captionsShown, toggleState);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag the visible pages are position and position+1. On the last page,
        // position+1 equals getCount and is skipped by the range check.
        updateFragmentCaptions(position,captionsShown, false);
        updateFragmentCaptions(position + 1,captionsShown, false);
    }

        @Override
        public final void onPageSelected(int position) {
            pager.activeView = null;

            // Only the newly selected page is refreshed here; neighbours are handled while
            // scrolling.
            updateFragmentCaptions(position,captionsShown, false);
        }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the full menu, then removes the items whose feature is disabled.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled)
                menu.removeItem(R.id.captions);

            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }

        if (shareEnabled) {
            // Share is added in code rather than from the menu resource, and is pinned to the
            // action bar with its own icon.
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // getItem also reads this flag, so fragments created after the toggle start in the
                // new state.
                captionsShown = !captionsShown;

                int currentItem = pager.getCurrentItem();

                // Only the current page is updated with toggleState true; the loop below updates
                // the others with false.
                updateFragmentCaptions(currentItem,captionsShown, true);

                // With captions toggled on or off, all we know is that the pager's current item is still correct.
                // For all other items, we need to notify each fragment separately.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // A missing entry or a reference cleared by destroyItem or by garbage
                    // collection yields null and is skipped.
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment fragment = ref != null ? (PhotoViewerFragment)ref.get() : null;

                    if (i != currentItem && fragment != null) {
                        fragment.setCaptionVisible(captionsShown, false);
                    }
                }

                return true;

            case R.id.set_as_wallpaper:
                setAsWallpaper();
                return true;

            case R.id.share:
                Intent chooser = createShareChooser(pager.getCurrentItem());
                if (chooser != null)
                    startActivity(chooser);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The wallpaper is set immediately only when WRITE_EXTERNAL_STORAGE is already granted.
     * Otherwise a request is made with code 2, after a rationale dialog if the system asks for
     * one, and onRequestPermissionsResult finishes the job.
     */
    private void setAsWallpaper() {
        // Request storage permissions
        permissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                showDialog(message, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Photogallery_1595999144_2b1485d4ab_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                // Cancel leaves the permission unrequested and the wallpaper
                                // unchanged.
                                break;
                        }
                    }
                });
            }
            else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        }
        else {
            setWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument.
     */
    private void showDialog(String msg, DialogInterface.OnClickListener listener) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(msg).setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the page that is current when the result arrives, not the page at the
                    // time of the request.
                    setWallpaper(pager.getCurrentItem());
                }

                break;
            }
            default:
                // Any other request code goes to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // Entries are told apart by group id (1 for wallpaper, 3 for share), since every item id
        // is 0.
        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);

        if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentItem = pager.getCurrentItem();
        // Falls back to the superclass when the pager reports no current item.
        if (currentItem == -1)
            return super.onContextItemSelected(item);

        switch (item.getGroupId()) {
        case 1:
            if (wallpaperEnabled)
                setAsWallpaper();
            break;
        case 2:
            // Group 2 is consumed without any action.
            break;
        case 3:
            if (shareEnabled) {
                Intent intent = createShareChooser(currentItem);
                if (intent != null)
                    startActivity(intent);
            }
            break;
        default:
            return super.onContextItemSelected(item);
        }

        return true;
    }

    private void setWallpaper(int pageIndex) {
        if (wallpaperEnabled) {
            // On GINGERBREAD and later, or when WallpaperUtil prefers the chooser, the photo goes
            // through the saved-file and intent path. Only older builds stream the asset directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperUtil.preferChooser())
                setWallpaperViaIntent(pageIndex);
            else {
                String path = getPhotoPath(pageIndex);
                if (path != "") {
                    try {
                        // Set before setStream so that the receiver sees the flag when the
                        // wallpaper-changed broadcast arrives.
                        wallpaperPending = true;

                        Resources resources = getResources();

                        AssetManager assetManager = resources.getAssets();

                        InputStream is = assetManager.open(path);

                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();
                    } catch (IOException e) {
                        // Reset on failure so that a later unrelated wallpaper change does not
                        // show the success toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Saves the asset to public storage, resolves a MediaStore content URI for it, and offers that
     * URI to apps through an ATTACH_DATA chooser. The fallbacks run only when no activity can
     * handle the chooser.
     */
    private void setWallpaperViaIntent(int pageIndex) {
        if (wallpaperEnabled) {
            // Save wallpaper file

            String path = getPhotoPath(pageIndex);
            if (path != "") {
                // wallpaperEnabled is true inside this branch, so the saved file is always named
                // "wallpaper".
                Uri savedFileUri = saveWallpaperFile(pageIndex, wallpaperEnabled);
                File wallpaperFile = new File(savedFileUri.getPath());
                Uri wallpaperUri = getMediaStoreUri(this, wallpaperFile);

                // Null means the file is neither indexed nor present on disk; in that case nothing
                // is launched.
                if (wallpaperUri != null) {
                    // Fire intent to set as wallpaper
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(wallpaperUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // Starts the chooser in a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // No activity can handle the chooser; fall back to setting the wallpaper directly
                        if (WallpaperUtil.hasWallpaperChooser())
                            WallpaperUtil.openWallpaperChooser(this);
                        else
                            try {
                                // Same direct WallpaperManager path as setWallpaper, so the
                                // receiver reports success in the same way.
                                if (path != "") {
                                    try {
                                        wallpaperPending = true;

                                        Resources resources = getResources();

                                        AssetManager assetManager = resources.getAssets();

                                        InputStream is = assetManager.open(path);

                                        WallpaperManager.getInstance(this).setStream(is);
                                        is.close();
                                    } catch (IOException ioEx) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {

                            }

                    }
                }
            }
        }
    }

    /**
     * Looks up an existing MediaStore row whose DATA column equals the file's absolute path. A
     * found _ID of 42 gives EXTERNAL_CONTENT_URI + "/42". Otherwise, if the file exists, it
     * inserts a row holding only DATA and returns the resolver's result. A missing file returns
     * null.
     */
    private static Uri getMediaStoreUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();

        //check if uri is already present
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));

        }
        // The cursor is closed on both the found and the not-found paths.
        if (cursor != null)
            cursor.close();
        if (imageFile.exists()) {

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);

            Uri result = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            return result;
        }
        else
            return null;
    }

    private Uri saveWallpaperFile(int pageIndex, boolean isWallpaper) {
        String path = getPhotoPath(pageIndex);
        File wallpaperFile = null;
        if (path != "") {
            Uri uri = Uri.parse(path);
            if (uri != null) {
                Uri newUri = null;

                String fullFileName = uri.getLastPathSegment();
                int index = fullFileName.lastIndexOf(".");
                // As in createShareIntent, an asset name without a dot makes substring(-1) throw
                // here.
                String ext = fullFileName.substring(index);
                String name = fullFileName;

                if (isWallpaper) {
                    if (fullFileName != null && !"".equals(fullFileName)) {
                        index = fullFileName.lastIndexOf(".");
                        ext = fullFileName.substring(index);
                        // The wallpaper name keeps the original extension, so "sunset.png" becomes
                        // "wallpaper.png".
                        name = "wallpaper";
                    }
                    else {
                        name = "wallpaper";
                        ext = ".jpg";
                    }
                }
                else if (fullFileName == null || "".equals(fullFileName)) {
                    name = "image";
                    ext = ".jpg";
                }

                // Both branches resolve to the same Pictures subfolder; the second builds the path
                // by hand for builds before FROYO.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    wallpaperFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Pink Wallpapers HD");
                }
                else {
                    wallpaperFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Pink Wallpapers HD");
                }

                if (!wallpaperFile.exists())
                    wallpaperFile.mkdirs();

                String newUriAsString = wallpaperFile.getAbsolutePath();
                if (newUriAsString != null)
                    newUriAsString = uniqueFileUri(newUriAsString,name, ext);

                if (newUriAsString != null) {
                    newUri = Uri.parse(newUriAsString);
                    if (newUri != null)
                        wallpaperFile = new File(newUri.getPath());
                    else
                        wallpaperFile = null;
                }
                else {
                    newUri = null;
                    wallpaperFile = null;
                }

                if (wallpaperFile != null) {
                    try {
                        // openFd throws for assets stored compressed in the APK. The IOException
                        // is printed and shown as a failure, and newUri is still returned.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(path);
                        copyStream(afd,wallpaperFile);
                        // Asks the media scanner to index the new file so gallery apps and
                        // MediaStore can find it.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri);
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                return newUri;
            }
        }

        return null;
    }

    private static String uniqueFileUri(String directory,String originalFileName, String ext) {
        String fileName = originalFileName + ext;
        File newFile = new File(directory, fileName);

        if(newFile.exists()) {
            int n = 0;

            while (newFile.exists() ) {
                newFile = new File(directory, originalFileName + (++n) +  ext);
            }

            fileName = originalFileName + n + ext;
        }

        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Buffered copy in 8192-byte blocks. IO errors are printed and rethrown to the caller, and the
     * finally block closes both streams. An exception thrown by close in the finally block
     * replaces any earlier one.
     */
    private static void copyStream(AssetFileDescriptor assetFileDescriptor, File stage) throws IOException {
        final int BUFFER = 8192;
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());

            out = new BufferedOutputStream(new FileOutputStream(stage));

            byte data[] = new byte[BUFFER];
            int count;
            while((count = in.read(data)) != -1)
                out.write(data, 0, count);

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (in != null)
                    in.close();

                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * The same key is used by onSaveInstanceState, onCreate and onRestoreInstanceState.
     */
    private static final String CAPTION_BUNDLE_KEY = "CaptionState";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null)
            outState.putBoolean(CAPTION_BUNDLE_KEY, captionsShown);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Repeats the restore done in onCreate, with the same default of true.
        if (savedInstanceState != null)
            captionsShown = savedInstanceState.getBoolean(CAPTION_BUNDLE_KEY, true);

        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
    }

    public Photogallery_1595999144_2b1485d4ab_Content() {
        super();
    }

    @Override
    protected String getScreenName() {
        // Fixed name reported for this screen.
        return "Photo";
    }

    /**
     * Reads the photo arrays from resources on each call, so the resource arrays are the only
     * source of pages. fragmentRefs maps each position to its live fragment: it is filled in
     * instantiateItem, cleared in destroyItem, and read by the caption toggle loop.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            Resources resources = getResources();
            // The page count is the length of the files array.
            int itemCount = resources.getStringArray(R.array.Photogallery_1595999144_2b1485d4ab_photo_files).length;

            return itemCount;
        }


        @Override
        public final Fragment getItem(int position) {
            Resources resources = getResources();
            if (resources != null) {
                // titles and captions must have at least as many entries as files, or the indexing
                // below throws.
                String[] files = resources.getStringArray(R.array.Photogallery_1595999144_2b1485d4ab_photo_files);
                String[] titles = resources.getStringArray(R.array.Photogallery_1595999144_2b1485d4ab_photo_titles);
                String[] captions = resources.getStringArray(R.array.Photogallery_1595999144_2b1485d4ab_photo_captions);

                if (files != null && titles != null && captions != null) {
                    // Each new fragment gets its asset path, title, caption, the current caption
                    // flag and the shared cache.
                    Fragment fragment = PhotoViewerFragment.newInstance("Photogallery_1595999144_2b1485d4ab/gallery_0" + "/" + files[position], titles[position], captions[position], captionsShown, imageCache);
                    return fragment;
                }
            }
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // The reference is cleared but its map entry stays, so later lookups see a null
            // fragment.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null)
                ref.clear();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)obj;

                WeakReference<Fragment> ref = fragmentRefs.get(position);
                // Clears any earlier reference for this position before storing the one just
                // returned.
                if (ref != null)
                    ref.clear();

                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return obj;
        }
    }
}
