package com.lorlavel.android.utils;

public class ImageUtil {

    /**
     * relativePath is appended unchanged to the census host; no slash is added or stripped.
     */
    public static String getFullImagePath(String relativePath) {
        return "https://census.daybreakgames.com/" + relativePath;
    }
}
