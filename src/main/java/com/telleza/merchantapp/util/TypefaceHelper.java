/*
 * Picks a Roboto font from a text view's XML attributes and loads it through FontCache, which
 * caches by file name. applyStyle reads the custom runnrFontStyle attribute, falls back to
 * android:textStyle, and hands the resulting number to getTypefaceForStyle.
 */
package com.telleza.merchantapp.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telleza.merchantapp.R;

public class TypefaceHelper {
    public static void applyStyle(TextView textView, Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.RunnrTextView);

        // prefer runnrFontStyle to normal android:textStyle attribute but default to android:textStyle
        int runnrFontStyle = styledAttrs.getInt(R.styleable.RunnrTextView_runnrFontStyle, 0);
        // Typeface.NORMAL is 0, so explicitly setting runnrFontStyle to normal behaves the same as
        // leaving it unset.
        if (runnrFontStyle == 0) {
            // default to android:textStyle attribute if there runnrFontStyle is not set
            runnrFontStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
        }

        Typeface typeface = getTypefaceForStyle(context, runnrFontStyle);
        textView.setTypeface(typeface);
        // The TypedArray is recycled only after the style value has been read from it.
        styledAttrs.recycle();
    }

    public static Typeface getTypefaceForStyle(Context context, int runnrFontStyle){
        // Italic styles 2 and 3 and any unlisted number fall to the default branch and get
        // Roboto-Regular; FontCache can return null if the asset fails to load.
        switch (runnrFontStyle) {
            case Typeface.NORMAL:
                return FontCache.getTypeface("Roboto-Regular.ttf",context);
            case Typeface.BOLD:
                return FontCache.getTypeface("Roboto-Bold.ttf",context);
            case 7:
                return FontCache.getTypeface("Roboto-Light.ttf",context);
            case 8:
                return FontCache.getTypeface("Roboto-Black.ttf",context);
            case 9:
                return FontCache.getTypeface("Roboto-Medium.ttf",context);
            case 10:
                return FontCache.getTypeface("RobotoCondensed-Light.ttf",context);
            case 11:
                return FontCache.getTypeface("RobotoCondensed-Bold.ttf",context);
            case 13:
                return FontCache.getTypeface("Roboto-Thin.ttf",context);
            default:
                return FontCache.getTypeface("Roboto-Regular.ttf",context);
        }
    }
}
