/*
 * Turns a resource name and type into its id by looking it up at run time in the calling app's
 * package, with one wrapper per resource type.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;

/** The SDK reaches its resources by name, so a game can merge them into its own package. */
public class ResourceUtil {
    private static int get(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists in the context's
        // package, and setVipImageView relies on that 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getMipmapId(Context context, String name) {
        return get(context, name, "mipmap");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }
}
