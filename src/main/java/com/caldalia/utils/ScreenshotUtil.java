/*
 * Renders a view into a bitmap at a chosen size and saves bitmaps as JPEG files on external
 * storage. saveScreenshot writes the file, registers it with MediaStore and asks the media scanner
 * to index it. It returns the File, or null when writing fails.
 */
package com.caldalia.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenshotUtil {

    public static Bitmap captureView(View view, int width, int height) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // EXACTLY specs force the view to the given width and height regardless of its layout
        // params. Laying it out at 0,0 makes the drawing cache match that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // The white background is set before getDrawingCache builds the cache, so the capture has
        // a white backdrop. The view keeps this background and its enabled cache after the call.
        view.setBackgroundColor(Color.WHITE);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();
        return bitmap;
    }

    public static File saveScreenshot(final Context context, final Bitmap bitmap) {
        String filePath;
        String fileName;
        Date date;
        date = new Date();
        // Names have minute resolution in the default locale, so two saves within the same minute
        // target the same file.
        fileName = new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(date) + ".jpg";
        // One brand value picks DCIM/Camera; every other brand, including the second branch, uses
        // Pictures/Screenshots.
        if (Build.BRAND.equals("Xiaomi")) {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        } else if (Build.BRAND.equals("honor")) {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/Pictures/Screenshots/";
        } else {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/Pictures/Screenshots/";
        }

        File fileDir = new File(filePath);
        if (!fileDir.exists()) {
            // If the directory cannot be made, opening the stream throws FileNotFoundException and
            // the method returns null.
            fileDir.mkdirs();
        }
        File file = new File(filePath, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // When compress returns false, the media steps are skipped but file is still returned.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                fileOutputStream.flush();
                fileOutputStream.close();
                try {
                    // A FileNotFoundException from the MediaStore insert is only logged, and the
                    // file is still returned.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                if (android.os.Build.VERSION.SDK_INT >= 19) {
                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
                } else {
                    Intent intent = null;
                    if (file.isDirectory()) {
                        intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                        intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                        intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
                    } else {
                        intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(file));
                    }
                    context.sendBroadcast(intent);
                }

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file = null;
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }
}
