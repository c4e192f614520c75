/*
 * A plain Button subclass with only the layout-inflation constructor, adding no behaviour of its
 * own.
 */
package com.dradevel.sdk.milusdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The personal center's customer-service button. */
public class MyButton extends Button {

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
