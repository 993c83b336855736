package com.telleza.merchantapp.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.ArrayMap;

/**
 * Caches each Typeface by asset file name for the life of the process; entries are never removed.
 */
public class FontCache {
    private static ArrayMap<String, Typeface> typefaceCache = new ArrayMap<>();

    /**
     * Returns a Typeface object form the cache. The Typeface object returned
     * will be loaded if it is present in assets folder only.
     *
     * @param fileName font file name inside the assets "fonts" folder
     * @return Typeface object
     */
    public static Typeface getTypeface(String fileName, Context context) {
        Typeface typeface = typefaceCache.get(fileName);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
            } catch (Exception e) {
                // A failed load is not cached, so returns null and every later call retries the
                // asset.
                return null;
            }
            // cache the font object for the next time
            typefaceCache.put(fileName, typeface);
        }

        return typeface;
    }
}
