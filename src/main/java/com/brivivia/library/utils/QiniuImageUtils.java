package com.brivivia.library.utils;

/**
 * Builds URLs of images stored on Qiniu that the storage scales and crops on its side.
 */
public class QiniuImageUtils {

    /**
     * Appends Qiniu's imageView2 mode 1 to the URL, which returns the image cropped to exactly
     * width x height pixels. A null or empty URL is returned unchanged.
     */
    public static String generateTargetSizeImage(String url, int width, int height) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        return url + "?imageView2/1/w/" + width + "/h/" + height;
    }
}
