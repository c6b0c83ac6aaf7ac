/*
 * Maps numeric faction ids to a color and to a widget background resource. In both methods, ids 1,
 * 2 and 3 each select their own resources, and any other id, including 0 or a negative, falls back
 * to the nanite_systems resources. A caller therefore always gets a resource.
 */
package com.lorlavel.android.utils;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.lorlavel.android.R;

public final class FactionUtil {

    private FactionUtil() {
    }

    @ColorInt
    public static int getColorForFaction(@NonNull Context context, int factionId) {
        switch (factionId) {
            case 1:
                // ContextCompat resolves the color, so the return value is an ARGB int, not a
                // resource id.
                return ContextCompat.getColor(context, R.color.vanu_sovereignty);
            case 2:
                return ContextCompat.getColor(context, R.color.new_conglomerate);
            case 3:
                return ContextCompat.getColor(context, R.color.terran_republic);
            default:
                return ContextCompat.getColor(context, R.color.nanite_systems);
        }
    }

    @DrawableRes
    public static int getWidgetBackgroundForFaction(@NonNull Context context, int factionId) {
        switch (factionId) {
            case 1:
                return R.drawable.widget_background_vs;
            case 2:
                return R.drawable.widget_background_nc;
            case 3:
                return R.drawable.widget_background_tr;
            default:
                return R.drawable.widget_background_ns;
        }
    }
}
