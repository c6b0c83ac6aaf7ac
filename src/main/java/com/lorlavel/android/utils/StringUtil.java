/*
 * Small string helpers: first-letter capitalization, and a platform name for a server namespace.
 */
package com.lorlavel.android.utils;

import android.support.annotation.Nullable;

import com.lorlavel.android.core.Constants;

public final class StringUtil {

    private StringUtil() {
    }

    /**
     * Upper-cases only the first char. An empty string throws at charAt(0), and null throws there
     * too.
     */
    public static String capitalize(String line) {
        return Character.toUpperCase(line.charAt(0)) + line.substring(1);
    }


    /**
     * Both PS4 namespaces map to PS4. Null, the PC namespace and any unknown value all map to PC.
     */
    public static String getNameForServerNamespace(@Nullable String serverNamespace) {
        String name;
        if (serverNamespace == null) {
            name = "PC";
        } else {
            switch (serverNamespace) {
                case Constants.CENSUS_PS4_US_NAMESPACE:
                case Constants.CENSUS_PS4_EU_NAMESPACE:
                    name = "PS4";
                    break;
                case Constants.CENSUS_PC_NAMESPACE:
                default:
                    name = "PC";

            }
        }
        return name;
    }

}
