/*
 * An AppCompatTextView that adds no behaviour. Its two constructors let it be created from code
 * and from XML layouts.
 */
package com.zenreria.zdzq.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView used for the decibel readings.
 */
public class TypeTextView1 extends AppCompatTextView {
    public TypeTextView1(Context context) {
        super(context);
    }

    public TypeTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
