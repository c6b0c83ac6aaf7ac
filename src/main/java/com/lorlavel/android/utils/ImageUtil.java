package com.lorlavel.android.utils;

import com.lorlavel.android.core.Constants;

public class ImageUtil {

    /**
     * relativePath is appended unchanged to CENSUS_BASE_URL; no slash is added or stripped.
     */
    public static String getFullImagePath(String relativePath) {
        return Constants.CENSUS_BASE_URL + relativePath;
    }
}
