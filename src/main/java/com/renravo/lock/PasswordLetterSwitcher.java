/*
 * Shows one typed password character in a self-sized cell and hides it behind a bullet shortly
 * after it appears, unless the cell holds '\0' by then.
 */
package com.renravo.lock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class PasswordLetterSwitcher extends LetterSwitcher {

    /**
     * Milliseconds the real character stays visible before being masked.
     */
    private static final int DELAY = 256;

    public PasswordLetterSwitcher(Context context, char letter) {
        super(context);
        setChar(letter);

        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Measuring with UNSPECIFIED specs gives the cell its natural size, which is then fixed as
        // exact width and height in fresh default params.
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams params = generateDefaultLayoutParams();
        params.width = getMeasuredWidth();
        params.height = getMeasuredHeight();
        setLayoutParams(params);
        // Mask the typed letter after a short delay
        postDelayed(() -> {
            // A cell cleared to '\0' within the delay stays empty instead of becoming a bullet.
            if (getChar() != '\0') {
                setChar('\u2022');
            }
        }, DELAY);
    }
}
