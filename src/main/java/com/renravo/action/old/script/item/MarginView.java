/*
 * A LinearLayout that fills itself from the view_marginview layout, whichever constructor is used;
 * ScriptItem.addMargins stacks one instance per nesting level to indent a script row.
 */
package com.renravo.action.old.script.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renravo.R;

public class MarginView extends LinearLayout {

    public MarginView(Context context) {
        super(context);
        init();
    }

    public MarginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.view_marginview, this);
    }
}
