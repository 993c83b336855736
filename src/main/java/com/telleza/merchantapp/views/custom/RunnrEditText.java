/*
 * EditText that, in each of its three constructors, first tints its background with the app's
 * button colour and then hands itself to TypefaceHelper.applyStyle together with the XML
 * attributes, or null when built in code.
 */
package com.telleza.merchantapp.views.custom;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.EditText;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.util.TypefaceHelper;

public class RunnrEditText extends EditText {

    public RunnrEditText(Context context) {
        super(context);

        tintBackground();

        TypefaceHelper.applyStyle(this, context, null);
    }

    public RunnrEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        tintBackground();

        TypefaceHelper.applyStyle(this, context, attrs);
    }

    public RunnrEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        tintBackground();

        TypefaceHelper.applyStyle(this, context, attrs);
    }

    /**
     * Assumes the view has a background drawable, since it is used without a null check.
     */
    private void tintBackground() {
        // Tint a mutated copy of the background so other views sharing the drawable keep their colour
        final Drawable background = getBackground();

        // SRC_ATOP paints the colour only over the drawable's opaque pixels, so its shape and
        // transparency stay as they are.
        background.mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.primay_button_background), PorterDuff.Mode.SRC_ATOP);
    }
}
