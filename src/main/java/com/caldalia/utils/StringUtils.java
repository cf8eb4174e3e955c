package com.caldalia.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Splitting and joining of the answer and address strings of the paper screens.
 */
public class StringUtils {

    /**
     * Splits on a literal separator, dropping empty parts. A null or empty text gives an empty
     * list. The list is modifiable: "a,,b" gives [a, b].
     */
    public static List<String> split(String text, String separator) {
        List<String> parts = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return parts;
        }
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf(separator, start);
            if (end < 0) {
                end = text.length();
            }
            String part = text.substring(start, end);
            if (!part.isEmpty()) {
                parts.add(part);
            }
            start = end + separator.length();
        }
        return parts;
    }

    /**
     * Joins with the separator; an empty or null list gives "".
     */
    public static String join(List<String> parts, String separator) {
        StringBuilder builder = new StringBuilder();
        if (parts == null) {
            return "";
        }
        for (String part : parts) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * One entry per character: "AC" gives [A, C].
     */
    public static List<String> splitChars(String text) {
        List<String> chars = new ArrayList<>();
        if (text == null) {
            return chars;
        }
        for (int i = 0; i < text.length(); i++) {
            chars.add(String.valueOf(text.charAt(i)));
        }
        return chars;
    }

    /**
     * The option letters of an answer, whatever separates them: "A,C" and "AC" both give [A, C].
     */
    public static List<String> splitAnswer(String answer) {
        List<String> letters = new ArrayList<>();
        if (answer == null) {
            return letters;
        }
        for (int i = 0; i < answer.length(); i++) {
            char c = answer.charAt(i);
            if (c >= 'A' && c <= 'Z') {
                letters.add(String.valueOf(c));
            }
        }
        return letters;
    }
}
