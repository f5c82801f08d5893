package com.brivivia.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes, scales and compresses bitmaps. Methods return null when an image cannot be read.
 */
public class ImageUtils {

    /** Longest side, in pixels, of an image picked from a uri. */
    private static final int MAX_PICKED_SIDE = 1280;

    /** Largest JPEG size, in bytes, that compressImage2 keeps. */
    private static final int MAX_COMPRESSED_BYTES = 100 * 1024;

    /**
     * Decodes the image behind a content or file uri, sampled down so that its longest side is
     * about MAX_PICKED_SIDE pixels at most.
     */
    public static Bitmap getImageFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(context, uri, options);
            int longestSide = Math.max(options.outWidth, options.outHeight);
            int pickedSampleSize = 1;
            while (longestSide / pickedSampleSize > MAX_PICKED_SIDE) {
                pickedSampleSize *= 2;
            }
            options.inSampleSize = pickedSampleSize;
            options.inJustDecodeBounds = false;
            return decode(context, uri, options);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getImageFromLocal(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes the file sampled down to about width x height; with crop the result is then cut and
     * scaled from its centre to exactly width x height.
     */
    public static Bitmap getImageFromLocal(String path, boolean crop, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return crop && bitmap != null ? ThumbnailUtils.extractThumbnail(bitmap, width, height) : bitmap;
    }

    public static Bitmap scaleImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Re-encodes the bitmap as JPEG, lowering the quality in steps of 10 until it fits in
     * MAX_COMPRESSED_BYTES, and decodes the result.
     */
    public static Bitmap compressImage2(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_COMPRESSED_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** The largest power of two that keeps the decoded image at least width x height. */
    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
