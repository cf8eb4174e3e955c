package com.caldalia.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small file helpers: read/write a whole text file (UTF-8), empty or delete a folder, Base64 of a
 * file.
 */
public class FileUtils2 {

    /**
     * Whole file as UTF-8 text; "" when the file is missing or cannot be read.
     */
    public static String readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(readBytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Replaces the file at path with content (UTF-8), creating its folder if needed.
     */
    public static void writeFile(String content, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream os = null;
        File tmp = new File(file.getPath() + ".tmp");
        try {
            os = new FileOutputStream(tmp, false);
            os.write(content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
            os.flush();
            os.close();
            os = null;
            if (!tmp.renameTo(file)) {
                throw new IOException("Could not replace " + file);
            }
        } catch (IOException e) {
            e.printStackTrace();
            tmp.delete();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Same as writeFile(content, path).
     */
    public static void saveToFile(String content, String path) {
        writeFile(content, path);
    }

    /**
     * Deletes everything inside dir; dir itself stays.
     */
    public static void clearDirectory(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteFile(child);
        }
    }

    /**
     * Deletes a file, or a folder with all it holds. A null or missing file is ignored.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            clearDirectory(file);
        }
        file.delete();
    }

    /**
     * The file's bytes as Base64 text (Base64.DEFAULT, as the app's other image encodings).
     */
    public static String toBase64(File file) throws IOException {
        return Base64.encodeToString(readBytes(file), Base64.DEFAULT);
    }

    private static byte[] readBytes(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = is.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
            return bos.toByteArray();
        } finally {
            is.close();
        }
    }
}
