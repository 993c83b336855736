/*
 * TextView whose three constructors each call the framework constructor and then pass the view,
 * its context and the XML attributes (null when built in code) to TypefaceHelper.applyStyle for
 * styling.
 */
package com.telleza.merchantapp.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telleza.merchantapp.util.TypefaceHelper;

public class RunnrTextView extends TextView {

    public RunnrTextView(Context context) {
        super(context);
        TypefaceHelper.applyStyle(this, context, null);
    }

    public RunnrTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceHelper.applyStyle(this, context, attrs);
    }

    public RunnrTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceHelper.applyStyle(this, context, attrs);
    }
}
