package com.brivivia.library.utils;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers for images the app saves.
 */
public class FileUtils {

    /**
     * Creates the directory when missing, then the empty file fileName in it. Returns the file, or
     * null when it cannot be created.
     */
    public static File createFile(String fileName, String dir) {
        File directory = new File(dir);
        if (!directory.exists() && !directory.mkdirs()) {
            return null;
        }
        File file = new File(directory, fileName);
        try {
            if (file.exists() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes data to the file at the uri's path, replacing what it held. Returns the file, or null
     * when writing fails.
     */
    public static File writeByteToGetFile(Uri uri, byte[] data) {
        File file = new File(uri.getPath());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
