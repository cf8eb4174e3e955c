package com.caldalia.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * File name helpers for chat files: the extension, and whether a type can be previewed in the
 * app (documents, text and pictures) rather than handed to another app.
 */
public class FileTypeUtils {
    private static final Set<String> PREVIEWABLE = new HashSet<>(Arrays.asList(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt",
            "jpg", "jpeg", "png", "gif", "bmp", "webp"));

    /**
     * The lower-case text after the last dot, or "" when there is none.
     */
    public static String getFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isPreviewable(String extension) {
        return extension != null && PREVIEWABLE.contains(extension.toLowerCase(Locale.ROOT));
    }
}
