/*
 * RelativeLayout with no added behaviour; the one- and two-argument constructors chain to the
 * three-argument one, so inflation from XML and creation from code both end with default style 0.
 */
package com.renravo.activation.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PrepareActivationView extends RelativeLayout {

    public PrepareActivationView(Context context) {
        this(context, null);
    }

    public PrepareActivationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrepareActivationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
